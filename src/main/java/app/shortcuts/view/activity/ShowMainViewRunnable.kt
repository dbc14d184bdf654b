package app.shortcuts.view.activity

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

class MainActivityLambda20(activity: MainActivity) : Runnable {
    private val activity: MainActivity = activity

    /**
     * Fades mainView in over 150 ms; intent handling subscribes 200 ms later, once the fade has
     * ended.
     */
    override fun run() {
        activity.binding.mainView.visibility = View.VISIBLE
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 150L
        activity.binding.mainView.animation = animation
        activity.handler.postDelayed(MainActivityLambda19(activity), 200L)
    }
}
