/*
 * Runs archive import and export work as a bound service that uses one RxJava CompositeDisposable
 * as a busy marker: checkAnotherTask reports work in progress while the container holds anything,
 * and the finish callbacks clear it and post a completion toast. Clients get the instance through
 * ArchiveServiceBinder and drive the work through the lazily built archiveServiceControl.
 */
package app.shortcuts.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.widget.Toast

import app.shortcuts.MainApplication
import app.shortcuts.db.ArchiveRepository

import io.reactivex.disposables.CompositeDisposable

class ArchiveService : Service() {
    companion object {

    }
    fun checkAnotherTask(): Boolean {
        // After onDestroy the container is null, so this returns false; a non-empty container
        // returns true and posts a toast on the main thread.
        disposables?.let {
            if (it.size() != 0) {
                handler.post { Toast.makeText(applicationContext,"다른 보관함 파일 작업이 진행 중입니다.", Toast.LENGTH_SHORT).show() }
                return true
            }
        }
        return false
    }



    var disposables : CompositeDisposable? = null

    private val archiveRepository: ArchiveRepository by lazy {
        ArchiveRepository(application)
    }
    val archiveServiceControl: ArchiveServiceControl by lazy {
        ArchiveServiceControl(application as MainApplication, archiveRepository, this)
    }
    val handler: Handler = Handler(Looper.getMainLooper())


    override fun onCreate() {
        super.onCreate()
        disposables = CompositeDisposable()

    }

    /**
     * Unlike clear, dispose makes the container reject later additions, so the container is also
     * dropped to null.
     */
    override fun onDestroy() {
        disposables?.let {
            it.dispose()
            disposables = null
        }
        super.onDestroy()
    }

    // A finished task leaves the container, so that the next one may start.
    fun onExportFinished() {
        disposables?.clear()
        ArchiveServiceExportDone(this as Object).run()
    }

    fun onImportFinished() {
        disposables?.clear()
        ArchiveServiceImportDone(this as Object).run()
    }

    val binder: ArchiveServiceBinder = ArchiveServiceBinder()
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    inner class ArchiveServiceBinder : Binder() {
        fun getArchiveService(): ArchiveService {
            return this@ArchiveService
        }
    }
}
