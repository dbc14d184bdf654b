/*
 * Playlist button handler. It logs the sub-view flag and moves the sub-view pager to page 0,
 * without changing the panel's visibility.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.view.View

internal class PlaylistButtonClickListener(
    private val activity: MfPlayerActivity
) : View.OnClickListener {

    override
    fun onClick(v: View) {
        Log.d("MfPlayerActivity", "playListBtn!@@@@@! " + activity.isONSubViewBtn + "  ")
        activity.binding.includeSubview.playerSubviewPager.currentItem = 0
    }
}
