/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/** Reschedules the stored contexts when the runtime starts. */
public class WorkInitializer {
    public final SQLiteEventStore store;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;

    /**
     * Only keeps its parts; the library's initializer also reschedules every stored context.
     */
    public WorkInitializer(SQLiteEventStore store, WorkScheduler scheduler, SynchronizationGuard guard) {
        this.store = store;
        this.scheduler = scheduler;
        this.guard = guard;
    }
}
