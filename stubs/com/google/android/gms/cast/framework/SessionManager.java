/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the sessions
 * with devices. A device picked from the route button starts one through startSession.
 */
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener<CastSession>> listeners = new ArrayList<>();
    private CastSession current;

    public void addSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.add(listener);
    }

    public void removeSessionManagerListener(SessionManagerListener<CastSession> listener, Class<CastSession> type) {
        listeners.remove(listener);
    }

    public CastSession getCurrentCastSession() {
        return current;
    }

    /** Connects to the device [deviceName]. */
    public CastSession startSession(String deviceName) {
        current = new CastSession(deviceName);
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            // Passes the device name where the real framework passes a session id, and only this
            // start callback fires.
            listener.onSessionStarted(current, deviceName);
        }
        return current;
    }

    public void endCurrentSession() {
        CastSession ended = current;
        current = null;
        if (ended == null) return;
        for (SessionManagerListener<CastSession> listener : new ArrayList<>(listeners)) {
            listener.onSessionEnded(ended, 0);
        }
    }
}
