/*
 * Stand-in for LibVLC, a native video renderer that cannot run here. It holds the options the app
 * passes; the MediaPlayer stand-in keeps the playing state without drawing a picture.
 */
package org.videolan.libvlc;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LibVLC {
    private final Context context;
    private final List<String> options;

    public LibVLC(Context context, List<String> options) {
        this.context = context;
        this.options = new ArrayList<>(options);
    }

    public Context getAppContext() {
        return context;
    }

    public void release() {
    }
}
