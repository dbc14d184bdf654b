/*
 * Fetches board file info with the "down" argument on the IO scheduler, passes it to the download
 * observer, and stores the subscription in the activity's disposables.
 */
package app.shortcuts.view.activity

import app.shortcuts.retrofit.RetrofitClient
import io.reactivex.schedulers.Schedulers

class MainActivityDownloadBoardAction(private val bbsno:String,private val mode:String,private val key:String, private val activity:MainActivity):()->Unit {
    override fun invoke() {
        // Observing on IO keeps the observer's DAO calls off the main thread.
        val disposable = RetrofitClient.mainService
            .getBoardFileInfo(bbsno, mode, key, "down")
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(MainActivityDownloadBoardObserver(mode,key,activity,bbsno))
        activity.disposables.add(disposable)
    }

}
