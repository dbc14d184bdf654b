/*
 * Stand-in for Firebase Crashlytics, a Google crash-report service not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.crashlytics.internal.analytics;

import android.os.Bundle;

public interface AnalyticsEventLogger {
    void logEvent(Bundle params);
}
