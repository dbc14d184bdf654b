/*
 * Makes MainActivity's main view visible with a fade-in and then queues
 * MainIntentSubscribeRunnable on the activity's handler, so the two steps always happen in that
 * order.
 */
package app.shortcuts.view.activity

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class ShowMainViewRunnable(private val activity: MainActivity) : Runnable {
    /**
     * Fades mainView in over 150 ms; intent handling subscribes 200 ms later, once the fade has
     * ended.
     */
    override fun run() {
        activity.binding.mainView.visibility = View.VISIBLE
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 150L
        activity.binding.mainView.animation = animation
        activity.handler.postDelayed(MainIntentSubscribeRunnable(activity), 200L)
    }
}
