/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.List;

/** The store of events waiting to be sent: it counts the dropped ones. */
public class SQLiteEventStore {
    public interface Function<T, U> {
        U apply(T input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    private final List<TransportContext> activeContexts = new ArrayList<>();
    private long droppedCount = 0;

    /**
     * Reason and log source are ignored and only a running total is kept, while the library's
     * store counts drops per source and reason.
     */
    public synchronized void recordLogEventDropped(long count, LogEventDropped.Reason reason, String logSource) {
        droppedCount += count;
    }

    public synchronized long getDroppedCount() {
        return droppedCount;
    }

    public synchronized Iterable<TransportContext> loadActiveContexts() {
        return new ArrayList<>(activeContexts);
    }
}
