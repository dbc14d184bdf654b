package app.shortcuts

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

import app.shortcuts.model.AppConfigure

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppConfigure.context = this
        AppConfigure.preferences = getSharedPreferences("${packageName}_preferences", MODE_PRIVATE)

        // "info" carries the download and archive progress, "event" the pushed messages
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel("info", "정보", NotificationManager.IMPORTANCE_LOW))
            manager.createNotificationChannel(NotificationChannel("event", "이벤트", NotificationManager.IMPORTANCE_DEFAULT))
        }
    }
}
