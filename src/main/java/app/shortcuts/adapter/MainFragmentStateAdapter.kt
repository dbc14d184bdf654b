/*
 * Supplies the two ViewPager2 pages of the main screen: MainFragment at position 0 and
 * DownloadFragment at position 1. Any other position yields a blank Fragment. Each call to
 * createFragment builds a new instance, which FragmentStateAdapter keeps and restores by position.
 */
package app.shortcuts.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.fragment.DownloadFragment
import app.shortcuts.view.fragment.MainFragment

class MainFragmentStateAdapter(
    manager: FragmentManager, lifecycle: Lifecycle, mainActivity: MainActivity
) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> {
                MainFragment()
            }

            1 -> {
                DownloadFragment()
            }

            else -> Fragment()
        }
    }
}
