/*
 * Gson envelope carrying result, msg and token strings plus a list of
 * RetPlayerSubViewBuyFileListInfo entries.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubViewBuyFileList(
    @SerializedName("result") val result:String,
    @SerializedName("msg") val msg:String,
    @SerializedName("token") val token:String,
    @SerializedName("list") val list:List<RetPlayerSubViewBuyFileListInfo>,
)
