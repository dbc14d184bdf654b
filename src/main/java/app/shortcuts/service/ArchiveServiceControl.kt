package app.shortcuts.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import android.os.Handler

import androidx.core.app.NotificationCompat

import app.shortcuts.MainApplication
import app.shortcuts.db.ArchiveRepository

class ArchiveServiceControl(
    application: MainApplication?,
    val archiveRepository: ArchiveRepository,
    val service: Service) {

    /**
     * Handler() binds to the constructing thread's looper, so that thread must have one.
     */
    val handler = Handler()

    val notifyBuilder: NotificationCompat.Builder by lazy {
        // From Android O a channel id is required; this builder uses "info".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(service, "info")
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(service)
        }
    }
    val notifyManger: NotificationManager? = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    fun cancelNotification() {
        // stopForeground(true) drops the foreground notification; cancel(3000) also clears one
        // posted by notify with that id.
        handler.post {
            val service = this.service
            service.stopForeground(true)
            notifyManger?.cancel(3000)
        }
    }




}
