/*
 * Gson target for a purchase-check reply holding msg, state, use, a count and a token, each
 * nullable and null until Gson sets it. equals compares all five fields and hashCode folds them
 * with multiplier 31.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

class RetBuyBoardCheck {
    @SerializedName("msg") var msg: String? = null
    @SerializedName("state") var state: String? = null
    @SerializedName("use") var use: String? = null
    @SerializedName("cnt") var cnt: Int? = null
    /**
     * The JSON key "token" is read into the property key.
     */
    @SerializedName("token") var key: String? = null

    override fun toString(): String {
        return "RetBuyBoardCheck(msg=$msg, state=$state, use=$use, cnt=$cnt, key=$key)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetBuyBoardCheck) return false

        return msg == other.msg &&
                state == other.state &&
                use == other.use &&
                cnt == other.cnt &&
                key == other.key
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 through Kotlin's nullable hashCode; cnt, once set, hashes as its
        // Int value.
        var result = msg.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + use.hashCode()
        result = 31 * result + cnt.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }
}
