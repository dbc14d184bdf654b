/*
 * Hides the next-button image once an animation ends, setting it INVISIBLE so it keeps its layout
 * space; other animation events do nothing.
 */
package app.shortcuts.view.activity

import android.animation.Animator
import android.view.View

class FoldNextViewHideButtonListener(private val activity: MfPlayerActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.nextBtnImg.visibility = View.INVISIBLE
    }


    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
