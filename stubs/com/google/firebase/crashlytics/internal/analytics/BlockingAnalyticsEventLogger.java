/*
 * Stand-in for Firebase Crashlytics, a Google crash-report service not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;

/** Logs Crashlytics-origin events through the analytics connector. */
public class BlockingAnalyticsEventLogger implements AnalyticsEventLogger {
    private final GlobalLibraryVersionRegistrar registrar;

    public BlockingAnalyticsEventLogger(GlobalLibraryVersionRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public void logEvent(Bundle params) {
        // Returns at once, while the real logger waits a while for the event to come back.
        registrar.connector.logEvent("clx", "_ae", params);
    }
}
