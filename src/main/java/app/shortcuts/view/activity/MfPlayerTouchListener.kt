/*
 * Consumes every touch on the view it is attached to and does nothing with the event.
 */
package app.shortcuts.view.activity

import android.view.MotionEvent
import android.view.View

internal object MfPlayerTouchListener : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return true
    }
}
