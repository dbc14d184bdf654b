/*
 * Gives Room-generated access to the archive table: deletes, reads as LiveData, RxJava Single or
 * plain lists, and single-column updates of order, file name, position and the play flag. Most
 * methods are single queries. insertBySetOrder chains insert with updateOrderNumSyncId so a new
 * row follows all others in order_number, and updateOrderList issues one update per pair. Methods
 * with plain return types block, so Room requires them to run off the main thread.
 */
package app.shortcuts.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.db.entity.ArchiveMinimumEntity

import io.reactivex.Single

@Dao
abstract class ArchiveDao(private val classId: Int) {

    /**
     * Removes every row whose id is in ids; ids with no matching row are skipped, and an empty
     * list deletes nothing.
     */
    @Query("DELETE FROM Archive WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)

    @Query("UPDATE Archive SET order_number = :orderNumber WHERE id = :id")
    abstract fun updateOrderNumById(orderNumber: Long, id: Long)

    @Query("UPDATE Archive SET filename = :filename WHERE id = :id")
    abstract fun updateFileName(filename: String, id: Long)

    /**
     * The LiveData queries again and emits a fresh list whenever the archive table changes.
     */
    @Query("SELECT * FROM archive WHERE category = :category ORDER BY last_position DESC")
    abstract fun getList(category: String): LiveData<List<ArchiveEntity>>

    @Query("SELECT * FROM archive order by id ")
    abstract fun getOneTimeAllList(): List<ArchiveEntity>

    /**
     * If several rows share fileId, the lowest id is returned; if none match, Room's Single fails
     * with EmptyResultSetException.
     */
    @Query("SELECT * FROM archive  WHERE fileid = :fileId ORDER BY id ")
    abstract fun selectDataByFileID(fileId: Long): Single<ArchiveEntity>

    @Query("SELECT * FROM archive ORDER BY id ASC")
    abstract fun getAll(): LiveData<List<ArchiveEntity>>

    /**
     * Returns 0 when no row has this fileId.
     */
    @Query("SELECT count(fileid) FROM archive WHERE fileid = :fileId")
    abstract fun checkfileIdCount(fileId: Long): Long

    @Query("SELECT count(id) FROM archive WHERE fileid =:fileId AND filename = :filename")
    abstract fun selectImportExistFileCount(fileId: Long, filename: String): Int

    @Insert
    abstract fun insert(entity: ArchiveEntity): Long

    @Query(
        "UPDATE Archive SET last_position = :position WHERE id = :id"
    )
    abstract fun updateLastPosition(position: Int, id: Long)

    @Query(
        "UPDATE Archive SET last_play_check = :check WHERE id = :id"
    )
    abstract fun updateLastPlayCheck(check: Int, id: Long)

    @Query(
        "UPDATE Archive SET last_play_check = 0 WHERE last_play_check = 1"
    )
    /**
     * Clearing every flag before calling updateLastPlayCheck(1, id) leaves that id as the only row
     * flagged 1.
     */
    abstract fun updateLastPlayCheckClear()

    @Query(
        "SELECT id, contents_id, fileid, filename , download_thumb_url FROM archive ORDER BY id ASC"
    )
    abstract fun selectAllListMinimum(): Single<List<ArchiveMinimumEntity>>

    /**
     * insert returns the new row id, and updateOrderNumSyncId needs it to address the row, so the
     * insert must come first. For example, if the other rows' largest order_number is 7, the new
     * row gets 8.
     */
    open fun insertBySetOrder(entity: ArchiveEntity){
        updateOrderNumSyncId(insert(entity))
    }

    /**
     * Each pair is (id, order number).
     */
    open fun updateOrderList(orderList: List<Pair<Long, Long>>){
        // Each pair is applied with one update, in list order, whatever classId holds.
        when (classId){
            0 -> { orderList.forEach { updateOrderNumById(it.second.toLong(), it.first.toLong()) } }
            else -> { orderList.forEach { updateOrderNumById(it.second.toLong(), it.first.toLong()) } }
        }
    }

    /**
     * Sets the row's order_number to its own id, so newer rows come later.
     */
    @Query("UPDATE archive SET order_number = (SELECT max(order_number) + 1 FROM archive where id != :id) WHERE id = :id")
    abstract fun updateOrderNumSyncId(id: Long)
}
