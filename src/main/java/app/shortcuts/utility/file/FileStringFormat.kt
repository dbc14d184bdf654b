/*
 * Helpers for downloaded archive files. They build and parse saved names shaped like
 * name==boardNo__.ext, build the full storage path and a shareable Uri for an ArchiveEntity,
 * format sizes and progress, and compute a partial MD5 fingerprint. makeFileUri calls
 * makeFullFilePath, which uses toSaveFileName and, for the sdcard case,
 * ExternalStorage.getExternalSdCardPath. The @JvmName wrappers give Java callers the same
 * functions.
 */
package app.shortcuts.utility.file

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.model.enumerate.FileMimeTypeInfo
import java.io.File
import java.io.RandomAccessFile
import java.math.BigInteger
import java.math.RoundingMode
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale
import kotlin.math.floor

private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

val String.extension : String?
get() {
    if(!this.contains(".")) return null
    // The result keeps the dot and comes from the last dot, so "A.tar.GZ" gives ".gz".
    return this.substring(this.lastIndexOf(".")).lowercase(Locale.KOREA)
}

fun String.fromSaveFileNameByBoardNo() : String? {
    if(!this.contains("==") || !this.contains("__")) return null
    // Uses the last markers, so "photo==42__.jpg" gives "42".
    return this.substring(this.lastIndexOf("==") + 2, this.lastIndexOf("__"))
}

fun String.fromSaveFileNameByFilename() : String? {
    if(!this.contains("==") || !this.contains("__")) return null
    // "photo==42__.jpg" gives "photo.jpg"; the name must contain a dot, or substring throws.
    return this.substring(0, this.lastIndexOf("==")) + this.substring(this.lastIndexOf("."))
}

fun String.toFileSize(): Long {
    val file = File(this)
    // A missing file is created empty, in a folder made for it if needed, so 0 is returned.
    return if(file.exists()) file.length() else {
        file.parentFile?.mkdirs()
        file.createNewFile()
        0
    }
}

fun String.toSaveFileName(boardNo: Long) : String {
    // "photo.jpg" with 42 gives "photo==42__.jpg", the inverse of the two parsers above; a name
    // without a dot throws.
    return this.substring (0, this.lastIndexOf(".")) + "==" + boardNo + "__" + this.substring(this.lastIndexOf("."))
}

fun Long.toSizeString() : String {
    val oriFileSize : Float = this.toFloat()
    if(this <= 0) return "0KB"

    val result: String
    val decimalPattern = DecimalFormat()
    decimalPattern.roundingMode = RoundingMode.FLOOR
    val mb : Float = 1024f

    val kb : Float = oriFileSize / mb
    val mbSize : Double = kb / 1024.0
    // Above 100 MB it shows GB with up to two decimals, above 1024 KB whole MB, otherwise whole
    // KB, always rounded down. For example, 2147483648 bytes is 2048 MB, which shows as "2GB".
    result = if((mbSize / 100) > 1.0) {
        decimalPattern.applyPattern("#.##GB")
        decimalPattern.format(mbSize / 1024.0)
    } else if (kb > 1024f) {
        decimalPattern.applyPattern("#MB")
        decimalPattern.format(kb / mb)
    } else {
        decimalPattern.applyPattern("#KB")
        decimalPattern.format(kb)
    }

    return result
}

/**
 * Returns the MD5 hex, then "_", then the byte size. It returns "" for a missing file or any
 * error. Only the head of a file and, for larger files, its last 10 KB block are hashed.
 */
fun toMd5Hash(path: String?) : String {
    val raf: RandomAccessFile
    val md: MessageDigest
    val fileSize: Long
    try {
        md = MessageDigest.getInstance("MD5")

        val targetFile = File(path)
        if(!targetFile.exists()) return ""
        fileSize = targetFile.length()

        raf = RandomAccessFile(path, "r")
    } catch (e: Exception) {
        e.printStackTrace()
        return ""
    }

    val data = ByteArray(1024 * 10)

    try {
        var ret = raf.read(data)
        var totalRead = 0L
        var isRead = true
        while (ret > 0) {
            totalRead += ret
            md.update(data, 0, ret)
            // after the first 1MB only the last block of a larger file is hashed
            if(totalRead > 1024 * 1024) {
                if((fileSize <= (1024 * 1024) + data.size) || !isRead) break
                raf.seek(fileSize - data.size)
                isRead = false
            }
            ret = raf.read(data)
        }
        raf.close()
    } catch (e: Exception) {
        raf.close()
        e.printStackTrace()
        return ""
    }

    return try {
        val digest = md.digest()
        val bigInt = BigInteger(1, digest)
        var hash = bigInt.toString(16)
        // BigInteger drops leading zeros, so the hash is padded back to 32 hex digits.
        while (hash.length < 32) hash = "0$hash"

        "${hash}_$fileSize"
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }


}

/**
 * Builds "<root>/<downType>/<saved name>". The sdcard root may be empty, which yields a path
 * starting with "/downType".
 */
fun makeFullFilePath(context: Context, boardNo: Long, isSdcard: Boolean, downType: String, fileName: String): String {
    val path = if(isSdcard) {
        try {
            val sdcardPath = ExternalStorage.getExternalSdCardPath(context)
            "${sdcardPath}/${downType}"
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    } else {
        // Index 0 is the primary external files folder of the app.
        ContextCompat.getExternalFilesDirs(context.applicationContext, null)[0].path + "/${downType}"
    }

    return "${path}/${fileName.toSaveFileName(boardNo)}"
}

fun makeFileUri(context: Context, info: ArchiveEntity) : Uri {
    val appContext = context.applicationContext

    // The entity's contents_id is used as the board number in the saved name.
    val path = makeFullFilePath(appContext, info.contents_id, (info.is_sdcard == 1), info.download_type, info.filename)
    val file = File(path)
    // From API 24 a FileProvider content Uri with authority "<package>.provider" is used, which
    // needs a provider declared for that authority; older versions get a file Uri.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        FileProvider.getUriForFile(appContext, appContext.packageName + ".provider", file)
    else
        Uri.fromFile(file)
}

// percentage of targetSize relative to this, rounded down
fun Long.toProgressPercent(targetSize: Long) : Int {
    // 1000.toProgressPercent(333) gives 33; a target above this gives more than 100.
    return if(targetSize <= 0 || this <= 0) 0
    else floor((targetSize.toDouble() / this.toDouble()) * 100).toInt()
}

/**
 * Java sees these wrappers in FileStringFormatKt under the given names; getExtension turns a
 * missing extension into "".
 */
@JvmName("extensionOf")
fun getExtension(fileName: String): String = fileName.extension ?: ""

@JvmName("toSaveFileNameOf")
fun toSaveFileName(fileName: String, boardNo: Long): String = fileName.toSaveFileName(boardNo)

@JvmName("makeFullFilePathOf")
fun Context.makeFullFilePath(boardNo: Long, isSdcard: Boolean, downType: String, fileName: String): String =
    makeFullFilePath(this, boardNo, isSdcard, downType, fileName)

@JvmName("makeFileUriOf")
fun Context.makeFileUri(info: ArchiveEntity): Uri = makeFileUri(this, info)

/** The kind of file by its extension. */
fun ArchiveEntity.mimeType(): FileMimeTypeInfo = when (getExtension(filename).removePrefix(".")) {
    "ps", "rm", "tp", "ts", "3gp", "asf", "avi", "flv", "k3g", "m4v", "mka", "mkv", "mp4",
    "mov", "mpg", "mts", "ogv", "skm", "tod", "vob", "wmv", "m2ts", "lmp4", "mpeg", "webm" -> FileMimeTypeInfo.Video
    "bmp", "gif", "jpg", "png", "jpeg" -> FileMimeTypeInfo.Image
    "7z", "alz", "egg", "jar", "rar", "zip" -> FileMimeTypeInfo.Zip
    else -> FileMimeTypeInfo.Etc
}
