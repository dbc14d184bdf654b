/*
 * Holds the archive columns that selectAllListMinimum maps into each row.
 */
package app.shortcuts.db.entity

data class ArchiveMinimumEntity(

    val contents_id: Long,

    val fileid: Long,

    val download_thumb_url: String,

    val filename: String,
)
