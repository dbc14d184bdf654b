/*
 * Deletes the checked items of whichever download tab is active when a dialog button is clicked.
 * The tab comes from DownloadFragment.currentTab. The downloading branch removes each checked
 * row's ".tmepdown" companion file and its final file, then deletes the rows by id. The archive
 * branch does the same for the archive page currently shown in its pager. Both branches end by
 * leaving edit mode.
 */
package app.shortcuts.view.fragment

import android.content.DialogInterface

import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.view.activity.DownloadTab

import java.io.File

class DownloadDeleteClickListener(
    private val fragment: DownloadFragment
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // A currentTab of 0 means no tab has been chosen yet; clicking then throws instead of
        // deleting anything.
        when(fragment.currentTab) {
            0 -> {
                throw UninitializedPropertyAccessException("lateinit property currentTab has not been initialized")
            }
            DownloadTab.DOWNLOADING -> {
                // If the downloading page is null, nothing is deleted and edit mode stays on; the
                // lambda's fragment shadows the outer property.
                fragment.downloadingFragment?.let { fragment ->
                    val adapter = fragment.downloadingListAdapter
                    // Ids feed the repository call, and entities are kept to rebuild each final
                    // path afterwards.
                    val ready = arrayListOf<Long>()
                    val downloading = arrayListOf<DownloadEntity>()
                    adapter.downloadItemList.forEach { entity ->
                        if (entity.viewData.isDeleteCheck) {
                            val tmpFileName =
                                makeFullFilePath(adapter.application, entity.contents_id, entity.is_sdcard == 1, entity.download_type, entity.filename)
                            // The partial file sits next to the final path with an extra suffix
                            // and is removed first, whether or not a final file exists.
                            File("$tmpFileName.tmepdown").apply {
                                if (exists()) {
                                    delete()
                                }
                            }
                            ready.add(entity.id)
                            downloading.add(entity)
                        }
                    }

                    // The final file path uses the entity's own is_sdcard flag too.
                    if (ready.isNotEmpty()) {
                        downloading.forEach { d ->
                            File(
                                makeFullFilePath(
                                    adapter.context,
                                    d.contents_id,
                                    d.is_sdcard == 1,
                                    d.download_type,
                                    d.filename
                                )
                            ).apply {
                                if (exists()) delete()
                            }
                        }
                        adapter.downloadRepository.downloadDeleteDownloadList(ready)
                    }

                    fragment.setEditMode(false)
                }
            }
            DownloadTab.ARCHIVE -> {
                fragment.archiveFragment?.let { fragment ->
                    val item = fragment.mTabAdapter.getItem(fragment.binding.archiveListPager.currentItem)
                    // A page that is not an ArchiveListFragment gives no adapter, so nothing is
                    // deleted.
                    val adapter = (item as? ArchiveListFragment)?.archiveListAdapter
                    adapter?.let { ad ->
                        val ids = arrayListOf<Long>()
                        ad.archiveItemList.forEach { item ->
                            if (item.viewData.isDeleteCheck) {
                                File(
                                    makeFullFilePath(
                                        ad.context,
                                        item.contents_id,
                                        item.is_sdcard == 1,
                                        item.download_type,
                                        item.filename
                                    )
                                ).apply {
                                    if (exists()) delete()
                                }
                                ids.add(item.id)
                            }
                        }
                        // Unlike the downloading branch, this is called even when no item is
                        // checked, with an empty list.
                        ad.archiveRepository.archiveDeleteItemList(ids)
                    }

                    fragment.setEditMode(false)
                }
            }
        }
    }
}
