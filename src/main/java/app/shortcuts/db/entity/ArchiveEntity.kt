package app.shortcuts.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * SQLite table names ignore case, so "archive" names the same table as "Archive" in the queries.
 */
@Entity(tableName = "archive")
data class ArchiveEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long,

    val category: String,

    val contents_id: Long,

    val fileid: Long,

    val filename: String,

    val size: Long,

    val download_type: String,

    val download_thumb_url: String,

    var order_number: Long,

    val duration: Int,

    val last_position: Int,

    val is_sdcard: Int,

    val is_delete_check: Int,

    val last_play_check: Int,

    val md5: String,
){
    @Ignore
    var viewData = ArchiveViewData()
}
