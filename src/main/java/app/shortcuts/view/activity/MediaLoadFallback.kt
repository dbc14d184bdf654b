package app.shortcuts.view.activity

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient

// Error handler that loads the media on the remote client with autoplay from the start.
class MediaLoadFallback(
    private val mediaInfo: MediaInfo,
    private val remoteMediaClient: RemoteMediaClient?
) : (Throwable)->Unit {

    /**
     * Every failure gets the same reload, since the error itself is never inspected.
     */
    override fun invoke(error: Throwable) {
        // Does nothing without a client; otherwise playback restarts at position 0 at normal
        // speed.
        remoteMediaClient?.load(MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(0L)
            .setPlaybackRate(1.0)
            .build())
    }

}
