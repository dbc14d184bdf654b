/*
 * Wish list entry keyed by "bbs_no"; only the thumbnail URL is nullable, not bbsNo or title.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubViewWishListInfo(
    @SerializedName("bbs_no") val bbsNo:String,
    @SerializedName("title") val title:String,
    @SerializedName("thumbnail") val imgUrl:String?
)
