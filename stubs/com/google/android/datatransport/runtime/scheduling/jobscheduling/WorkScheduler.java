/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

/** Schedules the upload of a context's events; nothing is uploaded here. */
public class WorkScheduler {
    public void schedule(TransportContext transportContext, int attemptNumber) {
    }
}
