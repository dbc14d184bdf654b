/*
 * Keeps an in-memory media store for tests. Each insert gets the next id, a ContentValues row
 * tagged with that id, and an empty file in a temporary folder, which openFile later hands out.
 * Tests seed it with add and read results back with bytes. They can also hold every insert on the
 * busy latch until they count it down. query filters rows by collection path and by an optional
 * single LIKE clause.
 */
package app.shortcuts

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore

import java.io.File
import java.util.concurrent.CountDownLatch
import java.nio.file.Files

/**
 * The device's media store, which Robolectric lacks: entries with their columns and their bytes in
 * a folder. "external/file" lists every entry, as the device's does; a selection may be
 * `column LIKE ?`.
 */
class MediaStoreHost : ContentProvider() {
    class Entry(val collection: String, val values: ContentValues, val file: File)

    /**
     * Keyed by id in insertion order, so bytes returns the oldest entry with a matching name, and
     * entries.values.first() is the first insert.
     */
    val entries = LinkedHashMap<Long, Entry>()
    /** While set, a new entry waits for it, as on a busy device. */
    var busy: CountDownLatch? = null
    private val folder: File = Files.createTempDirectory("media").toFile()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Blocks whichever thread inserts until the test counts the latch down. An insert already
        // waiting keeps its latch even after busy is cleared, because the field is read once.
        busy?.await()
        // Ids count up from the entry count: the first insert gets 1 and the second gets 2.
        val id = entries.size + 1L
        val entry = Entry(uri.path!!, ContentValues(values).apply { put(MediaStore.MediaColumns._ID, id) }, File(folder, "$id"))
        entry.file.createNewFile()
        entries[id] = entry
        return ContentUris.withAppendedId(uri, id)
    }

    /** Adds a file as another app would have put it in the gallery. */
    fun add(collection: Uri, displayName: String, bytes: ByteArray) {
        val uri = insert(collection, ContentValues().apply { put(MediaStore.MediaColumns.DISPLAY_NAME, displayName) })
        entries[ContentUris.parseId(uri)]!!.file.writeBytes(bytes)
    }

    fun bytes(displayName: String): ByteArray? =
        entries.values.firstOrNull { it.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) == displayName }?.file?.readBytes()

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)
        val cursor = MatrixCursor(columns)
        // Only a selection of the exact form `column LIKE ?` is accepted, and anything else
        // throws. Group 1 holds the column name.
        val like = selection?.let { Regex("(\\w+) LIKE \\?").matchEntire(it.trim()) ?: error("unsupported selection $it") }
        // Turns the LIKE argument into a regex: % becomes .*, _ becomes ., and every other
        // character is quoted. For example, "%==1001__.mp4" matches "movie-a2==1001__.mp4".
        val pattern = selectionArgs?.firstOrNull()?.let { arg ->
            Regex(arg.map { when (it) { '%' -> ".*"; '_' -> "."; else -> Regex.escape(it.toString()) } }.joinToString(""))
        }
        // A path ending in /file matches every collection, and any other path must equal the
        // collection the entry was inserted under. A missing column value is compared as an empty
        // string.
        entries.values.filter { uri.path!!.endsWith("/file") || it.collection == uri.path }
            .filter { like == null || pattern!!.matches(it.values.getAsString(like.groupValues[1]) ?: "") }
            .forEach { entry -> cursor.addRow(columns.map { entry.values.get(it) }) }
        return cursor
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(entries[ContentUris.parseId(uri)]!!.file, ParcelFileDescriptor.parseMode(mode))

    override fun getType(uri: Uri): String? = entries[ContentUris.parseId(uri)]?.values?.getAsString(MediaStore.MediaColumns.MIME_TYPE)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (entries.remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        entries[ContentUris.parseId(uri)]?.values?.putAll(values) ?: return 0
        return 1
    }
}
