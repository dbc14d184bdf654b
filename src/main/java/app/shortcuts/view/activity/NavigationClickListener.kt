/*
 * Routes clicks for three owners through one listener class. With classId 0 it serves the main
 * activity's function-key bar, choosing by the clicked view's id among next, previous, refresh,
 * up, delete and delete-cancel, and acting on the main pager's current page. With classId 1 it
 * moves the player's side-panel pager, and any other value switches the download screen to its
 * downloading tab.
 */
package app.shortcuts.view.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.shortcuts.view.fragment.ArchiveListFragment
import app.shortcuts.view.fragment.DownloadFragment
import app.shortcuts.view.fragment.DownloadCancelClickListener
import app.shortcuts.view.fragment.DownloadDeleteClickListener
import com.mnt.aos.applefile.shortcuts.R

/**
 * One click listener shared by three owners. classId decides which type target is cast to, so
 * pairing the wrong classId and target throws ClassCastException.
 */
class NavigationClickListener(private val target: Any?, private val classId:Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // For classId 0, a view whose id matches none of the bar's buttons does nothing.
        when (classId) { 
        0 -> {
            (target as MainActivity).apply {
                // v must be non-null here; a null view throws.
                when (v!!.id) {
                    binding.btnNext.id -> {
                        // Page 1 of mainPager is the download page; navigation actions only reach
                        // mainFragment on the other pages.
                        if(binding.mainPager.currentItem!=1){
                            // navigationAction receives 2 for next, 3 for refresh and 4 for up; a
                            // null mainFragment turns each into a no-op.
                            mainFragment?.navigationAction(2)
                        }
                    }
                    binding.btnPrev.id -> {
                        // Previous goes through the activity's back handling on every page,
                        // including the download page.
                        onBackPressed()
                    }
                    binding.btnRefresh.id -> {        //기능키 새로고침
                        // The same page check as next: refresh does nothing on the download page.
                        if(binding.mainPager.currentItem!=1){
                            mainFragment?.navigationAction(3)
                        }
                    }
                    binding.btnUp.id -> {
                        // On the download page, Up scrolls the visible list to the top; on other
                        // pages it sends navigation action 4 instead.
                        if(binding.mainPager.currentItem==1){
                            downloadFragment?.apply {
                                // Only the visible tab's list scrolls; any other tab value leaves
                                // everything as it is.
                                when (currentTab) {
                                    DownloadTab.DOWNLOADING -> {
                                        // scrollToPosition jumps straight to the first item
                                        // without animating.
                                        downloadingFragment?.binding?.downList?.scrollToPosition(0)
                                    }
                                    DownloadTab.ARCHIVE -> {
                                        archiveFragment?.run {
                                            (mTabAdapter.getItem(binding.archiveListPager.currentItem) as? ArchiveListFragment)?.run{
                                                binding?.downList?.scrollToPosition(0)
                                            }
                                        }
                                    }
                                    else -> {

                                    }
                                }
                            }
                        }else{
                            mainFragment?.navigationAction(4)
                        }
                    }
                    
                    
                    // Files are deleted only when the positive button runs
                    // DownloadDeleteClickListener; the negative button or a cancel leaves them as they
                    // are.
                    binding.btnDelete.id -> {
                        // The fragment@ label lets the builder block reach the fragment, since
                        // this inside apply is the builder: the fragment supplies the title
                        // resources and is handed to DownloadDeleteClickListener.
                        downloadFragment?.run fragment@{
                            // No dialog appears if the fragment has no context.
                            context?.run {
                                AlertDialog.Builder(this).apply {
                                    setTitle(
                                        this@fragment.resources.getString(R.string.app_name)
                                    )
                                    setMessage("파일을 삭제 하시겠습니까?")
                                    // Lets back close the dialog as well as the buttons.
                                    setCancelable(true)
                                    setNegativeButton("아니오", DownloadCancelClickListener)
                                    setPositiveButton("네", DownloadDeleteClickListener(this@fragment))
                                    show()
                                }
                            }
                        }

                    }
                    // Leaves edit mode on the tab in view without deleting anything; other tab
                    // values do nothing.
                    binding.btnDeleteCancle.id -> {
                        downloadFragment?.run{
                            when (currentTab) {
                                DownloadTab.DOWNLOADING -> {
                                    downloadingFragment?.setEditMode(false)
                                }
                                DownloadTab.ARCHIVE -> {
                                    archiveFragment?.setEditMode(false)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                    }
            }
        }
        // classId 1 shows the second page of the player subview pager.
        1 -> {
            (target as MfPlayerActivity).apply {
            // Index 1 is the top-100 page, matching the underline order in MfPlayerActivity's page
            // callback.
            binding.includeSubview.playerSubviewPager.setCurrentItem(1)
        }
        }
        else -> {
                (target as DownloadFragment).apply {
                    // Any classId other than 0 or 1 treats target as a DownloadFragment.
                    switchDownloadFragmentTab(DownloadTab.DOWNLOADING)
                }
            }

        }

    }
}
