/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    public enum Reason {
        MESSAGE_TOO_OLD,
        MAX_RETRIES_REACHED
    }
}
