/*
 * Stand-in for Firebase Cloud Messaging, Google's push service, not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.messaging;

/** Sends the stored topic subscriptions; here there is no push server to send them to. */
public class TopicsSubscriber {
    public final TopicsStore store = new TopicsStore();
    public boolean syncScheduledOrRunning = false;

    public synchronized void syncWithDelaySecondsInternal(long delaySeconds) {
        syncScheduledOrRunning = store.getNextTopicOperation() != null;
    }
}
