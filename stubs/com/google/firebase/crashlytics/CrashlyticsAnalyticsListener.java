/*
 * Stand-in for Firebase Crashlytics, a Google crash-report service not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.crashlytics;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver;

/** Hands analytics events on to the breadcrumb and Crashlytics-origin receivers. */
public class CrashlyticsAnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public BreadcrumbAnalyticsEventReceiver breadcrumbEventReceiver;
    public AnalyticsEventLogger crashlyticsOriginEventReceiver;

    @Override
    public void onMessageTriggered(String name) {
        // Only the breadcrumb receiver gets the event, while the real listener routes
        // Crashlytics-origin events to the other receiver.
        if (breadcrumbEventReceiver != null) breadcrumbEventReceiver.onEvent(name);
    }
}
