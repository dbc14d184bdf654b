/*
 * Callbacks by which an archive list row hands actions on its entry to a host; drag start passes
 * the row holder itself, and showedSubMenu accepts null.
 */
package app.shortcuts.listener

import app.shortcuts.adapter.ArchiveListAdapter
import app.shortcuts.db.entity.ArchiveEntity

interface ArchiveHolderListener {
    fun onPlay(archive: ArchiveEntity)
    fun renameFile(archive: ArchiveEntity)
    fun copyGalleryFile(archive: ArchiveEntity)
    fun deleteFile(archive: ArchiveEntity)
    fun startDrag(viewHolder: ArchiveListAdapter.ArchiveListHolder)
    fun showedSubMenu(archive: ArchiveEntity?)
}
