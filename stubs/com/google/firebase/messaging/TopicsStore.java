/*
 * Stand-in for Firebase Cloud Messaging, Google's push service, not rebuilt here: a piece the
 * shrinker merged into the app's lambdas.
 */
package com.google.firebase.messaging;

/** The topic subscriptions still to be sent; none here. */
public class TopicsStore {
    public String getNextTopicOperation() {
        return null;
    }
}
