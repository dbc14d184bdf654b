/*
 * Supplies the Cast framework's configuration when it calls getCastOptions. The configuration
 * includes the receiver application id from a string resource, media options that route the
 * notification and expanded controller to ExpandedControlsActivity, and session reconnection and
 * resumption. ImagePickerImpl chooses which metadata image the framework shows.
 */
package app.shortcuts.provider

import android.content.Context

import app.shortcuts.view.activity.ExpandedControlsActivity

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import com.mnt.aos.applefile.shortcuts.R

/**
 *
 * 크롬캐스트 옵션 객체
 */
class ChromeCastOptionsProvider : OptionsProvider {
    /**
     * Built in three layers: notification options feed the media options, which feed the final
     * CastOptions.
     */
    override fun getCastOptions(context: Context): CastOptions {

        // The order matters, because notificationActions refers to these entries by index.
        val buttonActions = arrayOf<String>(
            MediaIntentReceiver.ACTION_SKIP_NEXT,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_STOP_CASTING)

        // Indices into buttonActions shown in the compact notification: 1 selects toggle playback
        // and 2 selects stop casting, so skip-next appears only in the expanded notification.
        val notificationActions = intArrayOf(1, 2)

        // 모바일 ( 잠금 버튼 설정 )
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .setActions(buttonActions.asList(), notificationActions)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(ImagePickerImpl())
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .setNotificationOptions(notificationOptions)
            .setMediaIntentReceiverClassName(MediaIntentReceiver::class.java.name)
            .build()

        // With reconnection enabled and saved sessions resumed, an interrupted session can be
        // rejoined instead of started again.
        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.app_id))
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setResumeSavedSession(true)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

    /**
     * Picks which of a media item's images the Cast UI displays.
     */
    class ImagePickerImpl : ImagePicker() {

        /**
         * Returns null when there is no metadata or no image. A single image is always used. With
         * two or more images, type 0 gets the first and any other type gets the second, so index 1
         * is only read when it exists.
         */
        override fun onPickImage(mediaMetadata: MediaMetadata?, type: Int): WebImage? {
            if (mediaMetadata == null || !mediaMetadata.hasImages()) {
                return null
            }

            val images = mediaMetadata.images
            return if (images.size == 1) {
                images[0]
            } else
                if (type == 0) {
                    images[0]
                } else {
                    images[1]
                }
        }
    }

}
