/*
 * Crops one cell out of a bitmap laid out as a 10-by-10 grid, as a Glide transformation whose cell
 * is fixed at construction. Its row and column feed equals, hashCode and the disk cache key, so
 * Glide caches each cell apart.
 */
package app.shortcuts.utility.img

import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.nio.ByteBuffer
import java.security.MessageDigest

class GlideThumbnailTransformation : BitmapTransformation {
    @JvmField
    val y: Int
    @JvmField
    val x: Int

    // The position is a two-digit grid index: tens digit is the row, units digit the column.
    constructor(position: Int) {
        y = (position / 10)
        x = (position % 10)
    }

    override fun hashCode(): Int {
        var string: String = ""
        string += x
        string += y

        return string.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The column and row go in as two 4-byte ints, so every cell gets its own cache key.
        val bytes: ByteArray = ByteBuffer.allocate(8).putInt(x).putInt(y).array()
        messageDigest.update(bytes)
    }

    override fun equals(other: Any?): Boolean {
        return other is GlideThumbnailTransformation && other.x == x && other.y == y
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val individualWidth: Int = toTransform.width / 10
        val individualHeight: Int = toTransform.height / 10

        // Example: a 1000x500 bitmap with position 23 gives 100x50 cells cropped from (300, 100);
        // leftover pixels from integer division are never used.
        return Bitmap.createBitmap(toTransform, x * individualWidth, y * individualHeight, individualWidth, individualHeight)
    }
}
