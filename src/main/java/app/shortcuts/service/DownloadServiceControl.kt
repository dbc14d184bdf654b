/*
 * Runs one resumable file download for a service and mirrors its progress in a foreground
 * notification. downloadNormalFile, which normalFileDownload wraps in a Single, fetches a download
 * URL and writes bytes into a ".tmepdown" temp file, starting where an earlier attempt stopped. It
 * records size and numeric state on the download row as it goes, and on completion hands off to
 * finishDownload, which renames the file and moves the row into the archive. Notification work
 * goes to a main-looper handler as START, UPDATE and END messages, and the finally block always
 * sends END. Every reported outcome arrives as a DownloadStatus through onSuccess.
 */
package app.shortcuts.service

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StatFs
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import app.shortcuts.MainApplication
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.DownloadRepository
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.enumerate.CategoryInfo
import app.shortcuts.model.enumerate.DownloadStatus
import app.shortcuts.retrofit.RetrofitClient
import app.shortcuts.utility.file.Storage
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.utility.file.toFileSize
import app.shortcuts.utility.file.toMd5Hash
import app.shortcuts.utility.file.toProgressPercent
import app.shortcuts.utility.network.NetworkCheckUtil
import app.shortcuts.view.activity.MainActivity

import com.mnt.aos.applefile.shortcuts.R

import io.reactivex.Single
import io.reactivex.SingleEmitter

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.RandomAccessFile
import java.lang.ref.WeakReference
import java.net.SocketException
import java.net.URL

/**
 * Holds the repositories, service and notification state shared by every download this instance
 * runs; the companion functions take it as an explicit parameter instead of using this.
 */
class DownloadServiceControl (
    val application: MainApplication,
    val downloadRepository: DownloadRepository,
    val archiveRepository: ArchiveRepository,
    val service: Service
) {
    companion object {
        @JvmField
        val TAG: String = Companion::class.java.simpleName

        /**
         * Values for Message.what; DownloadNotificationHandler branches on exactly these three.
         */
        private const val DOWNLOAD_START_MESSAGE = 1
        private const val DOWNLOAD_UPDATE_MESSAGE = 2
        private const val DOWNLOAD_END_MESSAGE = 3

        /**
         * Renames the finished temp file, archives it and takes its row out of the queue. A failed
         * rename is stored as state 4 (쓰기실패) and counts as a try.
         */
        private fun finishDownload(
            serviceControl: DownloadServiceControl,
            downloadEntity: DownloadEntity,
            tempFileName: String,
            total: Long,
            emitter: SingleEmitter<DownloadStatus>
        ) {
            // tempFileName is expected to end in ".tmepdown", and stripping it gives the final
            // name, so the archived path and its MD5 refer to the renamed file.
            val tempFile: File = File(tempFileName)
            val fullDownFileName = tempFileName.replace(".tmepdown", "")
            val isSucess = tempFile.renameTo(File(fullDownFileName))
            if (isSucess) {
                // The archive row stores the final path's MD5 and uses total as its size.
                val archiveEntity = ArchiveEntity(
                    0L,
                    downloadEntity.category,
                    downloadEntity.contents_id,
                    downloadEntity.fileid,
                    downloadEntity.filename,
                    total,
                    downloadEntity.download_type,
                    downloadEntity.download_thumb_url,
                    downloadEntity.order_number,
                    downloadEntity.duration,
                    downloadEntity.last_position,
                    downloadEntity.is_sdcard,
                    0,
                    0,
                    toMd5Hash(fullDownFileName)
                )
                // The archive insert comes before the queue delete, so a failure between the two
                // leaves the row in both tables rather than in neither.
                serviceControl.archiveRepository.archiveInsert(archiveEntity)
                serviceControl.downloadRepository.downloadDeleteFromID(downloadEntity.id)
                emitter.onSuccess(DownloadStatus.Sucess)
            } else {
                // The row is not deleted here, so the partial or complete temp file stays queued
                // with a raised try count.
                serviceControl.downloadRepository.downloadUpdateDownloadState(4, downloadEntity.id, false)
                serviceControl.downloadRepository.downloadUpdateRetryCount(downloadEntity.download_try + 1, downloadEntity.id)
                emitter.onSuccess(DownloadStatus.DiskError)
            }
        }

        /**
         * Results always go through emitter.onSuccess, so failures arrive as a DownloadStatus
         * value and not as an error. Each outcome also writes its own numeric state to the
         * download row. A stopped task, whose emitter is disposed, reports nothing.
         */
        @SuppressLint("CheckResult")
        fun downloadNormalFile(
            serviceControl: DownloadServiceControl,
            downloadEntity: DownloadEntity,
            emitter : SingleEmitter<DownloadStatus>
        ) {
            // Every caught exception and the missing-info path report this same status, whatever
            // state number they write to the row.
            val retReadError = DownloadStatus.NetworkError
            // IDs are taken per call, so downloads running at the same time get different
            // notification IDs within the generator's range.
            val notifyID = serviceControl.notifyIDGen()
            var inStream: InputStream? = null
            var currentFile: RandomAccessFile? = null
            try {
                Log.d(TAG, "normalFileDownload : 1" )
                // START is posted before anything can fail, which is why the finally block can
                // send END unconditionally.
                val message = serviceControl.notifyHandler.obtainMessage()
                message.what = DOWNLOAD_START_MESSAGE
                message.obj = NotifyData(
                    notifyID,
                    downloadEntity.filename,
                    0
                )
                serviceControl.notifyHandler.sendMessage(message)
                // State 1 is the only write with the flag set to true; every later state write
                // passes false.
                serviceControl.downloadRepository.downloadUpdateDownloadState(1, downloadEntity.id, true)
                Log.d(TAG, "normalFileDownload : 2" )
                // EBook rows ask the origin endpoint and all other categories ask the normal one.
                // A thrown call and a null body both give null and take the state-6 branch below.
                val normalDownLoadInfo = try {
                    when {
                        downloadEntity.category != CategoryInfo.EBook.code ->
                            RetrofitClient.mainService.getNormalDownloadInfo(downloadEntity.fileid.toString(),"mobile",downloadEntity.secret_key).execute().body()
                        else -> {
                            Log.d(TAG, "normalFileDownload : 3" )
                            RetrofitClient.mainService.getNormalOriginDownloadInfo(downloadEntity.fileid.toString(),"mobile",downloadEntity.secret_key).execute().body()
                        }
                    }
                } catch (e : Exception) { null }
                Log.d(TAG, "normalDownloadInfo : $normalDownLoadInfo" )
                // let is inline, so the return statements inside it leave downloadNormalFile
                // itself; the finally block still runs for each of them.
                normalDownLoadInfo?.let { downloadInfo ->
                    val fullDownFileName = makeFullFilePath(serviceControl.application, downloadEntity.contents_id, downloadEntity.is_sdcard == 1, "mobile", downloadEntity.filename) + ".tmepdown"
                    Log.d(TAG, "startDownFilesize : $fullDownFileName" )
                    // This size is the resume offset. For example, 4000 bytes already on disk
                    // means the write seek and the Range header both start at 4000.
                    val downFileSize = fullDownFileName.toFileSize()
                    // If the temp file already holds the full size, it is finished without opening
                    // a connection.
                    if (downloadEntity.size == downFileSize) {
                        Log.d(TAG, "normalFileDownload : 5" )
                        finishDownload(serviceControl, downloadEntity, fullDownFileName, downFileSize, emitter)
                        return
                    }
                    Log.d(TAG, "startDownFilesize : $downFileSize" )
                    // Only non-SD-card rows query StatFs on the first external files dir. When
                    // that storage is not mounted the result is -1, so the check below stops the
                    // download with DiskFull whenever any bytes are missing.
                    val storageSpace = when {
                        downloadEntity.is_sdcard == 1 -> {
                            Log.d(TAG, "normalFileDownload : 6" )
                            Storage.getAvailableSDCardMemorySize(serviceControl.application)
                        }
                        else -> {
                            Log.d(TAG, "normalFileDownload : 7" )
                            val pathList =  ContextCompat.getExternalFilesDirs(serviceControl.application.applicationContext,null)
                            when {
                                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED -> {
                                    val stat = StatFs(pathList[0].path)
                                    val blockSize = stat.blockSizeLong
                                    val availableBlocks = stat.availableBlocksLong
                                    blockSize * availableBlocks
                                }
                                else -> -1L
                            }
                        }
                    }
                    // Free space is compared with the bytes still missing.
                    if (storageSpace < downloadEntity.size - downFileSize) {
                        Log.d(TAG, "normalFileDownload : 8" )
                        // State 5 keeps the bytes already on disk as the row's down size, and the
                        // row counts one more try.
                        serviceControl.downloadRepository.downloadUpdateDownSizeAndStatus(downFileSize, 5, downloadEntity.id)
                        serviceControl.downloadRepository.downloadUpdateRetryCount(downloadEntity.download_try + 1, downloadEntity.id)
                        emitter.onSuccess(DownloadStatus.DiskFull)
                        return
                    }
                    var len: Int
                    // This stays -1 when content-length is missing or cannot be parsed. In that
                    // case the size from the file info is the total.
                    var remainSize = -1L
                    var currentFileSize = downFileSize
                    Log.d(TAG, "currentFileSize : $currentFileSize" )
                    // Each read copies at most 10240 bytes before progress and the checks below
                    // are re-evaluated.
                    val buffer = ByteArray(10240)
                    // Starting at 0 makes the first chunk always pass the one-second check, so the
                    // notification updates right after the first write.
                    var t = 0L
                    // Mode "rw" creates the file when absent and keeps existing content, so the
                    // seek can append after the earlier part.
                    val randomFile = RandomAccessFile(fullDownFileName, "rw")
                    currentFile = randomFile
                    randomFile.seek(currentFileSize)
                    Log.d(TAG, "download full file Path : $fullDownFileName" )
                    Log.d(TAG, "download Url ${downloadInfo.downUrl}" )
                    val connect = URL(downloadInfo.downUrl).openConnection()
                    Log.d(TAG, "connection $connect" )
                    // Resume from the bytes already written to the temp file
                    connect.setRequestProperty("Range", "bytes=" + currentFileSize + "-")
                    // Connect and read each give up after 10 seconds; a resulting timeout is
                    // caught by the outer handlers and recorded as a failure.
                    connect.connectTimeout = 10000
                    connect.readTimeout = 10000
                    connect.connect()
                    try {
                        val len1: Long = connect.getHeaderField("content-length").toLong()
                        Log.d(TAG, "download len : " + len1 + " ")
                        remainSize = connect.getHeaderField("content-length").toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    Log.d(TAG, "remainSize: " + remainSize + " ")
                    // With a Range request content-length counts only the remaining bytes. For
                    // example, 6000 remaining plus 4000 on disk gives a total of 10000.
                    val total = if (remainSize < 0) downloadEntity.size else remainSize + currentFileSize
                    Log.d(TAG, "newSize: " + total + " ")
                    // The row's size is rewritten when the server's figure differs, so a later
                    // resume compares against the new total.
                    if(total != downloadEntity.size) {
                        Log.d(TAG, "normalFileDownload : 9" )
                        serviceControl.downloadRepository.downloadUpdateTotalSize(total, downloadEntity.id)
                    }
                    val inputStream = connect.inputStream
                    inStream = inputStream
                    // The loop ends only at end of stream or through one of the early returns
                    // below, each of which leaves the temp file in place.
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        currentFileSize += len
                        val t1 = System.currentTimeMillis()
                        randomFile.write(buffer, 0, len)
                        // This check runs after each chunk is written, so with the preference on,
                        // losing Wi-Fi stops the transfer within one buffer and stores state 7.
                        if (AppConfigure.preferences.getBoolean("UseBlockLTE", false) && !serviceControl.networkCheckUtil.isWIFIConnected()) {
                            Log.d(TAG, "normalFileDownload : 10" )
                            serviceControl.downloadRepository.downloadUpdateDownSizeAndStatus(
                                downFileSize,
                                7,
                                downloadEntity.id
                            )
                            serviceControl.downloadRepository.downloadUpdateRetryCount(
                                downloadEntity.download_try + 1,
                                downloadEntity.id
                            )
                            emitter.onSuccess(DownloadStatus.MobileNetworkBlock)
                            return
                        }
                        // A stopped task keeps its part, which a later start resumes.
                        if (emitter.isDisposed) {
                            // State 2 with the current byte count lets a later start resume at the
                            // last written byte; no status is emitted.
                            serviceControl.downloadRepository.downloadUpdateDownSizeAndStatus(currentFileSize, 2, downloadEntity.id)
                            return
                        }
                        // Row size and notification are refreshed at most once per second, however
                        // many chunks arrive in between.
                        if (t1 >= 1000 + t) {
                            Log.d(TAG, "normalFileDownload :11" )
                            serviceControl.downloadRepository.downloadUpdateDownSize(currentFileSize, downloadEntity.id)
                            val message = serviceControl.notifyHandler.obtainMessage()
                            message.what = DOWNLOAD_UPDATE_MESSAGE
                            Log.d(TAG, "normalFileDownload: download Precent: ${total.toProgressPercent(currentFileSize)}" )
                            message.obj = NotifyData(
                                notifyID,
                                downloadEntity.filename,
                                total.toProgressPercent(currentFileSize)
                            )
                            serviceControl.notifyHandler.sendMessage(message)
                            t = t1
                        }
                    }
                    // Reaching the total finishes the download with total as the archived size;
                    // ending short of it falls through to the stopped state.
                    if (currentFileSize >= total) {
                        Log.d(TAG, "normalFileDownload : 12" )
                        finishDownload(serviceControl, downloadEntity, fullDownFileName, total, emitter)
                        return
                    }
                    // Stream ended before total, so state 2 keeps the row queued for a resume; the
                    // try count is not raised here.
                    Log.d(TAG, "normalFileDownload : 13" )
                    serviceControl.downloadRepository.downloadUpdateDownloadState(2, downloadEntity.id, false)
                    emitter.onSuccess(DownloadStatus.Stoped)
                }?:kotlin.run {
                    Log.d(TAG, "normalFileDownload : 4" )
                    serviceControl.downloadRepository.downloadUpdateDownloadState(6, downloadEntity.id, false)
                    serviceControl.downloadRepository.downloadUpdateRetryCount(downloadEntity.download_try + 1, downloadEntity.id)
                    emitter.onSuccess(retReadError)
                    return
                }
            } catch (e: SocketException) {
                serviceControl.downloadRepository.downloadUpdateDownloadState(6, downloadEntity.id, false)
                serviceControl.downloadRepository.downloadUpdateRetryCount(downloadEntity.download_try + 1, downloadEntity.id)
                emitter.onSuccess(retReadError)
                return
            } catch (e: FileNotFoundException) {
                serviceControl.downloadRepository.downloadUpdateDownloadState(4, downloadEntity.id, false)
                serviceControl.downloadRepository.downloadUpdateRetryCount(downloadEntity.download_try + 1, downloadEntity.id)
                emitter.onSuccess(retReadError)
                return
            } catch (e: Exception) {
                serviceControl.downloadRepository.downloadUpdateDownloadState(2, downloadEntity.id, false)
                serviceControl.downloadRepository.downloadUpdateRetryCount(downloadEntity.download_try + 1, downloadEntity.id)
                emitter.onSuccess(retReadError)
                return
            } finally {
                try {
                    inStream?.close()
                    currentFile?.close()
                } catch (e1: java.lang.Exception) {
                    e1.printStackTrace()
                }
                // END reuses this call's notifyID so the handler cancels the notification that
                // START created.
                val message = serviceControl.notifyHandler.obtainMessage()
                message.what = DOWNLOAD_END_MESSAGE
                message.obj = NotifyData(
                    notifyID,
                    downloadEntity.filename,
                    0
                )
                serviceControl.notifyHandler.sendMessage(message)
                Log.d(TAG, "normalFileDownload: DOWNLOAD_END_MESSAGE" )
            }
        }
    }

    /** Downloads one file, resuming a partial one; the result is its final DownloadStatus. */
    fun normalFileDownload(downloadEntity: DownloadEntity): Single<DownloadStatus> =
        Single.create { downloadNormalFile(this, downloadEntity, it) }

    /** Only "mobile" downloads are served; any other type ends as a network error. */
    fun getExtractedMediaDownloadURLSingle(downloadEntity: DownloadEntity): Single<DownloadStatus> =
        Single.fromCallable(NetworkErrorCallable).map { it as DownloadStatus }

    private val notifyManager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    val notifyBuilder by lazy {
        // On Android O and later the builder is bound to the "info" channel; earlier versions use
        // the channel-less constructor.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                NotificationCompat.Builder(service, "info")
            }
            else -> {
                NotificationCompat.Builder(service)
            }
        }
    }

    /**
     * Counter behind notifyIDGen; it is only changed inside the synchronized method.
     */
    private var currentNotiId = 1000

    /**
     * Pre-increments, so IDs run from 1001 to 2001. For example, 2000 returns 2001, and the next
     * call sees 2001 > 2000, resets to 1000 and returns 1001.
     */
    @Synchronized
    fun  notifyIDGen(): Int{
        return when {
            currentNotiId > 2000 -> {
                currentNotiId = 1000
                ++currentNotiId
            }
            else -> {
                ++currentNotiId
            }
        }
    }

    /**
     * Created at construction, so every download of this instance posts to the same main-thread
     * handler.
     */
    private val notifyHandler: DownloadNotificationHandler = DownloadNotificationHandler(this)

    /**
     * Runs on the main looper, so builder updates and startForeground happen on the main thread
     * while the download runs elsewhere.
     */
    class DownloadNotificationHandler (control: DownloadServiceControl) : Handler(Looper.getMainLooper()) {
        // A weak reference keeps queued messages from holding the control alive; once it is gone,
        // messages are ignored.
        private val mWeakService: WeakReference<DownloadServiceControl> = WeakReference(control)
        override fun handleMessage(msg: Message){
            super.handleMessage(msg)
            mWeakService.get()?.let {
                when {
                    msg.what == DOWNLOAD_START_MESSAGE -> {
                        val data = msg.obj as NotifyData
                        val intent = Intent(it.service.applicationContext, MainActivity::class.java)
                        // On Android S and later the intent is created immutable; earlier versions
                        // use FLAG_UPDATE_CURRENT with request code 0.
                        val pIntent = PendingIntent.getActivity(
                            it.service.applicationContext,
                            0,
                            intent,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                        )
                        // The builder is shared, so START sets the icon and tap intent that later
                        // UPDATE messages keep on the same builder.
                        it.notifyBuilder
                            .apply {
                                setContentTitle("다운로드 0%")
                                setContentText(data.filename)
                                setTicker(it.service.getString(R.string.app_name) + "에서 파일을 다운로드 하고 잇습니다.")
                                setSmallIcon(R.drawable.ic_app_small_applefile)
                                setProgress(100, 0, false)
                                setContentIntent(pIntent)
                                priority = NotificationCompat.PRIORITY_HIGH
                            }
                        // Promotes the service to the foreground under this download's ID before
                        // any UPDATE notify uses that ID.
                        it.service.startForeground(data.notifyID, it.notifyBuilder.build())
                    }
                    msg.what == DOWNLOAD_UPDATE_MESSAGE -> {
                        val data = msg.obj as NotifyData
                        Log.d(TAG, "handleMessage: ${data.procent}" )
                        it.notifyBuilder
                            .apply {
                                setTicker(it.service.getString(R.string.app_name) + "에서 파일을 다운로드 하고 잇습니다.")
                                setContentTitle("다운로드 ${data.procent}%")
                                setContentText(data.filename)
                                setProgress(100, data.procent, false)
                                priority = NotificationCompat.PRIORITY_HIGH
                            }
                        // Reposts under the same ID, replacing the shown notification with the new
                        // percentage.
                        it.notifyManager?.notify(data.notifyID, it.notifyBuilder.build())
                    }
                    msg.what == DOWNLOAD_END_MESSAGE -> {
                        Log.d(TAG, "handleMessage: DOWNLOAD_END_MESSAGE" )
                        val data = msg.obj as NotifyData
                        // The notification is cancelled before stopForeground(true) also removes
                        // the foreground notification.
                        it.notifyManager?.cancel(data.notifyID)
                        it.service.stopForeground(true)
                    }
                }
            }
        }
    }

    /**
     * Built on first use, which happens in the read loop only when the Wi-Fi-only preference is
     * on.
     */
    val networkCheckUtil : NetworkCheckUtil by lazy {
        NetworkCheckUtil(application)
    }

    /**
     * Message payload; procent is passed as progress out of a maximum of 100, and START and END
     * always send 0.
     */
    data class NotifyData(
        val notifyID : Int,
        val filename : String,
        val procent : Int
    )
}
