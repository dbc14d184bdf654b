/*
 * Top 100 entry whose "idx", "title" and "img" keys map to bbsNo, title and imgUrl; none of them
 * is nullable.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubviewTop100ListInfo (
    @SerializedName("idx") val bbsNo:String,
    @SerializedName("title") val title:String,
    @SerializedName("img") val imgUrl:String
)
