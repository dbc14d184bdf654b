/*
 * Stand-in for LibVLC's media player (see LibVLC.java). It plays no picture and no sound, but
 * keeps a player's state: the media, time, length, rate and view settings. While playing, time
 * moves on with the rate on the main looper, so PositionChanged events and the EndReached event
 * arrive as they would.
 */
package org.videolan.libvlc;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.VLCVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayer {
    private static final long TICK = 250;

    public enum ScaleType {
        SURFACE_BEST_FIT,
        SURFACE_FIT_SCREEN
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int PositionChanged = 0x10c;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoOutput vout = new VideoOutput();
    private final List<Uri> slaves = new ArrayList<>();
    private EventListener listener;
    private IMedia media;
    private long length = 0;
    private long time = 0;
    private float rate = 1.0f;
    private float scale = 0f;
    private String aspectRatio;
    private ScaleType videoScale = ScaleType.SURFACE_BEST_FIT;
    private boolean playing = false;
    private boolean opened = false;
    private boolean released = false;
    private VLCVideoLayout videoLayout;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!playing || released) return;
            time += (long) (TICK * rate);
            if (length > 0 && time >= length) {
                time = length;
                playing = false;
                send(Event.PositionChanged);
                send(Event.EndReached);
                return;
            }
            send(Event.PositionChanged);
            handler.postDelayed(this, TICK);
        }
    };

    public MediaPlayer(LibVLC libVLC) {
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    private void send(int type) {
        send(type, 0f);
    }

    private void send(int type, float buffering) {
        EventListener current = listener;
        if (current != null && !released) current.onEvent(new Event(type, buffering));
    }

    /** A new media ends the one playing; play() then opens it. */
    public void setMedia(IMedia media) {
        playing = false;
        handler.removeCallbacks(ticker);
        this.media = media;
        this.opened = false;
        this.time = 0;
        this.length = 0;
        this.slaves.clear();
    }

    public IMedia getMedia() {
        return media;
    }

    public boolean addSlave(int type, Uri uri, boolean select) {
        slaves.add(uri);
        return true;
    }

    public boolean addSlave(int type, String path, boolean select) {
        return addSlave(type, Uri.parse(path), select);
    }

    /** The first play opens the media: its length is read off the main thread. */
    public void play() {
        if (media == null || released || playing) return;
        if (opened) {
            if (length > 0 && time >= length) time = 0;
            startPlaying();
            return;
        }
        opened = true;
        send(Event.Opening);
        final IMedia opening = media;
        new Thread(() -> {
            long duration = opening.getDuration();
            handler.post(() -> {
                if (opening != media || released) return;
                length = Math.max(duration, 0);
                send(Event.Buffering, 100f);
                startPlaying();
            });
        }).start();
    }

    private void startPlaying() {
        playing = true;
        send(Event.Playing);
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(ticker);
        send(Event.Paused);
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(ticker);
        time = 0;
        send(Event.Stopped);
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(ticker);
        released = true;
        media = null;
    }

    public boolean isReleased() {
        return released;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = Math.max(0, length > 0 ? Math.min(time, length) : time);
        send(Event.PositionChanged);
    }

    public long getLength() {
        return length;
    }

    public float getPosition() {
        return length > 0 ? (float) time / length : 0f;
    }

    public void setPosition(float position) {
        setTime((long) (position * length));
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public ScaleType getVideoScale() {
        return videoScale;
    }

    public void setVideoScale(ScaleType videoScale) {
        this.videoScale = videoScale;
    }

    /** No track is decoded here, so no video track is known. */
    public IMedia.VideoTrack getCurrentVideoTrack() {
        return null;
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void attachViews(VLCVideoLayout layout, Object displayManager, boolean subtitles, boolean textureView) {
        videoLayout = layout;
    }

    public void detachViews() {
        videoLayout = null;
    }

    private static class VideoOutput implements IVLCVout {
        private SurfaceView view;
        private boolean attached;
        private int width;
        private int height;

        @Override
        public void setVideoView(SurfaceView videoView) {
            view = videoView;
        }

        @Override
        public void attachViews() {
            attached = view != null;
        }

        @Override
        public void detachViews() {
            attached = false;
        }

        @Override
        public boolean areViewsAttached() {
            return attached;
        }

        @Override
        public void setWindowSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
