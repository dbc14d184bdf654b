/*
 * Handles a failure by recording the video's content ID and file ID with the current timestamp,
 * then marking loading as complete.
 */
package app.shortcuts.view.activity

import app.shortcuts.db.entity.PlaySeekEntity
import app.shortcuts.model.PlayVideoData
import app.shortcuts.utility.toTimestamp

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import java.util.Date

class PlaySeekSaveCallback(
    private val activity: MfPlayerActivity,
    private val playVideoData: PlayVideoData
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // A fileID of 0 skips the insert; otherwise it runs on the IO scheduler and its
        // subscription is tracked in activity.disposables.
        if (playVideoData.fileID != 0L) activity.playSeekRepository.playSeekDao.insert(
            PlaySeekEntity(
                playVideoData.contentId,
                playVideoData.fileID, Date().toTimestamp()
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {}
            .addTo(activity.disposables)
        // Set at once, without waiting for the insert to finish.
        activity.loadCompleteCheck = true
    }
}
