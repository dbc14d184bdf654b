/*
 * Stand-in for LibVLC's media interface (see LibVLC.java): a media's address and length.
 */
package org.videolan.libvlc.interfaces;

import android.net.Uri;

public interface IMedia {
    class Slave {
        public static class Type {
            public static final int Subtitle = 0;
            public static final int Audio = 1;
        }
    }

    class VideoTrack {
        public int width;
        public int height;
        public int orientation;
    }

    Uri getUri();

    /** Length in milliseconds, or -1 when the media does not tell. */
    long getDuration();

    void release();
}
