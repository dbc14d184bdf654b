/*
 * Holds a per-row delete-check flag that is kept in memory and never stored.
 */
package app.shortcuts.db.entity

class DownloadViewData {
    var isDeleteCheck: Boolean = false
}
