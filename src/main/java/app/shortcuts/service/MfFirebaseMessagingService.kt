/*
 * Turns push messages into one status-bar notification and reports each new messaging token to the
 * server. onMessageReceived checks the "UsePush" preference, reads url, message, title and type
 * from the data payload, and builds a PendingIntent to MainActivity that carries the url as
 * "runurl". It then picks a layout by type: "img" waits for a bitmap from getBitmapFromUrl, "big"
 * uses the remoteView and remoteViewTest layouts, and any other type uses plain title and text.
 * The two version branches differ only in their PendingIntent flags, and every message is posted
 * with id 1, so a newer notification replaces the previous one.
 */
package app.shortcuts.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import app.shortcuts.model.AppConfigure
import app.shortcuts.retrofit.RetrofitClient
import app.shortcuts.utility.img.GlideApp
import app.shortcuts.view.activity.MainActivity

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mnt.aos.applefile.shortcuts.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class MfFirebaseMessagingService : FirebaseMessagingService() {
    val disposables = CompositeDisposable()

    override fun onDestroy() {
        // A token registration is not held here: it runs on after the service is gone, so the new
        // token still reaches the server.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The try covers only the work done before this method returns; the "img" branch finishes
        // later, inside the Glide callback.
        try {
            Log.d(TAG, " onMessageReceived")

            val preferences = AppConfigure.preferences
            // Defaults to true, so notifications are shown until something stores false under
            // "UsePush".
            val msgSettingsPush = preferences.getBoolean("UsePush", true)

            if (msgSettingsPush) {

                // Stays null when the payload has no "url" key, and the null is put into the extra
                // as is.
                val postUrl =  remoteMessage.data["url"]

                // A missing key becomes an empty string, so a message without "type" falls through
                // to the plain else branch below.
                val message   = remoteMessage.data["message"]   ?: ""
                val title   =    remoteMessage.data["title"]       ?: ""
                val type   =    remoteMessage.data["type"]       ?: ""//*노티 타입*

                // If the service cannot be cast, the method returns without posting anything.
                val notificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                        ?: return

                // From Android 8.0 the builder is tied to the channel id "event"; older versions
                // use the constructor that takes no channel.
                val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationCompat.Builder(applicationContext, "event")
                } else {
                    NotificationCompat.Builder(applicationContext)
                }

                val notificationIntent = Intent(applicationContext, MainActivity::class.java)
                notificationIntent.putExtra("runurl", postUrl)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12 and later reject a PendingIntent created without a mutability
                    // flag, so this branch adds FLAG_IMMUTABLE to the flag used below.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext, 0, notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    )

                    // Only the exact strings "img" and "big" select a custom layout; any other
                    // value, including an unknown one, gets the plain notification.
                    when (type) {
                        "img" -> {

                            // This return leaves onMessageReceived entirely, so an "img" message
                            // without "img_url" posts no notification at all.
                            val imgUrl  = remoteMessage.data["img_url"] ?: return
                            // The builder is filled and posted only when the bitmap arrives; if
                            // Glide never delivers one, nothing is shown for this message.
                            getBitmapFromUrl(imgUrl) { bitmap ->
                                builder.setSmallIcon(R.drawable.ic_app_small_applefile)
                                builder.setTicker(title)
                                builder.setSubText(message)
                                builder.setContentTitle(title)
                                builder.setAutoCancel(true)
                                // The pattern starts with a 200 ms delay, then alternates on and
                                // off: vibrate 200 ms, pause 200 ms, vibrate 200 ms.
                                builder.setVibrate(longArrayOf(200, 200, 200, 200))
                                builder.setContentIntent(pendingIntent)
                                @Suppress("DEPRECATION")
                                builder.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI)
                                // The decorated style keeps the system header around the custom
                                // views: the mini layout when collapsed and the image layout when
                                // expanded.
                                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                                builder.setCustomContentView(remoteView(title, message))
                                builder.setCustomBigContentView(
                                    RemoteViews(
                                        packageName,
                                        R.layout.notification_layout_push_img
                                    ).apply {
                                        setTextViewText(R.id.push_title, title)
                                        setTextViewText(R.id.push_message, message)
                                        setImageViewBitmap(R.id.push_img, bitmap)
                                    })
                                // Every branch posts with id 1, so this replaces any notification
                                // this service showed before.
                                notificationManager.notify(1, builder.build())
                            }

                        }
                        "big" -> {

                            builder.setSmallIcon(R.drawable.ic_app_small_applefile)
                            builder.setTicker(title)
                            builder.setSubText(message)
                            builder.setContentTitle(title)
                            builder.setAutoCancel(true)
                            builder.setContentIntent(pendingIntent)
                            val vibrate = longArrayOf(200, 200, 200, 200)
                            builder.setVibrate(vibrate)
                            @Suppress("DEPRECATION")
                            builder.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI)
                            // The heads-up and collapsed views both use the mini layout, and only
                            // the expanded view uses the text layout from remoteViewTest.
                            builder.setCustomHeadsUpContentView(remoteView(title, message))
                            builder.setCustomContentView(remoteView(title, message))
                            builder.setCustomBigContentView(remoteViewTest(title, message))
                            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

                            notificationManager.notify(1, builder.build())

                        }

                        else -> {//기본일경우
                            // The plain case sets no ticker, vibration, sound or custom view, only
                            // the standard title and text.
                            builder.setSmallIcon(R.drawable.ic_app_small_applefile)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                            notificationManager.notify(1, builder.build())
                        }
                    }
                } else {
                    // With request code 0 and FLAG_CANCEL_CURRENT, any earlier PendingIntent of
                    // this kind is cancelled and replaced, so a tap delivers the "runurl" of the
                    // newest message.
                    val pendingIntent = PendingIntent.getActivity(
                        applicationContext, 0, notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                    )

                    when (type) {
                        "img" -> {

                            val imgUrl = remoteMessage.data["img_url"]?:return
                            getBitmapFromUrl(imgUrl) { bitmap ->
                                builder.setSmallIcon(R.drawable.ic_app_small_applefile)
                                builder.setTicker(title)
                                builder.setSubText(message)
                                builder.setContentTitle(title)
                                builder.setAutoCancel(true)
                                builder.setVibrate(longArrayOf(200, 200, 200, 200))
                                builder.setContentIntent(pendingIntent)
                                @Suppress("DEPRECATION")
                                builder.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI)
                                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                                builder.setCustomContentView(remoteView(title, message))
                                builder.setCustomBigContentView(
                                    RemoteViews(
                                        packageName,
                                        R.layout.notification_layout_push_img
                                    ).apply {
                                        setTextViewText(R.id.push_title, title)
                                        setTextViewText(R.id.push_message, message)
                                        setImageViewBitmap(R.id.push_img, bitmap)
                                    })
                                notificationManager.notify(1, builder.build())
                            }
                        }

                        "big" -> {

                            builder.setSmallIcon(R.drawable.ic_app_small_applefile)
                            builder.setTicker(title)
                            builder.setSubText(message)
                            builder.setContentTitle(title)
                            builder.setAutoCancel(true)
                            builder.setContentIntent(pendingIntent)
                            val vibrate = longArrayOf(200, 200, 200, 200)
                            builder.setVibrate(vibrate)
                            @Suppress("DEPRECATION")
                            builder.setSound(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI)
                            builder.setCustomHeadsUpContentView(remoteView(title, message))
                            builder.setCustomContentView(remoteView(title, message))
                            builder.setCustomBigContentView(remoteViewTest(title, message))
                            builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

                            notificationManager.notify(1, builder.build())
                        }

                        else -> {//기본일경우
                            builder.setSmallIcon(R.drawable.ic_app_small_applefile)
                                .setContentTitle(title)
                                .setContentText(message)
                                .setAutoCancel(true)
                                .setContentIntent(pendingIntent)
                            notificationManager.notify(1, builder.build())
                        }
                    }
                }

            }

        } catch (e: Exception) {
            // Exceptions are printed and swallowed, so a malformed message drops only its own
            // notification and leaves the service running.
            e.printStackTrace()
        }

    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Firebase message token ${token}")
        // The token is saved locally before the network call, so it is kept even when the
        // registration below fails.
        AppConfigure.setString("FcmKey", token)
        // Sends the Android ID, or an empty string when it is null, along with the token and
        // "579". The call runs on the io scheduler, errors are only logged, and the returned
        // Disposable is not kept.
        RetrofitClient
            .mainService
            .setRegisterFcmToken(AppConfigure.getAndroidID() ?: "", token, "579")
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { e -> Log.d(TAG, "Firebase token registration failed: $e") })

        Log.d(TAG, "Firebase TOKEN: $token")
    }

    /**
     * Builds the mini layout used for the collapsed view of "img" and "big", and for the heads-up
     * view of "big".
     */
    fun remoteView(title: String, message: String): RemoteViews {
        return RemoteViews(packageName, R.layout.notification_layout_push_mini).apply {
            setTextViewText(R.id.push_title_mini, title)
            setTextViewText(R.id.push_message_mini, message)
        }
    }

    /**
     * Builds the text layout, which serves only as the expanded view of "big" notifications.
     */
    fun remoteViewTest(title: String, message: String): RemoteViews {
        return RemoteViews(packageName, R.layout.notification_layout_push_text).apply {
            setTextViewText(R.id.push_title_text, title)
            setTextViewText(R.id.push_message_text, message)
        }
    }

    /**
     * CustomTarget with no size arguments loads the image at its original size. Glide calls
     * onResourceReady on the main thread. onLoadFailed is not overridden, so the callback runs
     * only when a load succeeds.
     */
    fun getBitmapFromUrl(url: String, callback: (Bitmap) -> Unit) {
        GlideApp.with(applicationContext)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback(resource)
                }

                // Nothing in this target keeps a reference to the bitmap, so there is nothing to
                // release when the load is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    companion object {
        /**
         * Used as the log tag for every Log.d call in this service.
         */
        val TAG = MfFirebaseMessagingService::class.java.simpleName
    }
}
