/*
 * Asks the server for the video that follows the one in data, sending the content and file ids as
 * strings, and passes the reply to the player's loadPlayData.
 */
package app.shortcuts.view.activity

import app.shortcuts.model.PlayVideoData
import app.shortcuts.retrofit.RetrofitClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

// Runnable that asks the server about the video to play after the given one
class CheckNextPlayRunnable(private val data: PlayVideoData, private val activity: MfPlayerActivity) : Runnable {
    override fun run() {
        // The request runs on the io scheduler and loadPlayData runs on the main thread. Errors
        // are swallowed, so a failure leaves the current state as it is.
        val observer = RetrofitClient.mainService
            .checkNextPlay(data.contentId.toString(), data.fileID.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { it -> activity.loadPlayData(it) }, Consumer { it -> })
        // Added to the activity's disposables, so disposing that set also cancels a request still
        // in flight.
        activity.disposables.add(observer)
    }
}
