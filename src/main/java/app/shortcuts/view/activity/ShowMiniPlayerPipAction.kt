/*
 * Puts MfPlayerActivity into picture-in-picture at a 16:9 aspect ratio and chooses the builder
 * options by the running SDK level. The annotation requires Android O or later.
 */
package app.shortcuts.view.activity

import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.Rational

import androidx.annotation.RequiresApi

class ShowMiniPlayerPipAction(
    private val activity: MfPlayerActivity
) : () -> Unit {
    @RequiresApi(Build.VERSION_CODES.O)
    override fun invoke() {
        Log.d("MfPlayerActivity", "showMiniPlayer1 : ${activity.playVideoData}")
        // An empty, zero-size Rect serves as the source hint.
        val rect = Rect()
        val startAspectRatio = Rational(16, 9)
        // Android O through R use only the builder options available before S.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.R){
            Log.d("MfPlayerActivity", "PipSdkver : m")
            activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setSourceRectHint(rect)
                    .setAspectRatio(startAspectRatio)
                    .build()
            )
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S onward, seamless resizing is turned off and auto-enter is turned on, so the
            // system can enter picture-in-picture by itself when the user leaves the app.
            Log.d("MfPlayerActivity", "PipSdkver : s")
            activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder().setSourceRectHint(rect)
                    .setSeamlessResizeEnabled(false)
                    .setAspectRatio(startAspectRatio)
                    .setAutoEnterEnabled(true)
                    .build()
            )
        } else {
            TODO("VERSION.SDK_INT < O")
        }
    }
}
