package app.shortcuts.view.activity

import android.app.PictureInPictureParams
import android.content.Context.WINDOW_SERVICE
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.Rational
import android.view.WindowManager

import androidx.annotation.RequiresApi

class ShowMiniPlayerPipAction(
    private val activity: MfPlayerActivity
) : () -> Unit {
    /**
     * Enters picture-in-picture at a fixed 16:9 ratio with an empty source rect hint.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun invoke() {
        Log.d("MfPlayerActivity", "showMiniPlayer1 : ${activity.playVideoData}")
        val display = ((activity.getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay)
        val metrics = Point()
        display.getSize(metrics)
        val ox = metrics.x
        val oy = metrics.y
        val rect = Rect()
        val startAspectRatio = Rational(16, 9)
        val currentSize = Rational(ox, oy)
        // API levels 26 through 30 use only the builder options available before 31.
        if (Build.VERSION.SDK_INT in 26..30){
            Log.d("MfPlayerActivity", "PipSdkver : m")
            activity.enterPictureInPictureMode(
                PictureInPictureParams.Builder()
                    .setSourceRectHint(rect)
                    .setAspectRatio(startAspectRatio)
                    .build()
            )
        }else if (Build.VERSION.SDK_INT >= 31) {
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
