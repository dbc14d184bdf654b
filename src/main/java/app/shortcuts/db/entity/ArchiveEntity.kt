/*
 * Maps one row of the archive table. An id of 0 lets SQLite assign the key on insert. order_number
 * is mutable so callers can reorder rows.
 */
package app.shortcuts.db.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "archive")
data class ArchiveEntity(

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
    val download_type: String,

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
    val is_delete_check: Int,

    @JvmField
    val last_play_check: Int,

    @JvmField
    val md5: String,
){
    @Ignore
    var viewData = ArchiveViewData()
}
