/*
 * Puts ArchiveService into the foreground with a copy-progress notification that starts at 0 of
 * total, before the gallery import loop posts its updates. Both branches build the same
 * notification on the shared builder and differ only in the PendingIntent flag.
 */
package app.shortcuts.service

import android.app.PendingIntent
import android.content.Intent
import android.os.Build

import app.shortcuts.view.activity.MainActivity

import com.mnt.aos.applefile.shortcuts.R

class ArchiveServiceControlForegroundNotice(
    private val control: ArchiveServiceControl,
    private val total: Int): Runnable {

    override fun run() {
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
        // used; older versions get FLAG_CANCEL_CURRENT, which replaces any earlier PendingIntent
        // for the same request.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Tapping the notification opens MainActivity with the copy extra set to 0.
            val intent: Intent = Intent(control.service.applicationContext, MainActivity::class.java)
            intent.putExtra("copy", 0)
            val pendingIntent: PendingIntent? = PendingIntent.getActivity(control.service.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val builder = control.notifyBuilder
            builder.setContentTitle("복사 진행 중 : 0/" + this.total)
            builder.setSmallIcon(R.drawable.ic_app_small_applefile)
            builder.setContentText("터치시 취소합니다.")
            builder.setProgress(this.total, 0, false)
            builder.setContentIntent(pendingIntent)
            builder.setPriority(4)
            // Id 3000 matches the id that ProgressUpdate notifies and that cancelNotification
            // cancels.
            control.service.startForeground(3000, control.notifyBuilder.build())
        }
        else {
            val intent: Intent = Intent(control.service.applicationContext, MainActivity::class.java)
            intent.putExtra("copy", 0)
            val pendingIntent: PendingIntent? = PendingIntent.getActivity(control.service.applicationContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            val builder = control.notifyBuilder
            builder.setContentTitle("복사 진행 중 : 0/" + this.total)
            builder.setSmallIcon(R.drawable.ic_app_small_applefile)
            builder.setContentText("터치시 취소합니다.")
            builder.setProgress(this.total, 0, false)
            builder.setContentIntent(pendingIntent)
            builder.setPriority(4)
            control.service.startForeground(3000, control.notifyBuilder.build())
        }
    }
}
