package app.shortcuts.view.activity

import org.videolan.libvlc.MediaPlayer

class SeekListener(private val mediaPlayer: MediaPlayer,
    private val activity: MfPlayerActivity
) : (Long) -> Unit {
    override fun invoke(seek: Long) {
        try {
            // Clamps the seek to 30 s before the end, and not before the start. For example, a
            // length of 600000 ms and a seek of 590000 plays from 570000.
            mediaPlayer.time = if (seek <= mediaPlayer.length - 30000) seek else maxOf(0L, mediaPlayer.length - 30000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the seek throws.
        activity.loadCompleteCheck = true
    }
}
