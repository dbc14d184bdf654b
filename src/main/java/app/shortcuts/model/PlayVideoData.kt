/*
 * Carries what a player screen needs to open one video, from ids, title and path or URI to
 * subtitle path, key, rate, category, type and image URL. As a Parcelable it can be written into a
 * Parcel and rebuilt from one. writeToParcel writes the thirteen properties in declaration order.
 * CREATOR.createFromParcel reads them back in that same order into the primary constructor, so the
 * two lists must always change together.
 */
package app.shortcuts.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so PlayVideoData() builds an empty instance whose type is
 * "mobile".
 */
data class PlayVideoData(var contentId: Long = 0,
    var fileID: Long = 0,
    var title: String = "",
    var seekbarThumbnailUrl: String = "",
    var isOffline: Boolean = false,
    var isSubtitle: Boolean = false,
    var filePathOrUri: String = "",
    var subtitlePathOrUri: String = "",
    var key: String = "",
    var videoRate: Float = 0.0f,
    var cate: String = "",
    var type: String = "mobile",
    var imageUrl: String = ""): Parcelable{

    /** A file without subtitle, rate or image, as the archive and the downloading list open one. */
    constructor(contentId: Long, fileID: Long, fileName: String, fileType: String, isOffline: Boolean,
                offlineFilePath: String, subtitlePathOrUri: String, key: String, category: String, networkInfo: String) :
            this(contentId, fileID, fileName, fileType, isOffline, false, offlineFilePath, subtitlePathOrUri,
                key, 0.0f, category, networkInfo)

    /**
     * Returns 0 because no property is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(contentId)
        writeLong(fileID)
        writeString(title)
        writeString(seekbarThumbnailUrl)
        // Booleans travel as ints, 1 for true and 0 for false; createFromParcel treats any nonzero
        // int as true.
        writeInt(if(isOffline) 1 else 0)
        writeInt(if(isSubtitle) 1 else 0)
        writeString(filePathOrUri)
        writeString(subtitlePathOrUri)
        writeString(key)
        writeFloat(videoRate)
        writeString(cate)
        writeString(type)
        writeString(imageUrl)
        Unit
    }

    /**
     * The Parcelable contract looks up a static field named CREATOR, and a companion object with
     * that name provides it.
     */
    companion object CREATOR : Parcelable.Creator<PlayVideoData> {
        override fun createFromParcel(parcel: Parcel): PlayVideoData = with(parcel) {
            // Arguments are read positionally in writeToParcel's order. readString() is nullable
            // in Kotlin, so each !! throws NullPointerException if a null string comes back.
            PlayVideoData(
                readLong(),
                readLong(),
                readString()!!,
                readString()!!,
                readInt() != 0,
                readInt() != 0,
                readString()!!,
                readString()!!,
                readString()!!,
                readFloat(),
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<PlayVideoData?> {
            return arrayOfNulls(size)
        }
    }
}
