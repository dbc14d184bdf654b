/*
 * Tab numbers that MainActivity passes to switchDownloadFragmentTab.
 */
package app.shortcuts.view.activity

/** The values of DownloadFragment.currentTab. */
object DownloadTab {
    const val DOWNLOADING = 1
    const val ARCHIVE = 2
}
