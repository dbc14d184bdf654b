/*
 * Loads a cast MediaInfo on the remote player so that playback starts at a given position, with
 * autoplay at normal speed.
 */
package app.shortcuts.view.activity

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class SeekTimeLoadHandler(
    private val mediaInfo: MediaInfo, private val remoteMediaClient: RemoteMediaClient?
) : (Any) -> Unit {
    override fun invoke(p: Any) {
        // The argument must be a Long, read as milliseconds by setCurrentTime; when the client is
        // null, nothing is loaded.
        val seekTime = p as Long
        val mediaLoadOptions = MediaLoadRequestData.Builder()
            .setMediaInfo(mediaInfo)
            .setAutoplay(true)
            .setCurrentTime(seekTime)
            .setPlaybackRate(1.0)
            .build()
        remoteMediaClient?.load(mediaLoadOptions)
    }
}
