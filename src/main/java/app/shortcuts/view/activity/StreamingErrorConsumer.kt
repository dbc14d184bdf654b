/*
 * A singleton serving two callback types with no shared state: as an RxJava error consumer it logs
 * a stream error, and as a SQLiteEventStore cursor function it turns each row into a
 * TransportContext.
 */
package app.shortcuts.view.activity

import android.database.Cursor
import android.util.Base64
import android.util.Log

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping

import io.reactivex.functions.Consumer

/**
 * Logs stream errors and maps event-store cursor rows to TransportContext objects.
 */
internal object StreamingErrorConsumer : Consumer<Throwable>, SQLiteEventStore.Function<Cursor, Any> {
    /**
     * Appends the three strings in order to a new builder; for example "a", "b", "c" gives "abc".
     */
    private fun joinThree(first: String, second: String, third: String): StringBuilder {
        return StringBuilder().append(first).append(second).append(third)
    }

    /**
     * The error is logged with its stack trace and not rethrown, so it ends here.
     */
    override fun accept(throwable: Throwable) {
        Log.d("MfPlayerActivity", "loadPlayData:  error ${throwable.localizedMessage}")
        throwable.printStackTrace()
    }

    /**
     * Reads column 1 as the backend name, column 2 as the priority and column 3 as Base64 extras.
     * Column 0 is not read.
     */
    override fun apply(cursor: Cursor): Any {
        val list = mutableListOf<TransportContext>()
        // Reads from the cursor's current position onward; an empty cursor yields an empty list.
        while (cursor.moveToNext()) {
            val builder =
                TransportContext.builder().setBackendName(cursor.getString(1))
            // The stored int is turned back into a Priority by PriorityMapping.valueOf.
            val priority = cursor.getInt(2)
            val transportContext = builder.setPriority(
                PriorityMapping.valueOf(priority)
            )
            val extras = cursor.getString(3)
            // A null extras column leaves the extras null instead of decoding them.
            if (extras == null) {
                transportContext.setExtras(null)
            } else {
                transportContext.setExtras(Base64.decode(extras, Base64.DEFAULT))
            }
            list.add(transportContext.build())
        }
        // The List<TransportContext> is returned as Any to fit the Function signature.
        return list

    }

}
