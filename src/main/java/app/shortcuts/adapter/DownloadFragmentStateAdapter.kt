/*
 * Supplies the two ViewPager2 pages of the download screen: DownloadingFragment at position 0 and
 * ArchiveFragment at position 1. FragmentStateAdapter calls createFragment only for a page it has
 * no fragment for, and each call builds a new instance.
 */
package app.shortcuts.adapter

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.shortcuts.view.fragment.ArchiveFragment
import app.shortcuts.view.fragment.DownloadFragment
import app.shortcuts.view.fragment.DownloadingFragment

class DownloadFragmentStateAdapter(
    manager: FragmentManager, lifecycle: Lifecycle, downloadFragment: DownloadFragment
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        // Fixed at two, so the pager only requests positions 0 and 1 and the else branch below is
        // not reached through it.
        return 2
    }

    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> {
                DownloadingFragment()
            }
            1 -> {
                Log.d("ArchiveFragment", " ArchiveFragment Create ###")
                ArchiveFragment()
            }
            else -> Fragment()
        }
    }
}
