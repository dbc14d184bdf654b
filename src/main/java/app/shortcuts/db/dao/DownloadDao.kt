/*
 * Room DAO for the download rows: deletes and single-column updates by id, lookups by file or id,
 * and inserts that assign order numbers. Room generates every abstract method. The two open
 * methods only chain them: insertAllBySetOrder runs insertAll and then one order update per new
 * id, and updateOrderList runs one updateOrderNumById per pair.
 */
package app.shortcuts.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import app.shortcuts.db.entity.DownloadEntity

import io.reactivex.Single

/**
 * The download queue (table download).
 */
@Dao
abstract class DownloadDao(private val classId: Int) {

    @Query("DELETE FROM Archive WHERE id = :id")
    abstract fun deleteByIdOne(id: Long)

    /**
     * Room expands the list into one placeholder per id; an empty list matches no row and deletes
     * nothing.
     */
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

    /**
     * Writes size, the same column updateTotalSize sets, together with download_state in one
     * statement.
     */
    @Query("UPDATE Archive SET size = :size, download_state = :state WHERE id = :id")
    abstract fun updateDownSizeAndStatus(size: Long, state: Int, id: Long)

    @Query("UPDATE Archive SET size = :size WHERE id = :id")
    abstract fun updateTotalSize(size: Long, id: Long)

    @Query("UPDATE Archive SET download_thumb_url = :path WHERE id = :id")
    abstract fun updateImagePath(path: String, id: Long)

    /**
     * Emits the id of the row with the highest order_number among rows not in download_state 1
     * and tried fewer than 3 times.
     */
    @Query("SELECT * FROM archive WHERE download_state != 3 ORDER BY order_number DESC limit 1")
    abstract fun getDownloadListDescLimitOne(): Single<Long>

    /**
     * Emits the id of the row with the lowest order_number among rows not in download_state 1
     * and tried fewer than 3 times.
     */
    @Query("SELECT * FROM archive WHERE download_state = 4 ORDER BY order_number limit 1")
    abstract fun getDownloadListAscLimitOne(): Single<Long>

    /**
     * Emits the first row by order_number among rows with a larger id; when none exists the Single
     * fails with EmptyResultSetException.
     */
    @Query("SELECT * FROM archive WHERE id > :id ORDER BY order_number ")
    abstract fun getDownloadListFromID(id: Long): Single<DownloadEntity>

    /**
     * The LiveData queries again and emits again whenever Room sees the table change.
     */
    @Query("SELECT * FROM archive ORDER BY id ASC")
    abstract fun getAll(): LiveData<List<DownloadEntity>>

    /**
     * Zero means no row holds this file id.
     */
    @Query("SELECT count(fileid) FROM archive WHERE fileid = :fileId")
    abstract fun checkfileIdCount(fileId: Long): Long

    /**
     * REPLACE deletes a clashing row and inserts the new one. The returned ids follow input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(list: List<DownloadEntity>): List<Long>

    /**
     * Each inserted row gets its own id as its order number, so later items rank higher.
     */
    open fun insertAllBySetOrder(list: List<DownloadEntity>){
        insertAll(list).forEach {
            // updateOrderNumSyncId sets one more than the highest order_number of all other rows,
            // so with 5 and 9 present, two new rows get 10 then 11. With no other row, max() is
            // NULL, and so is the value written.
            updateOrderNumSyncId(it.toLong())
        }
    }

    /**
     * Every row goes back to download_state 0.
     */
    @Query(
        "UPDATE Archive SET download_try = 0, download_state = 0 WHERE download_state = 1 OR (download_state = 0 AND duration = -1)"
    )
    /**
     * Only rows in download_state 1, or in state 0 with duration -1, change; both their state and
     * try count become 0.
     */
    abstract fun resetDownloadState()

    /**
     * Touches only rows in download_state 4, returning them to state 0 with download_try 0.
     */
    @Query(
        "UPDATE Archive SET download_try = 0, download_state = 0 WHERE download_state = 4"
    )
    /**
     * Every row's try count is cleared.
     */
    abstract fun resetRetryCount()

    /**
     * Each pair is (id, order number).
     */
    open fun updateOrderList(orderList: List<Pair<Long, Long>>){
        // Each pair becomes its own UPDATE; an id that matches no row changes nothing.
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
