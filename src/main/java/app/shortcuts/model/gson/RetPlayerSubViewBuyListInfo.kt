/*
 * Buy list entry keyed by "bbs_no"; only the thumbnail URL is nullable, not bbsno or title.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubViewBuyListInfo(
    @SerializedName("bbs_no") val bbsno:String,
    @SerializedName("title") val title:String,
    @SerializedName("thumbnail") val imgUrl:String?,
)
