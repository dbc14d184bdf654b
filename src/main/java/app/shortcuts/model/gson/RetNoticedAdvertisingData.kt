/*
 * Gson target for an advertising notice; all three fields are nullable, so a missing key decodes
 * to null.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetNoticedAdvertisingData (
    @SerializedName("type") val type:String?,
    @SerializedName("img_url") val imgUrl:String?,
    @SerializedName("bbs_idx") val bbsno:String?
)
