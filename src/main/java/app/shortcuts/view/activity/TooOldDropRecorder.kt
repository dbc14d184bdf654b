/*
 * A private adapter with two roles: as an RxJava Consumer it passes each value to a wrapped
 * function, and as a SQLiteEventStore cursor function it reports each row to that store as dropped
 * events.
 */
package app.shortcuts.view.activity

import android.database.Cursor

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore

import io.reactivex.functions.Consumer

private class TooOldDropRecorder(private val target: Any): SQLiteEventStore.Function<Cursor, Any?>, Consumer<Any> {

    override fun accept(list: Any) {
        val t: Function1<Any, Unit> = target as Function1<Any, Unit>
        t.invoke(list)
    }

    /**
     * Records every row as dropped with MESSAGE_TOO_OLD. Column 0 is passed as the long first
     * argument and column 1 as the last. Always returns null.
     */
    override fun apply(cursor: Cursor): Any? {
        val t = target as SQLiteEventStore
        while (cursor.moveToNext()) {
            // Column 0 is read as an Int and widened to Long for the count argument.
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            t.recordLogEventDropped(
                count.toLong(),
                LogEventDropped.Reason.MESSAGE_TOO_OLD,
                logSource
            )
        }
        return null
    }
}
