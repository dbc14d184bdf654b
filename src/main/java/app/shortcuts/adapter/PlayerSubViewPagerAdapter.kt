/*
 * Supplies the four ViewPager2 pages of the player sub-view. Position 0 is a
 * PlayerSubViewFileListFragment given an "index" argument of 0. Positions 1 to 3 are
 * PlayerSubViewBoardListFragment instances built by newInstance with their own position.
 */
package app.shortcuts.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.shortcuts.view.fragment.PlayerSubViewBoardListFragment
import app.shortcuts.view.fragment.PlayerSubViewFileListFragment

class PlayerSubViewPagerAdapter(manager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(manager, lifecycle) {

    override fun getItemCount(): Int {
        return 4
    }

    override fun createFragment(position: Int): Fragment {

        return when (position) {
            0 -> {
                PlayerSubViewFileListFragment()
                    .apply {
                        // The argument is set before the fragment is attached, so the fragment can
                        // read it once it is running.
                        arguments = Bundle()
                            .apply {
                                putInt("index", 0)
                            }
                    }
            }

            1 -> {
                PlayerSubViewBoardListFragment.newInstance(1)
            }

            2 -> {
                PlayerSubViewBoardListFragment.newInstance(2)
            }

            3 -> {
                PlayerSubViewBoardListFragment.newInstance(3)
            }

            else -> Fragment()
        }
    }
}
