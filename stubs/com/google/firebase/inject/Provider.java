/*
 * Stand-in for Firebase, a Google service not rebuilt here: a piece the shrinker merged into the
 * app's lambdas.
 */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
