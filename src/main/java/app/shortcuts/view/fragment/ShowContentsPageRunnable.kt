/*
 * Slides MainFragment's webview pager to page 1, the contents page, with a 400 ms
 * accelerate-decelerate animation. A ValueAnimator runs from 0 to the pixel distance between the
 * current item and page 1. The two FakeDrag listeners receive the pager and turn the animated
 * values into pager movement. PortalWebviewClientListener posts this runnable on the fragment's
 * handler right after it loads a content URL.
 */
package app.shortcuts.view.fragment

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.viewpager2.widget.ViewPager2

import app.shortcuts.utility.FakeDragAnimatorListener
import app.shortcuts.utility.FakeDragAnimatorUpdateListener

import kotlin.jvm.internal.Ref

class ShowContentsPageRunnable(private val target: MainFragment) : Runnable {
    override fun run() {
        val webviewPager: ViewPager2 = target.binding.webviewPager
        val interpolator = AccelerateDecelerateInterpolator()
        // The target offset is (1 - currentItem) * width pixels. On a 1080 px pager at item 3 that
        // is -2160; at item 1 it is 0, so nothing moves.
        val width = webviewPager.width
        // Animate the pager scroll towards page 1
        val animator = ValueAnimator.ofInt(0, (1 - webviewPager.currentItem) * width)
        // A new IntRef is made on every run and passed only to the update listener, so no value
        // carries over from an earlier slide.
        val ref = Ref.IntRef()
        animator.addUpdateListener(FakeDragAnimatorUpdateListener(ref, webviewPager))
        animator.addListener(FakeDragAnimatorListener(webviewPager))
        animator.interpolator = interpolator
        animator.duration = 400L
        // Starting the animator must come after both listeners are attached, or the first frames
        // would reach no listener.
        animator.start()
    }
}
