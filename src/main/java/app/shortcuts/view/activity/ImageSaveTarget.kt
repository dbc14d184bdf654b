/*
 * Glide target that writes a loaded bitmap as a quality-100 JPEG into the app's external files
 * directory and records the path on the matching download row. The database update runs only when
 * the write and close finish without an exception.
 */
package app.shortcuts.view.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import app.shortcuts.db.entity.DownloadEntity

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.FileOutputStream

/**
 * ImageSaveTarget
 * 이미지를 다운받기에 위함 ... Glide LIB Target 클래스
 */
class ImageSaveTarget(
    private val context: Context,
    private val info: DownloadEntity,
    private val activity: MainActivity
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(
        bitmap: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        // Index 0 of getExternalFilesDirs is the primary external storage; the img subfolder must
        // already exist, because nothing here creates it.
        val path: String = ContextCompat.getExternalFilesDirs(
            context.applicationContext, null
        )[0]
            .getPath() + "/img"
        // The name follows the file id, e.g. fileid 123 gives IMG123.jpg, so a second save for the
        // same id overwrites the same image.
        val fileName = "IMG" + info.fileid + ".jpg"
        var isSuccess = false
        try {
            val out = FileOutputStream("$path/$fileName")
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()
            isSuccess = true
        } catch (e: Exception) {
        }
        // Any exception while opening, compressing or closing leaves isSuccess false, so the
        // stored image path is not changed.
        if (isSuccess) {
            // 파일 이름 적어주고,
            val downloadRepository = activity.downloadRepository
            downloadRepository.downloadUpdateImagePath("$path/$fileName", info.fileid)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        
    }
}
