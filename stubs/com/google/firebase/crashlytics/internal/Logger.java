/*
 * Stand-in for Firebase Crashlytics, a Google crash-report service not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.crashlytics.internal;

import android.util.Log;

public class Logger {
    public static final Logger DEFAULT_LOGGER = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void d(String text) {
        // Logs without the level check the real logger makes first.
        Log.d(tag, text);
    }

    public void w(String text, Throwable throwable) {
        Log.w(tag, text, throwable);
    }
}
