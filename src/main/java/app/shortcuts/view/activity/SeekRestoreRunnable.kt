/*
 * Restores the saved playback position for the current file. It loads the seek record for the
 * file's fileID on an IO thread and handles the result on the main thread. A success goes to
 * SeekListener with this player, and an error goes to PlaySeekSaveCallback.
 */
package app.shortcuts.view.activity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.videolan.libvlc.MediaPlayer

internal class SeekRestoreRunnable(
    private val activity: MfPlayerActivity,
    private val player: MediaPlayer
) : Runnable {

    override fun run() {
        activity.playVideoData?.let { playVideoData ->
            if (playVideoData.fileID != 0L) {
                val disposable = activity.playSeekRepository.getSeek(playVideoData.fileID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        SeekListener(player, activity)::invoke,
                        PlaySeekSaveCallback(activity, playVideoData)::invoke
                    )

                // The subscription is kept in the activity's disposables, so it is disposed along
                // with the others.
                activity.disposables.add(disposable)
            }
        }
    }
}
