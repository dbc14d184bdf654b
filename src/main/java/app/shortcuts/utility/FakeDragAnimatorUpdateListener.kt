/*
 * Turns an integer ValueAnimator's progress into ViewPager2 fake-drag steps. Each frame drags by
 * the negated change since the previous frame, and the shared IntRef keeps that previous value
 * between calls.
 */
package app.shortcuts.utility

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class FakeDragAnimatorUpdateListener(
    private val previousValue: Ref.IntRef, private var pager: ViewPager2
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The animator must produce Int values, as ofInt does; a float animator fails this cast.
        val currentValue = valueAnimator.animatedValue as Int
        // For example, previous 100 and current 130 give a drag of -30f.
        val dragDistance = -(currentValue - previousValue.element).toFloat()
        if (pager.isFakeDragging) {
            pager.fakeDragBy(dragDistance)
        }
        // This is stored even when no drag is active, so the next delta is always measured from
        // the last frame.
        previousValue.element = currentValue
    }
}
