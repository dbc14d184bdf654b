/*
 * Click handler that sends any click to the activity's onTouchNextView, whichever view fired it.
 */
package app.shortcuts.view.activity

import android.view.View

internal class NextViewClickListener(private val activity: MfPlayerActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.onTouchNextView()
    }
}
