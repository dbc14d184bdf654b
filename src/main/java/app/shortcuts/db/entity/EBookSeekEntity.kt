package app.shortcuts.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Last page read of an e-book file (table ebook_seek).
 */
@Entity(tableName = "ebook_seek")
data class EBookSeekEntity(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val contents_id: Long,

    val fileid: Long,

    val last_page: Long,

    @ColumnInfo(name = "last_date")
    val lastDate: Long
)
