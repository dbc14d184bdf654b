/*
 * One lock-pattern dot, read by Gson from the integer JSON keys row and col.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class LockPatternDotData(
    @SerializedName("row")
val row: Int,
    @SerializedName("col")
val col: Int
)
