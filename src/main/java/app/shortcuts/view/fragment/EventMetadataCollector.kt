/*
 * Two callback roles share one untyped target. As a Consumer the target must be a function; as a
 * SQLiteEventStore cursor function it must be a mutable map from Long to Metadata sets, which
 * apply fills in place. Casts happen at call time, so a mismatched target fails there.
 */
package app.shortcuts.view.fragment

import android.database.Cursor

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

import io.reactivex.functions.Consumer

import java.util.HashSet

/**
 * Shared lambda: either forwards a value to the wrapped function or groups cursor rows
 * into metadata sets keyed by their id column.
 */
class EventMetadataCollector(private val target: Any, private val classId: Int) :
    Consumer<Any?>, SQLiteEventStore.Function<Cursor, Any?> {

    /**
     * Forwards o to target unchanged; classId never changes the result.
     */
    override fun accept(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        val function = target as (Any?) -> Any?
        when (classId) {
            0 -> function.invoke(o)
            else -> function.invoke(o)
        }
    }

    /**
     * Reads the cursor from its current position to the end. Each row adds a Metadata from columns
     * 1 and 2 to the set for the id in column 0. Always returns null, so results exist only in
     * target.
     */
    override fun apply(cursor: Cursor): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = target as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        // For example, rows (7, a, b), (7, c, d) and (9, e, f) leave key 7 with two entries and
        // key 9 with one.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var set = map[id]
            // The first row for an id creates its set, and later rows with that id add to it.
            if (set == null) {
                set = HashSet()
                map[id] = set
            }
            set.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }
}
