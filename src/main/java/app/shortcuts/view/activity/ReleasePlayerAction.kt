/*
 * Releases the given player, clears the activity's reference, then runs the optional callback, so
 * the callback already sees no player.
 */
package app.shortcuts.view.activity

import org.videolan.libvlc.MediaPlayer

class ReleasePlayerAction(
    private val mediaPlayer: MediaPlayer,
    private val activity: MfPlayerActivity,
    private val callback: (() -> Unit)?
) :
    () -> Unit {
    override fun invoke() {
        mediaPlayer.release()
        activity.mediaPlayer = null
        callback?.invoke()
    }
}
