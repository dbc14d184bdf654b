package app.shortcuts.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 0 lets Room assign the key on insert. seek starts at 0.
 */
@Entity(tableName = "PlaySeek")
data class PlaySeekEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val contents_id: Long,

    val fileID: Long,

    val seek: Long = 0,

    val lastDate: Long
)
