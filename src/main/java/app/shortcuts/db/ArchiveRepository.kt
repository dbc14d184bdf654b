/*
 * Reads and writes archive entries through the archive DAO of the shared DownloadDatabase
 * instance. Lists come back as LiveData chosen by category. Inserts run on the caller's thread.
 * Deletes and updates are launched on an IO scope and return at once, so callers get no signal
 * when they finish.
 */
package app.shortcuts.db

import android.app.Application
import androidx.lifecycle.LiveData
import app.shortcuts.db.dao.ArchiveDao
import app.shortcuts.db.database.DownloadDatabase
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.model.enumerate.CategoryInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ArchiveRepository(application: Application) {

    val archiveDao : ArchiveDao = DownloadDatabase.getInstance(application).archiveDao()
    /**
     * Each launch here starts its own coroutine on the IO pool, so two writes made in quick
     * succession may run in either order.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * All is the only category not filtered by its code.
     */
    fun archiveGetList(info: CategoryInfo): LiveData<List<ArchiveEntity>> = when(info){
        CategoryInfo.All -> {
            archiveDao.getAll()
        }

        else -> {
            archiveDao.getList(info.code)
        }
    }

    fun archiveInsert(entity: ArchiveEntity) {
        // Not launched on scope, so this blocks the caller until the DAO returns.
        archiveDao.insertBySetOrder(entity)
    }

    fun archiveDeleteItemList(ids : List<Long>){
        scope.launch {
            archiveDao.deleteById(ids)
        }
    }

    fun updateFleName(filename: String, id: Long) {
        scope.launch {
            archiveDao.updateFileName(filename,id)
        }
    }

    fun archiveUpdateOrderList(orderList: List<Pair<Long, Long>>) {
        scope.launch {
            archiveDao.updateOrderList(orderList)
        }
    }

    fun archiveUpdateLastPosition(seek: Int, fileid: Long) {
        scope.launch {
            archiveDao.updateLastPosition(seek,fileid)
        }
    }

}
