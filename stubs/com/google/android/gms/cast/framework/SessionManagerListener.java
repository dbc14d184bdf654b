/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: told when a
 * session with a device starts and ends.
 */
package com.google.android.gms.cast.framework;

/**
 * The real listener also has starting, failing, ending, resuming and suspending callbacks.
 */
public interface SessionManagerListener<T> {
    void onSessionStarted(T session, String sessionId);

    void onSessionEnded(T session, int error);
}
