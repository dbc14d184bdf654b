/*
 * Holds one file entry from a board response as Gson reads it: id, name, size, category, image
 * URL, duration and encode hash as strings, plus an expiry as a Long. equals and hashCode cover
 * the same eight fields, so two entries match only when all eight agree.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

class RetBoardFileListInfo {
    /**
     * None of the lateinit strings has a value until Gson sets it. hashCode, equals and toString
     * read all of them, so a key missing from the JSON makes those calls throw.
     */
    @SerializedName("file_idx")
    lateinit var fileid: String

    @SerializedName("file_name")
    lateinit var name: String

    @SerializedName("file_size")
    lateinit var size: String

    @SerializedName("category")
    lateinit var category: String

    @SerializedName("img_url")
    lateinit var imgurl: String

    @SerializedName("duration")
    lateinit var duration: String

    @SerializedName("encode_hash")
    lateinit var encode_hash: String

    @SerializedName("expire_date")
    var expireDate: Long = 0

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, so field
        // order changes the result.
        var result = fileid.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + imgurl.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + encode_hash.hashCode()
        result = 31 * result + expireDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "RetBoardFileListInfo(fileid=$fileid, name=$name, size=$size, category=$category, imgurl=$imgurl, duration=$duration, encode_hash=$encode_hash, expireDate=$expireDate)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetBoardFileListInfo) return false

        return (fileid == other.fileid &&
                name == other.name &&
                size == other.size &&
                category == other.category &&
                imgurl == other.imgurl &&
                duration == other.duration &&
                encode_hash == other.encode_hash &&
                expireDate == other.expireDate)
    }

}
