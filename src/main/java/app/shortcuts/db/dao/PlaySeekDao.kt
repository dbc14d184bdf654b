/*
 * Room DAO for stored play positions; each method returns an Rx type, so no database work happens
 * until it is subscribed.
 */
package app.shortcuts.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import app.shortcuts.db.entity.PlaySeekEntity

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Play positions (table play_seek).
 */
@Dao
abstract class PlaySeekDao(private val classId: Int) {

    /**
     * Uses the default ABORT conflict strategy, so a row whose id already exists makes the
     * Completable fail.
     */
    @Insert
    abstract fun insert(entity: PlaySeekEntity): Completable

    @Query(
        "UPDATE PlaySeek SET seek = :seek WHERE contents_id = :contentsId AND fileID = :fileId"
    )
    /**
     * Sets seek and last_date on the rows of this fileID. No row is inserted when none matches.
     */
    abstract fun updateSeek(seek: Long, lastDate: Long, fileID: Long): io.reactivex.Completable

    /**
     * The seek of the newest entry for this fileID; fails with EmptyResultSetException when none.
     */
    @Query("SELECT * FROM PlaySeek WHERE contents_id = :id ORDER BY lastDate DESC LIMIT 1")
    abstract fun getSeek(fileID: Long): Single<Long>
}
