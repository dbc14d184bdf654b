/*
 * Stand-in for Firebase Cloud Messaging, Google's push service, not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.messaging;

import android.content.Intent;

/** Wake locks held while a push intent is handled; none are taken here. */
public final class WakeLockHolder {
    public static void completeWakefulIntent(Intent intent) {
    }
}
