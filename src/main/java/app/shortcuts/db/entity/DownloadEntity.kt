package app.shortcuts.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * This entity is the one registered in DownloadDatabase, so its fields define the Archive columns
 * the queries use.
 */
@Entity(tableName = "Archive")
data class DownloadEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long,

    val category: String,

    val contents_id: Long,

    val fileid: Long,

    val filename: String,

    val size: Long,

    val server_filename: String,

    val download_type: String,

    val download_state: Int,

    val download_size: Long,

    val download_try: Int,

    val download_thumb_url: String,

    var order_number: Long,

    val duration: Int,

    val last_position: Int,

    val is_sdcard: Int,

    val secret_key: String,

    val expire_date: Long
){
    /**
     * Not a column. It resets to defaults whenever a row is loaded.
     */
    @Ignore
    var viewData = DownloadViewData()
}
