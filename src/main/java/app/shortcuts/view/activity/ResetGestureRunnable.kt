/*
 * Runs after a gesture ends to clear its state: it resets volume and brightness to -1, applies a
 * pending seek position once, and hides the centre indicator boxes.
 */
package app.shortcuts.view.activity

import android.view.View

internal class ResetGestureRunnable(private val activity: MfPlayerActivity) : Runnable {

    override fun run() {
        activity.volume = -1
        activity.brightness = -1f

        // -1 marks that no seek is pending. The position is reset only when a player exists, so
        // with no player the seek stays pending for a later run.
        activity.newPosition.let { position ->
            if (position >= 0) {
                activity.mediaPlayer?.let {
                    it.setTime(position)
                    activity.newPosition = -1
                }
            }
        }

        // The seek box stays visible while the progress bar is being dragged.
        if (activity.isNotProgressDrag) {
            activity.binding.appVideoSeekControlDisplayCenterBox.visibility = View.INVISIBLE
        }

        activity.binding.appVideoSideControlDisplayCenterBox.visibility = View.INVISIBLE
    }
}
