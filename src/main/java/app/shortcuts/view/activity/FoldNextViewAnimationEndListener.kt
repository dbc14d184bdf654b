/*
 * When an animation ends, re-enables touches on the next-video button and blocks opening the next
 * video; start, cancel and repeat events are ignored.
 */
package app.shortcuts.view.activity

import android.animation.Animator

class FoldNextViewAnimationEndListener(private val activity: MfPlayerActivity) :
    Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        activity.isCanTouchNextVideoButton = true
        activity.isCanOpenNextVideo = false
    }


    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
