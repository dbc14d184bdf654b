/*
 * Refreshes the shared notification, id 3000, with the current progress and total; the icon and
 * tap intent set by ForegroundNotice carry over.
 */
package app.shortcuts.service

class ArchiveServiceControlProgressUpdate(
    private val control: ArchiveServiceControl,
    private val progress: Int,
    private val max: Int
): Runnable {
    override fun run() {
        control.apply {
            notifyBuilder.setContentTitle("복사 진행 중 : $progress/$max")
            notifyBuilder.setProgress(max, progress, false)
            notifyBuilder.setPriority(4)
            notifyManager?.notify(3000, this.notifyBuilder.build())
        }
    }
}
