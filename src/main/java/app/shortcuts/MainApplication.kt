/*
 * Sets up process-wide state when the app starts. It hands the context and a private preferences
 * file to AppConfigure, creates the download and archive service proxies and binds the archive
 * service. On Android O and later it also registers the two notification channels. The repository
 * is only built on the first read of downloadRepository.
 */
package app.shortcuts

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build

import app.shortcuts.db.DownloadRepository
import app.shortcuts.model.AppConfigure
import app.shortcuts.service.ArchiveService
import app.shortcuts.service.ArchiveServiceInterface
import app.shortcuts.service.DownloadServiceInterface

class MainApplication : Application() {
    val downloadRepository: DownloadRepository by lazy { DownloadRepository(this) }
    /**
     * lateinit: reading either proxy before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var downloadServiceProxy: DownloadServiceInterface
    lateinit var archiveServiceProxy: ArchiveServiceInterface

    override fun onCreate() {
        super.onCreate()
        AppConfigure.context = this
        AppConfigure.preferences = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)
        downloadServiceProxy = DownloadServiceInterface(this)
        archiveServiceProxy = ArchiveServiceInterface(this)
        // Binds only when the proxy offers a connection; BIND_AUTO_CREATE starts the service as
        // needed and keeps it running while bound.
        archiveServiceProxy.serviceConnection?.let {
            bindService(Intent(this, ArchiveService::class.java), it, BIND_AUTO_CREATE)
        }

        // "info" carries the download and archive progress, "event" the pushed messages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel("info", "정보", NotificationManager.IMPORTANCE_LOW))
            manager.createNotificationChannel(NotificationChannel("event", "이벤트", NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
