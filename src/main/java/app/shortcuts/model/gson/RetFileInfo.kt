/*
 * Gson target for one file's details, with each JSON key renamed to a property by its
 * SerializedName annotation, such as file_idx to fileid.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

/**
 * Size and duration stay strings; only expire_date is decoded as a Long.
 */
data class RetFileInfo(
    @SerializedName("version") val version: String,
    @SerializedName("bbs_idx") val bbsno: String,
    @SerializedName("file_idx") val fileid: String,
    @SerializedName("file_name") val name: String,
    @SerializedName("file_size") val size: String,
    @SerializedName("category") val category: String,
    @SerializedName("img_url") val imgurl: String,
    @SerializedName("duration") val duration: String,
    @SerializedName("encode_hash") val encode_hash: String,
    @SerializedName("expire_date") val expireDate:Long
)
