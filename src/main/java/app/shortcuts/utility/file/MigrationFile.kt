/*
 * Copies an archived file from the app's download storage into the shared media collections so
 * other apps such as the gallery can find it. copyFile chooses the path by API level: from Android
 * 10, fileExport inserts a MediaStore row and streams the bytes into it; earlier releases copy
 * straight into the public folder. Both exports find the source through sourceFile and the
 * destination folder through fileType. Both return false at once when the source file does not
 * exist.
 */
package app.shortcuts.utility.file

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.model.enumerate.FileMimeTypeInfo

import java.io.File

/**
 * Copies archived files to the device's gallery (MediaStore) under their saved names
 * ("name==board__.ext"), from which an import can read the board number back.
 */
object MigrationFile {
    /**
     * Pairs each MediaStore collection URI with the public folder used as its relative path or
     * directory.
     */
    enum class MediaStoreFileType(val externalContentUri: Uri, val directory: String) {
        VIDEO(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES),
        IMAGE(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES),
        DOWNLOAD(MediaStore.Files.getContentUri("external"), Environment.DIRECTORY_DOWNLOADS),
    }

    /**
     * Any category other than Video or Image, including unknown ones, falls through to DOWNLOAD,
     * the generic files collection under Downloads.
     */
    fun fileType(entity: ArchiveEntity): MediaStoreFileType = when (entity.mimeType()) {
        FileMimeTypeInfo.Video -> MediaStoreFileType.VIDEO
        FileMimeTypeInfo.Image -> MediaStoreFileType.IMAGE
        else -> MediaStoreFileType.DOWNLOAD
    }

    /** Saves one archived file to the gallery; false when it could not be written. */
    fun copyFile(entity: ArchiveEntity, context: Context): Boolean {
        // An exception from either export, such as an I/O error during the copy, is printed and
        // turned into false, so callers see only success or failure.
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) fileExport(entity, context) else fileExportOld(entity, context)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Android 10 and later: a new MediaStore entry in the type's public folder. */
    fun fileExport(entity: ArchiveEntity, context: Context): Boolean {
        val source = sourceFile(entity, context)
        if (!source.exists()) return false
        val type = fileType(entity)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, entity.filename.toSaveFileName(entity.contents_id))
            put(MediaStore.MediaColumns.MIME_TYPE, entity.mimeType().code)
            put(MediaStore.MediaColumns.RELATIVE_PATH, type.directory)
        }
        // A null from insert means no row was created, so the export ends with false before any
        // bytes are written.
        val uri = context.contentResolver.insert(type.externalContentUri, values) ?: return false
        // use closes both streams even when copyTo throws; that exception then reaches the catch
        // in copyFile.
        context.contentResolver.openOutputStream(uri)?.use { out ->
            source.inputStream().use { it.copyTo(out) }
        } ?: return false
        return true
    }

    /** Before Android 10: a copy in the type's public folder, then a media scan. */
    fun fileExportOld(entity: ArchiveEntity, context: Context): Boolean {
        val source = sourceFile(entity, context)
        if (!source.exists()) return false
        @Suppress("DEPRECATION")
        val directory = Environment.getExternalStoragePublicDirectory(fileType(entity).directory)
        directory.mkdirs()
        val target = File(directory, entity.filename.toSaveFileName(entity.contents_id))
        // overwrite = true replaces a file of the same name from an earlier export instead of
        // throwing.
        source.copyTo(target, true)
        MediaFileScanner(context).startScan(target.path)
        return true
    }

    /**
     * Only is_sdcard == 1 passes true; 0 or any other stored value passes false.
     */
    private fun sourceFile(entity: ArchiveEntity, context: Context) =
        File(makeFullFilePath(context, entity.contents_id, entity.is_sdcard == 1, entity.download_type, entity.filename))
}
