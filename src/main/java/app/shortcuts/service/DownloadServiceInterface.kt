/*
 * Binds to DownloadService when constructed and holds the service instance once the connection
 * arrives. startDownload does nothing until then. Once connected, it reads under the service's
 * lock whether downloadTaskList is empty, and only then calls nextDownload, which keeps its own
 * checks.
 */
package app.shortcuts.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

class DownloadServiceInterface(private val context: Context) {
    var downloadService: DownloadService? = null
    /**
     * Nullable so that onServiceDisconnected can drop it.
     */
    private var serviceConnection: ServiceConnection? = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            Log.d(TAG, "onServiceConnected: $className ")
            // A binder of another type gives null, leaving downloadService unset.
            val binder = service as? DownloadService.DownloadServiceBinder
            downloadService = binder?.service
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            serviceConnection = null
            downloadService = null
        }
    }

    init {
        // BIND_AUTO_CREATE creates the service if needed; binding happens only here.
        serviceConnection?.let { context.bindService(Intent(context, DownloadService::class.java), it, Context.BIND_AUTO_CREATE) }
    }

    fun startDownload() {
        downloadService?.let {
            Log.d("DownloadService", "DownloadService  startDownload")
            Log.d("DownloadService", "startDownload  get")
            var ret: Boolean
            it.lock.lock()
            try {
                Log.d("DownloadService", "startDownload  get2")
                ret = it.downloadTaskList.isEmpty()
            } finally {
                Log.d("DownloadService", "startDownload  get3")
                it.lock.unlock()
            }
            // The result is read after the lock is released, so nextDownload checks the list again
            // under its own lock.
            if (ret){
                it.nextDownload()
            }
        }
    }

    companion object {
        val TAG: String = javaClass.simpleName
    }

}
