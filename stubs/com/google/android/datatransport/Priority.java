/*
 * Stand-in for Google's datatransport runtime (analytics event upload), a Google service not
 * rebuilt here: a piece the shrinker merged into the app's lambdas.
 */
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
