/*
 * Gson target whose count arrives as the "cnt" string; the list is nullable, so a missing "list"
 * key gives null.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubViewWishList (
    @SerializedName("cnt") val count:String,
    @SerializedName("list") val list: List<RetPlayerSubViewWishListInfo>?
)
