package app.shortcuts.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One row of the download queue (table download).
 */
@Entity(tableName = "download")
data class DownloadEntity(

    @PrimaryKey(autoGenerate = true)
    @JvmField
    val id: Long,

    @JvmField
    val category: String,

    @JvmField
    val contents_id: Long,

    @JvmField
    val fileid: Long,

    @JvmField
    val filename: String,

    @JvmField
    val size: Long,

    @JvmField
    @ColumnInfo(name = "svr_filename")
    val server_filename: String,

    @JvmField
    val download_type: String,

    @JvmField
    val download_state: Int,

    @JvmField
    val download_size: Long,

    @JvmField
    val download_try: Int,

    @JvmField
    val download_thumb_url: String,

    @JvmField
    var order_number: Long,

    @JvmField
    val duration: Int,

    @JvmField
    val last_position: Int,

    @JvmField
    val is_sdcard: Int,

    @JvmField
    val secret_key: String,

    @JvmField
    val expire_date: Long
){
    /**
     * Not a column. It resets to defaults whenever a row is loaded.
     */
    @Ignore
    var viewData = DownloadViewData()
}
