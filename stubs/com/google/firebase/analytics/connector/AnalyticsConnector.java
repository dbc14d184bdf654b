/*
 * Stand-in for Firebase, a Google service not rebuilt here: a piece the shrinker merged into the
 * app's lambdas.
 */
package com.google.firebase.analytics.connector;

import android.os.Bundle;

/** Google Analytics for Firebase as other Firebase parts see it. */
public interface AnalyticsConnector {
    interface AnalyticsConnectorListener {
        /**
         * Takes an event name here, while the real listener gets an id and a bundle.
         */
        void onMessageTriggered(String name);
    }

    interface AnalyticsConnectorHandle {
        void unregister();
    }

    AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener);

    void logEvent(String origin, String name, Bundle params);
}
