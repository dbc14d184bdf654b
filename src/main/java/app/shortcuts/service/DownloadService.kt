/*
 * Runs queued downloads one at a time as a bound service. nextDownload picks one waiting row id
 * from the database, newest or oldest by a user preference, and passes it to startDownload.
 * startDownload loads that row and runs the matching download Single. When the download ends, by
 * success or error, its entry leaves downloadTaskList and nextDownload runs again, so the queue
 * drains as a chain. downloadTaskList, isStarting and lock are shared with clients reached through
 * the binder. Database and download work runs on the io scheduler, results are handled on the main
 * thread, and subscriptions go into disposables, which onDestroy disposes.
 */
package app.shortcuts.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log

import app.shortcuts.MainApplication
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.DownloadRepository
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.enumerate.DownloadStatus

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.locks.ReentrantLock

class DownloadService : Service() {
    /**
     * Lazy, so application is first read after the service is attached to it.
     */
    val downloadRepository: DownloadRepository by lazy { DownloadRepository(application) }
    private val archiveRepository: ArchiveRepository by lazy { ArchiveRepository(application) }
    /**
     * The control object gets this service and both repositories, and is built on first use like
     * them.
     */
    private val downloadServiceControl: DownloadServiceControl by lazy {
        DownloadServiceControl(
            application as MainApplication,
            downloadRepository,
            archiveRepository,
            this
        )
    }

    /**
     * Exists only between onCreate and onDestroy; callers use ?. so a subscription made outside
     * that span is not tracked.
     */
    var disposables: CompositeDisposable? = null
    private val binder: DownloadServiceBinder = DownloadServiceBinder()
    /**
     * Holds row id and download observer pairs; an empty list means no download is running, which
     * nextDownload and DownloadServiceInterface.startDownload test under lock.
     */
    val downloadTaskList: ArrayList<Pair<Long, DisposableSingleObserver<DownloadStatus>>> =
        ArrayList()
    /**
     * Guards downloadTaskList and the isStarting check, and is also taken by
     * DownloadServiceInterface.
     */
    var lock = ReentrantLock()
    /**
     * Set by nextDownload until the task it looks up is in downloadTaskList, so that a second
     * call in that time does not start the same row again. Read and written on the main thread.
     */
    private var isStarting = false

    /**
     * Every bind gets the same binder, which hands out this instance.
     */
    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        // Disposing stops pending lookups and downloads so their callbacks do not run after
        // destroy.
        disposables?.dispose()
        disposables = null
        super.onDestroy()
    }

    /**
     * The outer subscription covers only the row lookup; the inner download disposable is the one
     * recorded in downloadTaskList.
     */
    fun startDownload(id: Long) {
        val disposable = downloadRepository.downloadDao
            .getDownloadListFromID(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()) // 결과 처리는 AndroidSchedulers.mainThread()
            .subscribeWith(object : DisposableSingleObserver<DownloadEntity>() {
                override fun onSuccess(downloadEntity: DownloadEntity) {
                    Log.d("DownloadService", "startDownload  onSuccess")
                    val disposable = downloadAction(downloadEntity)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) // 결과 처리는 AndroidSchedulers.mainThread()
                        .subscribeWith(object : DisposableSingleObserver<DownloadStatus>() {
                            override fun onSuccess(result: DownloadStatus) {
                                Log.d("DownloadService", "downloadAction onSuccess")
                                // The entry must go first, because nextDownload returns at once
                                // while the list is not empty.
                                downloadDeleteTaskList(downloadEntity.id)
                                nextDownload()
                            }

                            override fun onError(exception: Throwable) {
                                Log.d("DownloadService", "downloadAction onError")
                                // A failed download is removed like a successful one, so one
                                // failing row does not halt the chain.
                                downloadDeleteTaskList(downloadEntity.id)
                                nextDownload()
                            }
                        })

                    // Adding the task and clearing isStarting under one lock means nextDownload
                    // always sees either the flag or the entry while this download runs.
                    lock.lock()
                    try {
                        disposables?.add(disposable)
                        val pair = Pair(downloadEntity.id, disposable)
                        downloadTaskList.add(pair)
                        isStarting = false
                    } finally {
                        lock.unlock()
                    }
                }

                override fun onError(exception: Throwable) {
                    Log.d("DownloadService", "startDownload  onError")
                    // The flag is cleared before retrying, or nextDownload would return early.
                    isStarting = false
                    nextDownload()
                }
            })

        disposables?.add(disposable)
    }

    private fun downloadAction(downloadEntity: DownloadEntity): Single<DownloadStatus> {
        // A download_type containing "mobile" goes to normalFileDownload; every other type goes to
        // getExtractedMediaDownloadURLSingle.
        val single = if (downloadEntity.download_type.contains("mobile")) {
            Log.d("DownloadService", "downloadAction : ${downloadEntity.download_type}")
            downloadServiceControl.normalFileDownload(downloadEntity)
        } else {
            downloadServiceControl.getExtractedMediaDownloadURLSingle(downloadEntity)
        }

        return single
    }

    fun downloadDeleteTaskList(id: Long) {
        lock.lock()
        try {
            // Only the first matching entry is removed, and break avoids indexing past the
            // shortened list; an unknown id leaves the list unchanged.
            for (i in 0 until downloadTaskList.size) {
                if (id == downloadTaskList[i].first) {
                    downloadTaskList.removeAt(i)
                    break
                }
            }
        } finally {
            lock.unlock()
        }
    }

    fun nextDownload() {
        Log.d("DownloadService", "nextDownload IN")
        lock.lock()
        try {
            // For example, two calls in quick succession: the first sets isStarting, and the
            // second sees it and returns.
            if (downloadTaskList.size != 0 || isStarting) {
                Log.d("DownloadService", "nextDownload size not zero")
                return
            }
            isStarting = true
        } finally {
            lock.unlock()
        }

        // Load the newest or oldest entry first depending on the user setting
        val preferences = AppConfigure.preferences
        // A false or missing preference selects Oldest.
        val pageOrder = if (preferences.getBoolean("DownloadingListOrderNewest", false)) {
            AppConfigure.PageOrder.Newest
        } else {
            AppConfigure.PageOrder.Oldest
        }

        val single = when (pageOrder) {
            // Each query yields one row id, which goes to startDownload.
            AppConfigure.PageOrder.Newest -> downloadRepository.downloadDao.getDownloadListDescLimitOne()
            AppConfigure.PageOrder.Oldest -> downloadRepository.downloadDao.getDownloadListAscLimitOne()
        }

        val disposable = single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Long>() {
                override fun onSuccess(downloadId: Long) {
                    Log.d("DownloadService", "nextDownload onSuccess + $downloadId")
                    startDownload(downloadId)
                }

                override fun onError(exception: Throwable) {
                    Log.d("DownloadService", "nextDownload OnError + $exception")
                    // Clearing the flag lets a later call try again.
                    isStarting = false
                }
            })

        disposables?.add(disposable)
    }

    inner class DownloadServiceBinder : Binder() {
        val service: DownloadService
            get() =// Returns the enclosing service so clients can call its public methods
                this@DownloadService
    }
}
