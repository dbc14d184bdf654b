/*
 * Lets the Robolectric tests wait on asynchronous app code from the test thread, which is also the
 * main thread. Work is pushed to RxJava's io scheduler and awaited, and the paused main looper is
 * advanced in small steps until a condition holds, within a real 5 s limit. Static singletons are
 * cleared so that each test's application builds its own.
 */
package app.shortcuts

import android.os.Looper

import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import app.shortcuts.db.database.DownloadDatabase

import com.google.android.gms.cast.framework.CastContext

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

import org.robolectric.Shadows.shadowOf

/** Room refuses the main thread, which is the test's thread under Robolectric. */
fun <T : Any> onIo(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

/**
 * Each test has its own application and files; the app keeps its database in a static, lifecycle
 * keeps the first application in its view model factory's, FileProvider the first folders, and the
 * cast stand-in its session.
 */
fun forgetStatics() {
    // Each field is made accessible and set to null so that its next use builds it again for the
    // current application.
    DownloadDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    CastContext::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
}

/** The errors that reach RxJava's last handler while [block] runs; on a device each one ends the app. */
fun rxErrors(block: () -> Unit): List<Throwable> {
    // A copy-on-write list, since errors can arrive from io threads while the test thread reads
    // it.
    val errors = CopyOnWriteArrayList<Throwable>()
    RxJavaPlugins.setErrorHandler { errors.add(it) }
    try {
        block()
    } finally {
        // Restoring the default handler in finally keeps a failing block from leaving the
        // collector installed. Errors raised after this point are not collected, which is why
        // callers sleep and idle inside the block.
        RxJavaPlugins.setErrorHandler(null)
    }
    return errors
}

/** Runs the main looper, its clock going with the real one, until [condition] holds or 5 s have passed. */
fun waitFor(condition: () -> Boolean) {
    // The 5 s limit is wall time. Each pass moves the looper's clock 10 ms and sleeps 10 ms, which
    // gives background threads time to post.
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
    // The condition is checked once more, so a success on the last pass still counts; otherwise
    // check throws IllegalStateException.
    check(condition()) { "condition not reached" }
}

/** Runs the main looper's tasks one at a time until [condition] holds, so passing states show. */
fun stepUntil(condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        // When nothing is queued, a short sleep waits for background threads to post more work.
        if (looper.isIdle) Thread.sleep(2) else looper.runOneTask()
    }
    check(condition()) { "condition not reached" }
}

/** The first value of this LiveData that satisfies [accept]. */
fun <T> LiveData<T>.valueWhere(accept: (T) -> Boolean): T {
    // Holds the latest delivered value. waitFor runs the looper that delivers LiveData values, and
    // the value returned is the one that met accept at the moment of the check.
    var last: T? = null
    val observer = Observer<T> { last = it }
    // observeForever needs no lifecycle owner, and the finally removes the observer even when
    // waitFor times out.
    observeForever(observer)
    try {
        waitFor { last?.let(accept) == true }
        return last!!
    } finally {
        removeObserver(observer)
    }
}
