/*
 * Ties a ViewPager2 fake drag to an animator's run: the drag begins when the animation starts and
 * ends when it finishes, so fakeDragBy calls made during the animation move the pager.
 */
package app.shortcuts.utility

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class FakeDragAnimatorListener(private val pager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        endFakeDrag()
    }

    /**
     * Cancel needs no handling here, because Android's Animator.cancel() also delivers
     * onAnimationEnd, which ends the drag.
     */
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}

    private fun beginFakeDrag() {
        pager.beginFakeDrag()
    }

    private fun endFakeDrag() {
        // This skips ending when no fake drag is active, for example when beginFakeDrag declined
        // to start one.
        if (pager.isFakeDragging) {
            pager.endFakeDrag()
        }
    }
}
