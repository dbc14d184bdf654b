/*
 * Gson shape of a lock pattern, with its dots in the JSON array "list".
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class LockPatternData(
    @SerializedName("list")
    val list: List<LockPatternDotData>
)
