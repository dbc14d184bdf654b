package app.shortcuts.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.db.entity.ArchiveMinimumEntity
import app.shortcuts.db.entity.PlaySeekEntity

import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class ArchiveDao(private val classId: Int) {

    @Query("DELETE FROM Archive WHERE id = :id")
    abstract fun deleteByIdOne(id: Long)

    @Query("DELETE FROM Archive WHERE id IN (:ids)")
    abstract fun deleteById(ids: List<Long>)

    @Query("UPDATE Archive SET order_number = :orderNumber WHERE id = :id")
    abstract fun updateOrderNumById(orderNumber: Long, id: Long)

    @Query("UPDATE Archive SET download_size = :size WHERE id = :id")
    abstract fun updateDownloadSize(size: Long, id: Long)

    @Query("UPDATE Archive SET download_state = :state WHERE id = :id")
    abstract fun updateDownloadState(state: Int, id: Long)

    @Query("UPDATE Archive SET download_try = :tryCount WHERE id = :id")
    abstract fun updateDownloadRetryCount(tryCount: Int, id: Long)

    @Query("UPDATE Archive SET size = :size, download_state = :state WHERE id = :id")
    abstract fun updateDownSizeAndStatus(size: Long, state: Int, id: Long)

    @Query("UPDATE Archive SET size = :size WHERE id = :id")
    abstract fun updateTotalSize(size: Long, id: Long)

    @Query("UPDATE Archive SET download_thumb_url = :path WHERE id = :id")
    abstract fun updateImagePath(path: String, id: Long)

    @Query("UPDATE Archive SET filename = :filename WHERE id = :id")
    abstract fun updateFileName(filename: String, id: Long)

    @Query("SELECT * FROM archive WHERE category = :category ORDER BY last_position DESC")
    abstract fun getList(category: String): LiveData<List<ArchiveEntity>>

    @Query("SELECT * FROM archive order by id ")
    abstract fun getOneTimeAllList(): List<ArchiveEntity>

    /**
     * Room's Single fails with EmptyResultSetException when no row matches. With several matches,
     * the lowest id wins.
     */
    @Query("SELECT * FROM archive  WHERE fileid = :fileId ORDER BY id ")
    abstract fun selectDataByFileID(fileId: Long): Single<ArchiveEntity>

    /**
     * Picks the row with the highest order_number among rows whose download_state is not 3.
     */
    @Query("SELECT * FROM archive WHERE download_state != 3 ORDER BY order_number DESC limit 1")
    abstract fun getDownloadListDescLimitOne(): Single<ArchiveEntity>

    /**
     * Picks the row with the lowest order_number among rows in download_state 4.
     */
    @Query("SELECT * FROM archive WHERE download_state = 4 ORDER BY order_number limit 1")
    abstract fun getDownloadListAscLimitOne(): Single<ArchiveEntity>

    @Query("SELECT * FROM archive WHERE id > :id ORDER BY order_number ")
    abstract fun getDownloadListFromID(id: Long): Single<List<ArchiveEntity>>

    @Query("SELECT * FROM archive ORDER BY id ASC")
    abstract fun getAll(): LiveData<List<ArchiveEntity>>

    @Query("SELECT count(fileid) FROM archive WHERE fileid = :fileId")
    abstract fun checkfileIdCount(fileId: Long): Long

    @Query("SELECT count(id) FROM archive WHERE fileid =:fileId AND filename = :filename")
    abstract fun selectImportExistFileCount(fileId: Long, filename: String): Int

    @Insert
    abstract fun insert(entity: ArchiveEntity): Long

    /**
     * REPLACE deletes a clashing row and inserts the new one. The returned ids follow input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<ArchiveEntity>): List<Long>

    /**
     * Each returned row id is moved to the end in list order, so later items rank higher. Example:
     * current max 5, two items become 6 and 7.
     */
    fun insertAllBySetOrder(list: List<ArchiveEntity>){
        insertAll(list).forEach {
            updateOrderNumSyncId(it.toLong())
        }
    }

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
     * Only rows holding 1 change. Any other value stays.
     */
    abstract fun updateLastPlayCheckClear()

    @Insert
    abstract fun insert(entity: PlaySeekEntity): Completable

    @Query(
        "UPDATE PlaySeek SET seek = :seek WHERE contents_id = :contentsId AND fileID = :fileId"
    )
    /**
     * Both contents_id and fileID must match. No row is inserted when none matches.
     */
    abstract fun updateSeek(contentsId: Long, fileId: Long, seek: Long): io.reactivex.Completable

    /**
     * Newest entry by lastDate for this contents_id, whatever its fileID.
     */
    @Query("SELECT * FROM PlaySeek WHERE contents_id = :id ORDER BY lastDate DESC LIMIT 1")
    abstract fun getSeek(id: Long): Single<PlaySeekEntity>

    /**
     * Rows in state 1, or in state 0 with duration -1, go back to state 0 with the try count
     * cleared.
     */
    @Query(
        "UPDATE Archive SET download_try = 0, download_state = 0 WHERE download_state = 1 OR (download_state = 0 AND duration = -1)"
    )
    abstract fun resetDownloadState()

    @Query(
        "UPDATE Archive SET download_try = 0, download_state = 0 WHERE download_state = 4"
    )
    /**
     * Rows in state 4 return to state 0 with the try count cleared.
     */
    abstract fun restRetryCount()
    
    @Query(
        "SELECT id, contents_id, fileid, filename , download_thumb_url FROM archive ORDER BY id ASC"
    )
    abstract fun selectAllListMinimum(): Single<List<ArchiveMinimumEntity>>

    /**
     * The order is set after the insert because it needs the generated id.
     */
    fun insertBySetOrder(entity: ArchiveEntity){
        updateOrderNumSyncId(insert(entity))
    }

    /**
     * Each pair is (id, order number). Number is widened to Long, so both Int and Long values are
     * accepted.
     */
    fun updateOrderList(orderList: List<Pair<Number, Number>>){
        when (classId){
            0 -> { orderList.forEach { updateOrderNumById(it.second.toLong(), it.first.toLong()) } }
            else -> { orderList.forEach { updateOrderNumById(it.second.toLong(), it.first.toLong()) } }
        }
    }

    /**
     * Moves the row to the end of the order: one above the highest order_number among the other
     * rows. The row itself is excluded, so its old value never counts. Example: other rows hold 3
     * and 7, so this row gets 8.
     */
    @Query("UPDATE archive SET order_number = (SELECT max(order_number) + 1 FROM archive where id != :id) WHERE id = :id")
    abstract fun updateOrderNumSyncId(id: Long)
}
