/*
 * Gson target holding the server address parts protocol, domain and root, each nullable and null
 * until set. equals compares all three, and hashCode folds them with multiplier 31.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

class RetConnectInfo {
    @SerializedName("protocol") var protocol: String? = null
    @SerializedName("domain") var domain: String? = null
    @SerializedName("root") var root: String? = null

    override fun toString(): String {
        return "RetConnectInfo(protocol=$protocol, domain=$domain, root=$root)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetConnectInfo) return false

        return protocol == other.protocol &&
                domain == other.domain &&
                root == other.root
    }

    override fun hashCode(): Int {
        // A null part adds 0, so all three null gives 31*(31*0+0)+0 = 0.
        var result = protocol.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + root.hashCode()
        return result
    }
}
