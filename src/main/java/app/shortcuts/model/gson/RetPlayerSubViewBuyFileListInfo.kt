/*
 * One entry of RetPlayerSubViewBuyFileList: a file's id, name and image URL, read from file_idx,
 * file_name and img_url.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubViewBuyFileListInfo (
    @SerializedName("file_idx") val fileid:String,
    @SerializedName("file_name") val filename:String,
    @SerializedName("img_url") val imgUrl:String
)
