/*
 * Stand-in for LibVLC's media (see LibVLC.java). Its length is read from the file itself: the
 * movie header of an MP4 or MOV, local or fetched over HTTP.
 */
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.IMedia;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Media implements IMedia {
    private final Uri uri;
    private long duration = -2;

    public Media(LibVLC libVLC, String path) {
        this.uri = Uri.fromFile(new File(path));
    }

    public Media(LibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** Reads the length once; this may touch the network, so call it off the main thread. */
    @Override
    public synchronized long getDuration() {
        if (duration == -2) {
            try (InputStream in = open()) {
                duration = readMovieDuration(new DataInputStream(in), Long.MAX_VALUE);
            } catch (IOException | RuntimeException e) {
                duration = -1;
            }
        }
        return duration;
    }

    private InputStream open() throws IOException {
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) return new FileInputStream(uri.getPath());
        return new URL(uri.toString()).openStream();
    }

    /** Walks the boxes of an ISO media file down to moov/mvhd: its duration over its time scale. */
    private static long readMovieDuration(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size = in.readInt() & 0xFFFFFFFFL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type == 0x6D6F6F76) { // moov
                return readMovieDuration(in, size - header);
            }
            if (type == 0x6D766864) { // mvhd
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                in.skipBytes(version == 1 ? 16 : 8);
                long timeScale = in.readInt() & 0xFFFFFFFFL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                return timeScale == 0 ? -1 : units * 1000 / timeScale;
            }
            if (size < header) return -1;
            long skip = size - header;
            while (skip > 0) {
                long skipped = in.skip(skip);
                if (skipped <= 0) return -1;
                skip -= skipped;
            }
            read += size;
        }
        return -1;
    }

    @Override
    public void release() {
    }
}
