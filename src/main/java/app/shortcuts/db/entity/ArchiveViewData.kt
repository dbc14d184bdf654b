/*
 * Holds per-row UI flags that are kept in memory and never stored.
 */
package app.shortcuts.db.entity

class ArchiveViewData {
    var isDeleteCheck: Boolean = false
    var isSubMenu: Boolean = false
}
