/*
 * Gson target for a purchase reply with four string fields: msg, code, token and error. Each is
 * nullable and starts null, so a key absent from the JSON leaves its field null.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

class RetBuyBoard {
    @SerializedName("msg") var msg: String? = null
    @SerializedName("code") var code: String? = null
    @SerializedName("token") var token: String? = null
    @SerializedName("error") var error: String? = null

    override fun toString(): String {
        return "RetBuyBoard(msg=$msg, code=$code, token=$token, error=$error)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetBuyBoard) return false

        return msg == other.msg &&
                code == other.code &&
                token == other.token &&
                error == other.error
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so null fields hash without
        // throwing. Equal objects hash alike because equals compares the same four fields.
        var result = msg.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + error.hashCode()
        return result
    }
}
