/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport.runtime.util;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    /** The stored number of a priority, as the event store keeps it. */
    public static Priority valueOf(int value) {
        // An unknown number throws ArrayIndexOutOfBoundsException here, not the library's
        // IllegalArgumentException.
        return Priority.values()[value];
    }
}
