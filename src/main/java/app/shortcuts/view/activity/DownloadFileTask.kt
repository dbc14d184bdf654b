/*
 * Runs as a no-argument function that asks the server for a file's info, queues the file for
 * download in the local database, and then starts the download service. The request runs on the IO
 * scheduler. Its subscription is added to the activity's disposables, so the activity can dispose
 * it. The success callback first checks the download and archive tables and inserts one row only
 * when neither holds the file number. It then posts a fragment message and a start call to the
 * activity's handler, and finally passes the list, which may be empty, to the activity's image
 * saving.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.widget.Toast
import app.shortcuts.MainApplication
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.model.AppConfigure
import app.shortcuts.retrofit.RetrofitClient
import io.reactivex.schedulers.Schedulers

/**
 * DownloadFileTask
 * 다운로드 작업 Task
 */
class DownloadFileTask(
    private val fileno: String,
    private val mode: String,
    private val key: String,
    private val activity: MainActivity
) : () -> Unit {
    /**
     * Each call sends a fresh request, and the task keeps no state between calls; once a row for
     * this file number exists, the count checks below skip the insert.
     */
    override fun invoke() {
        activity.disposables.add( // Disposable에 추가한다.
            RetrofitClient.mainService.getFileInfo(fileno, mode, key, "down")
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .doOnSuccess { retFileInfo ->
                    if (retFileInfo == null) {
                        // A null info returns from the callback before any database work, so no
                        // fragment message is posted and no download is started.
                        Log.d("MainFragment", "downloadFile RetFileInfo null")
                        return@doOnSuccess
                    }

                    // DB에 추가하고 ...
                    // 영화 이미지 다운로드 받아라 ...
                    val downloadRepository = activity.downloadRepository
                    // canProcess stays true only when both the download table and the archive
                    // table have no row for this file id; for example, an archive count of 1 makes
                    // it false, and nothing is inserted.
                    var canProcess =
                        downloadRepository.downloadDao.checkfileIdCount(fileno.toLong()) <= 0
                    canProcess =
                        canProcess && activity.archiveRepository.archiveDao.checkfileIdCount(fileno.toLong()) <= 0
                    var arDownList: List<DownloadEntity> = emptyList()
                    if (canProcess) {
                        // Builds a single entity from the server info plus this task's mode and
                        // key; the storage flag is 1 when AppConfigure.isSDCard is set and 0
                        // otherwise.
                        arDownList = listOf(
                            DownloadEntity(
                                0L,
                                retFileInfo.category,
                                retFileInfo.bbsno.toLong(),
                                fileno.toLong(),
                                retFileInfo.name,
                                retFileInfo.size.toLong(),
                                "",
                                mode,
                                0,
                                0,
                                0,
                                retFileInfo.imgurl,
                                0,
                                retFileInfo.duration.toInt(),
                                0,
                                if (AppConfigure.isSDCard) 1 else 0,
                                key,
                                retFileInfo.expireDate
                            )
                        )
                        Log.d(
                            "MainActivity",
                            "downloadFile: category : " + retFileInfo.category
                        )
                        activity.downloadRepository.downloadDao.insertAllBySetOrder(arDownList)
                    }
                    // The fragment message and the service start run on the activity's handler,
                    // and they run even when no row was inserted, as in the already-queued case.
                    activity.handler.post {
                        activity.onFragmentMessage(1)
                        // 다운로드 시작을 해라...
                        val application = activity.application
                        if (application is MainApplication) {
                            val proxy =
                                application.downloadServiceProxy
                            // When the application has no download service proxy, no start call is
                            // made.
                            proxy?.startDownload()
                        }
                    }
                    // This still runs on the IO thread after the post is queued; in the duplicate
                    // case it gets an empty list.
                    activity.saveImage(arDownList, activity)
                }
                // A failed request, or a file number or info that is not a number, ends here.
                .subscribe({ }, {
                    // Errors arrive on the IO thread because of observeOn, so the toast is moved
                    // onto the UI thread.
                    activity.runOnUiThread {
                        Toast.makeText(activity, "다운로드 데이터에 문제가 있습니다.", Toast.LENGTH_LONG).show()
                    }
                })
        )
    }
}
