/*
 * Passes every touch on the player to the activity's gesture detector. When the finger lifts, it
 * schedules the end-of-gesture runnable 500 ms later. It returns false, so the touch is not
 * consumed.
 */
package app.shortcuts.view.activity

import android.view.MotionEvent
import android.view.View

internal class GestureTouchListener(private val activity: MfPlayerActivity) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        activity.playerGestureDetector.onTouchEvent(event)

        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP ->
                activity.endGestureGONEHandler.postDelayed(
                    activity.endGestureGONERunnable,
                    500
                )
        }

        return false
    }
}
