/*
 * Maps a play_seek row holding a seek value and lastDate for a contents_id and fileid pair. id and
 * seek default to 0, so a new row gets a generated id.
 */
package app.shortcuts.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "play_seek")
data class PlaySeekEntity(

    @JvmField
    val contents_id: Long,

    @JvmField
    @ColumnInfo(name = "fileid")
    val fileID: Long,

    @JvmField
    @ColumnInfo(name = "last_date")
    val lastDate: Long,

    @JvmField
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @JvmField
    val seek: Long = 0,
)
