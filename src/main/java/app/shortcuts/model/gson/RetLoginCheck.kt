/*
 * Gson target for a login check reply: the "state" string and an optional "alert" message.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetLoginCheck(
    @SerializedName("state") val status: String,
    @SerializedName("alert") val msg: String?
)
