/*
 * Gson target for a Top 100 reply; "total" and the list are both nullable, so either key may be
 * absent.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetPlayerSubviewTop100List (
    @SerializedName("total") val total:String?,
    @SerializedName("list") val list: List<RetPlayerSubviewTop100ListInfo>?,
)
