/*
 * Stand-in for Firebase Cloud Messaging, Google's push service, not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.messaging;

/** Push messaging; automatic start is off, as no push server is there. */
public class FirebaseMessaging {
    public static class AutoInit {
        public boolean isEnabled() {
            return false;
        }
    }

    public final AutoInit autoInit = new AutoInit();
}
