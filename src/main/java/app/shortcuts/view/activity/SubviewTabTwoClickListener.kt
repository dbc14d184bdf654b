/*
 * Uses the same two-owner scheme as the third tab. classId 0 moves the player's pager to page 2,
 * and any other value switches the DownloadFragment to its ARCHIVE tab. Each cast uses as, so a
 * target that doesn't match its classId throws ClassCastException.
 */
package app.shortcuts.view.activity

import android.view.View

import app.shortcuts.view.fragment.DownloadFragment

internal class SubviewTabTwoClickListener(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val activity = target as MfPlayerActivity
                activity.binding.includeSubview.playerSubviewPager.currentItem = 2
            }
            else -> {
                val fragment = target as DownloadFragment
                fragment.switchDownloadFragmentTab(DownloadTab.ARCHIVE)
            }
        }
    }
}
