/*
 * Gson target pairing a version string with the download URL read from "down_url".
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetNormalDownloadInfo(
    @SerializedName("version") val version: String,
    @SerializedName("down_url") val downUrl: String
)
