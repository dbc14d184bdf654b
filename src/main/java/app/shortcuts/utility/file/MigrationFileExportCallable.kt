/*
 * Exports one archived file as a Callable. It picks MigrationFile.fileExport or fileExportOld from
 * the entity's file kind and the API level, and passes on that call's result and any IOException.
 */
package app.shortcuts.utility.file

import android.content.Context
import android.os.Build
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.model.enumerate.FileMimeTypeInfo
import java.io.IOException
import java.util.concurrent.Callable

class MigrationFileExportCallable(private val entity: ArchiveEntity, private val context: Context) : Callable<Any> {
    @Throws(IOException::class)
    override fun call(): Any {
        // Only videos on API 29 or later use fileExport; everything else goes through
        // fileExportOld.
        return if(entity.mimeType() == FileMimeTypeInfo.Video && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MigrationFile.fileExport(entity, context)
        } else {
            MigrationFile.fileExportOld(entity, context)
        }
    }
}
