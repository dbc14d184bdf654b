/*
 * Stand-in for Firebase, a Google service not rebuilt here: a piece the shrinker merged into the
 * app's lambdas.
 */
package com.google.firebase.installations;

/** The app instance's Firebase id; no id is fetched here. */
public class FirebaseInstallations {
    public static final Object lockGenerateFid = new Object();

    private boolean refreshing;

    public void doRegistrationOrRefresh(boolean forceRefresh) {
        synchronized (lockGenerateFid) {
            refreshing = forceRefresh;
        }
    }
}
