/*
 * Tab click handler that shows page 1 of the sub-view pager.
 */
package app.shortcuts.view.activity

import android.view.View

internal class SubviewTabOneClickListener(
    private val activity: MfPlayerActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.binding.includeSubview.playerSubviewPager.currentItem = 1
    }
}
