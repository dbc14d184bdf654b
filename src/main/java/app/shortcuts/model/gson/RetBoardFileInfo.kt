/*
 * Gson target for a response whose "list" array holds file entries; equals, hashCode and toString
 * all delegate to that list.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

class RetBoardFileInfo {
    /**
     * Gson sets this by reflection. Reading it before that, or when the JSON has no "list",
     * throws.
     */
    @SerializedName("list")
    lateinit var list: List<RetBoardFileListInfo>

    override fun toString(): String {
        return "RetBoardFileInfo(list=$list)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetBoardFileInfo) return false

        return list == other.list
    }

    override fun hashCode(): Int {
        return list.hashCode()
    }

}
