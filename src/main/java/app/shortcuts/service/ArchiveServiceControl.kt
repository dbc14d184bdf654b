/*
 * Holds the notification state and the gallery import logic used by ArchiveService.
 * setArchiveFromGallery queries MediaStore for files named in the app's format and skips those
 * whose board and name are already archived. It copies each new file into the archive path and
 * inserts an ArchiveEntity, while posting a foreground notice and progress updates through
 * handler. The builder, the manager and notification id 3000 are shared with the Runnable classes
 * that post these notices.
 */
package app.shortcuts.service

import android.app.NotificationManager
import android.app.Service
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore

import androidx.core.app.NotificationCompat

import app.shortcuts.MainApplication
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.utility.file.MigrationFile
import app.shortcuts.utility.file.fromSaveFileNameByBoardNo
import app.shortcuts.utility.file.fromSaveFileNameByFilename
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.utility.file.toMd5Hash
import app.shortcuts.view.activity.ArchiveExportAction

import java.io.File

class ArchiveServiceControl(
    application: MainApplication?,
    val archiveRepository: ArchiveRepository,
    val service: Service) {

    /**
     * Handler() binds to the looper of the thread that constructs this control, so the posted
     * notices run on that thread.
     */
    val handler = Handler()

    /**
     * On Android O and later the builder is tied to the "info" channel. ForegroundNotice and
     * ProgressUpdate both change this one builder, so fields set once stay in later updates.
     */
    val notifyBuilder: NotificationCompat.Builder by lazy {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(service, "info")
        } else {
            @Suppress("DEPRECATION")
            NotificationCompat.Builder(service)
        }
    }
    val notifyManager: NotificationManager? = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    /** Copies every archived video to the gallery, with a progress notification. */
    fun setArchiveToGallery() = ArchiveExportAction(this, 0).run()

    /**
     * Brings the app's files in the gallery (saved as "name==board__.ext") back into the archive;
     * those the archive already holds are skipped.
     */
    fun setArchiveFromGallery() {
        val context = service.applicationContext
        val found = ArrayList<Pair<Uri, String>>()
        // Every MediaStore type is queried, and the results from all types are gathered before any
        // copying starts.
        MigrationFile.MediaStoreFileType.values().forEach { type ->
            context.contentResolver.query(type.externalContentUri,
                arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME),
                "${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?", arrayOf("%==%__%"), null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    found.add(Pair(ContentUris.withAppendedId(type.externalContentUri, cursor.getLong(0)), cursor.getString(1)))
                }
            }
        }
        // a video is listed both as a video and as a file; the saved name holds its board and name
        val archived = archiveRepository.archiveDao.getOneTimeAllList().map { Pair(it.contents_id, it.filename) }.toMutableSet()
        try {
            handler.post(ArchiveServiceControlForegroundNotice(this, found.size))
            // Progress is posted with the zero-based index before each file, so with 3 files the
            // title moves through 0/3, 1/3 and 2/3.
            found.forEachIndexed { index, (uri, displayName) ->
                handler.post(ArchiveServiceControlProgressUpdate(this, index, found.size))
                val boardNo = displayName.fromSaveFileNameByBoardNo()?.toLongOrNull() ?: return@forEachIndexed
                val fileName = displayName.fromSaveFileNameByFilename() ?: return@forEachIndexed
                // Set.add returns false for a pair that is already present, which skips files
                // already in the archive as well as a second listing of the same file in found.
                if (!archived.add(Pair(boardNo, fileName))) return@forEachIndexed
                val path = makeFullFilePath(context, boardNo, false, "mobile", fileName)
                val target = File(path)
                target.parentFile?.mkdirs()
                // If the stream cannot be opened, the elvis return skips the entry before any
                // database row is written.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    target.outputStream().use { input.copyTo(it) }
                } ?: return@forEachIndexed
                archiveRepository.archiveInsert(ArchiveEntity(0L, "", boardNo, 0L, fileName, target.length(),
                    "mobile", "", 0L, 0, 0, 0, 0, 0, toMd5Hash(path)))
            }
        } finally {
            // This runs in finally, so the foreground notice is removed even when a copy or an
            // insert throws.
            cancelNotification()
        }
    }

    fun cancelNotification() {
        handler.post {
            service.stopForeground(true)
            notifyManager?.cancel(3000)
        }
    }




}
