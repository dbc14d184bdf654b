/*
 * Forwards changes to download rows to the download DAO of the shared DownloadDatabase instance.
 * Some methods call the DAO directly and block the caller until it returns. Others launch on an IO
 * scope and return at once, so a later direct call can reach the database before an earlier
 * launched one.
 */
package app.shortcuts.db

import android.app.Application
import app.shortcuts.db.dao.DownloadDao
import app.shortcuts.db.database.DownloadDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadRepository(application: Application) {

    val downloadDao : DownloadDao = DownloadDatabase.getInstance(application).downloadDao()
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * When async is true the update is launched on scope and this returns at once; when false it
     * runs on the caller's thread and returns only after the DAO call.
     */
    fun downloadUpdateDownloadState(state: Int, id: Long, async: Boolean) {
        if (async) {
            scope.launch {
                downloadDao.updateDownloadState(state,id)
            }
        } else {
            downloadDao.updateDownloadState(state,id)
        }

    }

    fun downloadDeleteFromID(id: Long){
        downloadDao.deleteByIdOne(id)
    }

    fun downloadUpdateDownSize(size: Long, id: Long) {
        downloadDao.updateDownloadSize(size,id)
    }

    fun downloadUpdateDownSizeAndStatus(size: Long, status: Int, id: Long) {
        downloadDao.updateDownSizeAndStatus(size,status,id)
    }

    fun downloadUpdateRetryCount(count: Int, fileID: Long) {
        downloadDao.updateDownloadRetryCount(count,fileID)
    }

    fun downloadUpdateTotalSize(length: Long, id: Long) {
        downloadDao.updateTotalSize(length,id)
    }

    fun downloadDeleteDownloadList(ids : List<Long>){
        scope.launch {
            downloadDao.deleteById(ids)
        }
    }

    /**
     * Both resets are launched, so rows may still hold old counts or states right after these
     * methods return.
     */
    fun downloadRetryCountReset() {
        scope.launch {
            downloadDao.resetRetryCount()
        }

    }

    fun downloadStatusReset() {
        scope.launch {
            downloadDao.resetDownloadState()
        }
    }

    fun downloadUpdateImagePath(imgPath: String, fileID: Long) {
        scope.launch {
            downloadDao.updateImagePath(imgPath,fileID)
        }
    }

    fun downloadUpdateOrderList(orderList: List<Pair<Long, Long>>) {
        scope.launch {
            downloadDao.updateOrderList(orderList)
        }
    }

}
