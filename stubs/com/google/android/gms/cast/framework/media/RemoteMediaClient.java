/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the device's
 * media client; it records each load it is sent.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<MediaLoadRequestData> loads = new ArrayList<>();

    /**
     * Only records the request, while the real client sends it to the receiver and returns a
     * pending result.
     */
    public synchronized void load(MediaLoadRequestData request) {
        loads.add(request);
    }

    /** What the app has sent the device, oldest first. */
    public synchronized List<MediaLoadRequestData> getLoads() {
        return new ArrayList<>(loads);
    }
}
