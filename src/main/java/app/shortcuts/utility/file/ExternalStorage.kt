/*
 * Finds a removable storage folder for the app. It skips the first of the app's external files
 * folders and returns the first later folder that is mounted and whose volume holds at least 1 GiB
 * in total. If none qualifies it returns an empty string.
 */
package app.shortcuts.utility.file

import android.content.Context
import android.os.Environment
import android.os.StatFs

class ExternalStorage {
    companion object {
        @JvmStatic
        fun getExternalSdCardPath(context: Context) : String {
            var result = ""
            val dirs = context.getExternalFilesDirs(null)
            // With fewer than two folders there is nothing after the first one to check.
            if(dirs.size < 2) return result
            var isFirstFlag = true
            for(file in dirs) {
                if(isFirstFlag) {
                    isFirstFlag = false
                    continue
                }
                // An unavailable volume is listed as null.
                if(file != null && Environment.getExternalStorageState(file) == Environment.MEDIA_MOUNTED) {
                    val byteAvailable = StatFs(file.absolutePath)
                    val bytePerBlock = byteAvailable.blockSizeLong
                    val blockAvailable = byteAvailable.blockCountLong

                    // 1GB
                    if(blockAvailable * bytePerBlock >= 1024 * 1024 * 1024) {
                        return file.absolutePath
                    }
                }
            }

            return result
        }
    }
}
