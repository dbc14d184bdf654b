/*
 * Item-level callbacks for archive entries, including a no-argument long-press drag notice.
 */
package app.shortcuts.listener

import app.shortcuts.db.entity.ArchiveEntity

interface ArchiveItemListener {
    fun onPlay(archive: ArchiveEntity)
    fun copyGalleryFile(archive: ArchiveEntity)
    fun onIsLongPressDragEnabled()
}
