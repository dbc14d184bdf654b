/*
 * Measures free bytes with StatFs, either on the SD card path that ExternalStorage reports or on
 * the primary app-specific external folder, and returns -1 when that location is unavailable.
 */
package app.shortcuts.utility.file

import android.content.Context
import android.os.Environment
import android.os.StatFs

import androidx.core.content.ContextCompat

/**
 * Free space of the app's download folders, in bytes.
 */
object Storage {
    /** -1 when no SD card of at least 1 GB is mounted. */
    fun getAvailableSDCardMemorySize(context: Context): Long {
        val path = ExternalStorage.getExternalSdCardPath(context)
        if (path.isEmpty()) return -1L
        return StatFs(path).availableBytes
    }

    /** -1 when the primary external storage is not mounted. */
    fun getAvailableMemorySize(context: Context): Long {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) return -1L
        // Index 0 of getExternalFilesDirs is the primary volume's app folder; any secondary
        // volumes follow it.
        return StatFs(ContextCompat.getExternalFilesDirs(context.applicationContext, null)[0].path).availableBytes
    }

    /**
     * True exactly when getAvailableSDCardMemorySize would not return -1.
     */
    fun isExistAvailableSDCardMemory(context: Context): Boolean {
        return ExternalStorage.getExternalSdCardPath(context).isNotEmpty()
    }
}
