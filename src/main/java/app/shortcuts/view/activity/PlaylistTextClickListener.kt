/*
 * A click listener holding only its MfPlayerActivity; it reads the activity's flag for a debug log
 * and resets the sub-view pager, keeping no state of its own.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.view.View

/**
 * Identical to PlaylistButtonClickListener: logs isONSubViewBtn, then selects pager page 0.
 */
internal class PlaylistTextClickListener(
    private val activity: MfPlayerActivity
) : View.OnClickListener {

    override
    fun onClick(v: View) {
        Log.d("MfPlayerActivity", "playListBtn!@@@@@! " + activity.isONSubViewBtn + "  ")
        activity.binding.includeSubview.playerSubviewPager.currentItem = 0
    }
}
