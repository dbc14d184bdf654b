/*
 * Adapts one target to four callback roles: an Rx Consumer, libVLC media events for the mini
 * player service, Crashlytics event logging and a Play services task completion. The media path
 * keeps the service in step with playback. Buffering toggles its loading indicator and the first
 * Playing event schedules a seek restore. Once loading is complete, position changes save the play
 * position from time to time, and reaching the end stops the service.
 */
package app.shortcuts.datasource

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import app.shortcuts.service.MfMiniPlayerService
import app.shortcuts.service.MiniPlayerSeekRunnable

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.messaging.WakeLockHolder

import io.reactivex.functions.Consumer

import kotlin.math.abs

import org.videolan.libvlc.MediaPlayer

private const val TAG = "MfMiniPlayerService"

/**
 * What target must be depends on the interface called: a Function1, an MfMiniPlayerService, an
 * AnalyticsDeferredProxy or an Intent. Any other type throws ClassCastException.
 */
class MiniPlayerServiceEventListener(
    val target: Any
) : AnalyticsEventLogger, MediaPlayer.EventListener, Consumer<Any?>, OnCompleteListener<Any?> {
    override fun accept(value: Any?) {
        (target as Function1<Any?, Any?>).invoke(value)
    }

    override fun onEvent(event: MediaPlayer.Event?) {
        (target as MfMiniPlayerService).let {
            // Event types without a branch, such as Paused or Stopped, change nothing here; a null
            // event makes the cast throw.
            when ((event as MediaPlayer.Event).type) {
                MediaPlayer.Event.Opening -> {
                    Log.d(TAG, "6")
                }
                MediaPlayer.Event.Buffering -> {
                    // Below 99.9 percent buffered, the progress bar is shown; at 99.9 or above, it
                    // is hidden. The flag checks skip calls that would change nothing.
                    if (event.getBuffering() < 99.9f) {
                        Log.d(TAG, "7")
                        if (it.isLoadingProgressBar == false) {
                            it.setLoadingProgressBar(true)
                        }
                    } else {
                        if (it.isLoadingProgressBar == true) {
                            it.setLoadingProgressBar(false)
                        }
                    }
                    Log.d(TAG, "8")
                }
                MediaPlayer.Event.Playing -> {
                    if (it.loadSeekTimeCheck == false) {
                        Log.d(TAG, "9")
                        // The flag is set before the fileID checks, so a null or zero ID still
                        // uses up the one run.
                        it.loadSeekTimeCheck = true
                        val fileID: Long = it.playVideoData?.fileID ?: return
                        // A zero ID ends handling just like a missing one. Only a non-zero ID
                        // reaches the Handler below, which binds to the current thread's Looper
                        // and throws if that thread has none.
                        if (fileID == 0L) {
                            return
                        }
                        // Runs the seek task after 500 ms on the Looper of the thread handling
                        // this event.
                        Handler().postDelayed(
                            MiniPlayerSeekRunnable(it, fileID), 500)
                    }
                }
                MediaPlayer.Event.PositionChanged -> {
                    // Until loadCompleteCheck is true, position changes are ignored and nothing is
                    // saved.
                    if (it.loadCompleteCheck == true) {
                        Log.d(TAG, "10")
                        val mediaPlayer = it.mediaPlayer
                        // Saves only when the position has moved more than 5000 ms from the last
                        // save. With 10000 saved, 15001 saves but 15000 does not.
                        if (mediaPlayer != null && abs(it.saveSeekTime - mediaPlayer.time) > 5000) {
                            Log.d(TAG, "11")
                            // saveSeekTime moves before the save is requested, so the next 5000 ms
                            // window starts here whatever the save's outcome; the trailing null
                            // means nothing runs after the save.
                            it.saveSeekTime = mediaPlayer.time
                            it.saveSeek(it.saveSeekTime, it.playVideoData?.fileID, null)
                        }
                    }
                }
                MediaPlayer.Event.EndReached -> {
                    Log.d(TAG, "12")
                    // Stops the service this listener serves, so the end of playback closes the
                    // mini player.
                    it.stopService(Intent(it, MfMiniPlayerService::class.java))
                }
                else -> {}
            }

        }

    }

    /**
     * Reads the proxy's logger at each call, so a logger swapped in later gets the later events.
     */
    override fun logEvent(params: Bundle?) {
        (target as AnalyticsDeferredProxy).analyticsEventLogger.logEvent(params)
    }

    /**
     * target must be the Intent the wake lock was taken for; completing it releases that lock.
     */
    override fun onComplete(task: Task<Any?>) {
        // Runs when the task finishes, whether it succeeded or failed.
        WakeLockHolder.completeWakefulIntent(target as Intent)
    }
}
