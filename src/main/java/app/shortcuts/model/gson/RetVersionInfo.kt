/*
 * Models a version-info reply whose keys are grouped per distribution channel by prefix, each with
 * a version name, a version code and a package or link. Every property is a nullable String, so an
 * absent key simply stays null. Version codes arrive as text and must be parsed before any numeric
 * comparison.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetVersionInfo(
        @SerializedName("android_google_version_name")
val android_google_version_name: String?,
@SerializedName("android_google_version_code")
val android_google_version_code: String?,
@SerializedName("android_google_package_name")
val android_google_package_name: String?,
@SerializedName("android_onestore_version_name")
val android_onestore_version_name: String?,
@SerializedName("android_onestore_version_code")
val android_onestore_version_code: String?,
@SerializedName("android_onestore_package_link")
val android_onestore_package_link: String?,
@SerializedName("android_onestore_package_error_link")
val android_onestore_package_error_link: String?,
@SerializedName("android_direct_version_name")
val android_direct_version_name: String?,
@SerializedName("android_direct_version_code")
val android_direct_version_code: String?,
@SerializedName("android_direct_package_link")
val android_direct_package_link: String?,
@SerializedName("android_google_play_notice")
val android_google_play_notice: String?,
@SerializedName("android_onestore_notice")
val android_onestore_notice: String?,
@SerializedName("android_direct_notice")
val android_direct_notice: String?,
@SerializedName("android_old_package")
val android_old_package: String?
)
