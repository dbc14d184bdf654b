/*
 * Wraps one target for two callback interfaces: accept passes each value to a stored function,
 * while apply walks a Cursor row by row and records each row's count against its log source as
 * events dropped for reaching maximum retries.
 */
package app.shortcuts.view.activity

import android.database.Cursor

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

import io.reactivex.functions.Consumer

/**
 * The entry point decides what target must be: a function for accept, an SQLiteEventStore for
 * apply; anything else throws ClassCastException.
 */
class MaxRetriesDropRecorder(private val target: Any, private val  classId: Int) : Consumer<Any?>, SQLiteEventStore.Function<Any?, Any?> {

    override fun accept(t: Any?) {
        // Every variant forwards the value to the wrapped function.
        when(classId) {
            0 -> (target as (t: Any?) -> Unit)(t)
            else -> (target as (t: Any?) -> Unit)(t)
        }
    }

    override fun apply(o: Any?): Any? {
        val store = target as SQLiteEventStore
        val cursor = o as Cursor
        // Column 0 is the drop count and column 1 the log source, one record per row.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            // A row holding 5 and a source name records 5 dropped events for that source, the Int
            // widened to Long.
            store.recordLogEventDropped(count.toLong(), LogEventDropped.Reason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }
}
