package app.shortcuts.view.activity

import android.transition.Transition

import org.videolan.libvlc.MediaPlayer

/**
 * Restores the video scale after a scene transition, following the activity's current fit mode.
 */
class ChangeSeenTransitionListener(private val activity:MfPlayerActivity):Transition.TransitionListener{
    /**
     * Applies the video scale matching the current fit mode once the transition ends.
     *
     * @param transition The Transition ending
     */
    override fun onTransitionEnd(transition: Transition) {

        // Fit mode false keeps the whole frame visible with best fit. True fills the screen.
        if (!activity.currentPlayerFitMode) activity.mediaPlayer?.videoScale =
            MediaPlayer.ScaleType.SURFACE_BEST_FIT
        else activity.mediaPlayer?.videoScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
