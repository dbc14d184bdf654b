/*
 * Writes a bitmap to a file at quality 70, with the format picked from the path's extension. Calls
 * are synchronized on the singleton so two saves through it never run at once, and file errors are
 * thrown to the caller.
 */
package app.shortcuts.utility.img

import android.graphics.Bitmap
import android.text.TextUtils

import java.io.File
import java.io.FileOutputStream

object ThumbnailUtil {
    // 파일 절대경로와 이름을 지정한다. 확장자가 ".png" 면 PNG 로, ".jpg" 또는 ".jpeg" 면 JPEG 로 저장하고, 그 외에는 저장하지 않는다.
    @Throws(java.lang.Exception::class)
    @Synchronized
    fun saveBitmapWithFilePathSuffix(bmp: Bitmap?, fileSavePathSuffix: String?) {
        // A null bitmap or a null or empty path returns without writing anything.
        if (bmp != null && !TextUtils.isEmpty(fileSavePathSuffix)) {
            var extString = ""
            extString = if (fileSavePathSuffix != null) {
                // The last dot is used, so "a.b.jpg" yields ".jpg"; a path with no dot yields ""
                // and no file is written.
                val extPos = fileSavePathSuffix.lastIndexOf(".")
                if (-1 != extPos) {
                    fileSavePathSuffix.substring(extPos)
                } else ""
            } else ""
            val compressFormat = Bitmap.CompressFormat.PNG
            val fos: FileOutputStream
            if (".png".equals(extString, ignoreCase = true)) {
                val file = File(fileSavePathSuffix)
                fos = FileOutputStream(file)
                // The stream is closed even when compress throws.
                fos.use {
                    // PNG is lossless, so the quality value has no effect here.
                    if (bmp.compress(compressFormat, 70, fos)) {
                        fos.flush()
                    }
                }
            } else if (".jpeg".equals(extString, ignoreCase = true) || ".jpg".equals(extString, ignoreCase = true)) {
                val file = File(fileSavePathSuffix)
                fos = FileOutputStream(file)
                fos.use {
                    if (bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos)) {
                        fos.flush()
                    }
                }
            }
        }
    }
}
