/*
 * Runs code held in target as an RxJava callback. accept calls target as a function. run treats
 * target as an ArchiveServiceControl: it reads the archive list, posts a foreground notice and
 * per-item progress through the control's handler, and exports qualifying entries with
 * MigrationFile. It clears the notification at the end. classId selects nothing, since both
 * branches of accept make the same call.
 */
package app.shortcuts.view.activity

import android.os.Build

import app.shortcuts.service.ArchiveServiceControl
import app.shortcuts.service.ArchiveServiceControlForegroundNotice
import app.shortcuts.service.ArchiveServiceControlProgressUpdate
import app.shortcuts.utility.file.MigrationFile

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ArchiveExportAction(private val target: Any, private val classId: Int) : Consumer<Any?>, Action  {

    override fun accept(t: Any?) {
        // Every variant forwards the value to the wrapped function.
        when(classId) {
            // The cast only checks for a one-argument function; the parameter types are erased.
            0 -> (target as (t: Any?) -> Unit)(t)
            else -> (target as (t: Any?) -> Unit)(t)
        }

    }

    /**
     * Exports each one-time archive entry whose download type mentions mobile, posting progress to
     * the handler.
     */
    override fun run() {
        val control = target as ArchiveServiceControl
        // The query runs before the try, so if it throws, run exits without reaching
        // cancelNotification.
        val oneTimeAllList = control.archiveRepository.archiveDao.getOneTimeAllList()
        // The catch sits outside the loop, so one failing entry stops all later exports.
        try {
            // The total is posted before any item; an empty list posts 0 and skips the loop.
            control.handler.post(ArchiveServiceControlForegroundNotice(control, oneTimeAllList.size))
            for (i in oneTimeAllList.indices) {
                val entity = oneTimeAllList[i]
                // Progress uses zero-based i, e.g. 0 of 3 before the first of three entries.
                control.handler.post(ArchiveServiceControlProgressUpdate(control, i, oneTimeAllList.size))
                // Case-sensitive match: "Mobile" does not qualify.
                if (entity.download_type.contains("mobile", false)) {
                    // API 29 and above take fileExport; older releases take fileExportOld.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // The boolean result is dropped: a false from a missing source file lets
                        // the loop continue, and only a thrown exception stops it.
                        MigrationFile.fileExport(entity, control.service.applicationContext)
                    } else {
                        MigrationFile.fileExportOld(entity, control.service.applicationContext)
                    }
                }
            }
        } catch (e: Exception) {
            // Export failures are ignored; the notification is cleared below either way.
        } finally {
            // Runs whether the loop finishes or throws, so the notification is cleared in both
            // cases.
            control.cancelNotification()
        }
    }
}
