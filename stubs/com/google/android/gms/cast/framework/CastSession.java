/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: a session
 * with a device, and its media client.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession {
    private final String deviceName;
    /**
     * Always present here, while the real session gives null when it is not connected.
     */
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    public CastSession(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
