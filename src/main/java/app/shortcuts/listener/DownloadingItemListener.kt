/*
 * Callbacks for download list rows; the play callback accepts a null entry.
 */
package app.shortcuts.listener

import app.shortcuts.db.entity.DownloadEntity

interface DownloadingItemListener {
    fun onPlay(download: DownloadEntity?)
    fun onIsLongPressDragEnabled()
}
