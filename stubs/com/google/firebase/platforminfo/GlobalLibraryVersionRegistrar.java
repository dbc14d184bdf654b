/*
 * Stand-in for Firebase, a Google service not rebuilt here: a piece the shrinker merged into the
 * app's lambdas.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/** The analytics connector the library versions are reported through. */
public class GlobalLibraryVersionRegistrar {
    /**
     * The real registrar holds library versions and has no connector.
     */
    public final AnalyticsConnector connector;

    public GlobalLibraryVersionRegistrar(AnalyticsConnector connector) {
        this.connector = connector;
    }
}
