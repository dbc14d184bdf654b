/*
 * Stand-in for Firebase, a Google service not rebuilt here: a piece the shrinker merged into the
 * app's lambdas.
 */
package com.google.firebase.inject;

/** A dependency that may arrive later; its handlers run once it is there. */
public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }

    void whenAvailable(DeferredHandler<T> handler);
}
