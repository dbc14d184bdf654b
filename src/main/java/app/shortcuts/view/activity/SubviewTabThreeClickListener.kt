/*
 * Serves two owners, chosen by classId. With 0, the target is the player activity, and the pager
 * moves to page 3. Any other value casts the target to DownloadFragment and sends message 4 to its
 * listener, if one is set.
 */
package app.shortcuts.view.activity

import android.view.View

import app.shortcuts.view.fragment.DownloadFragment

internal class SubviewTabThreeClickListener(
    private val target: Any,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                val activity = target as MfPlayerActivity
                activity.binding.includeSubview.playerSubviewPager.currentItem = 3
            }
            else -> {
                val fragment = target as DownloadFragment
                fragment.listener?.onFragmentMessage(4)
            }
        }
    }
}
