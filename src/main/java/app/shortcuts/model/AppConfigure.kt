/*
 * Process-wide settings store over SharedPreferences, where each property reads or writes its
 * preference key on every access instead of keeping a field. context and preferences are lateinit,
 * so both must be assigned before any member is used, or Kotlin throws
 * UninitializedPropertyAccessException. Some getters also write: the device ID is created and
 * saved on first need, and the SD card flag is cleared when no card path is found.
 */
package app.shortcuts.model

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import app.shortcuts.utility.file.ExternalStorage

import java.util.UUID

object AppConfigure {
    enum class PageOrder{
        Oldest,
        Newest
    }

    lateinit var context: Context
    lateinit var preferences: SharedPreferences

    @SuppressLint("HardwareIds")
    fun getAndroidID(): String? {
        // A stored ID wins; the system value is read only when none is saved, so the ID stays the
        // same across later calls.
        var androidID = getString("AndroidID", "")
        if(androidID == null || androidID.isEmpty()){
            androidID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // A missing or empty ANDROID_ID, or the one listed literal, is replaced by a random
            // UUID without hyphens, which is 32 hex characters.
            if(androidID == null || androidID == "" || androidID == "9774d56d682e549c") {
                androidID = UUID.randomUUID().toString().replace("-", "")
            }
            setString("AndroidID", androidID)
        }

        return androidID
    }

    fun getRootDomain(): String{
        return getString("RootDomain", "root-domain.example") ?: "root-domain.example"
    }

    val usePush: Boolean
        get() = getBoolean("UsePush", true)

    val usePlayer: Boolean
        get() = getBoolean("UsePlayer", true)

    val usePlayerAD: Boolean
        get() = getBoolean("UsePlayerAD", true)

    val useStreamingPlayer: Boolean
        get() = getBoolean("UseStreamingPlayer", true)

    val useWarningLTE: Boolean
        get() = getBoolean("UseWarringLTE", true)

    val useBlockLTE: Boolean
        get() = getBoolean("UseBlockLTE", false)

    /**
     * True only if the stored flag is on and a non-empty SD card path is found; an exception from
     * the lookup counts as no path, and then the flag is saved as false so later reads skip the
     * lookup.
     */
    val isSDCard: Boolean get() {
        var ret = getBoolean("UseSDCard", false)
        if(ret){
            var externalSdCardPath = ""
            try {
                externalSdCardPath = ExternalStorage.getExternalSdCardPath(context)
            } catch(e: java.lang.Exception) {
                e.printStackTrace()
            }
            if(externalSdCardPath.isEmpty()){
                ret = false
                setBoolean("UseSDCard", false)
            }
        }

        return ret
    }

    /**
     * Stored as a boolean where true means Newest, so an unset key reads as Oldest.
     */
    var archiveListSortOrder: PageOrder
        get() = when(getBoolean("ArchiveListOrderNewst", false)){
            true -> PageOrder.Newest
            false -> PageOrder.Oldest
        }
        set(order) = when(order){
            // The getter reads this same key string, so both spellings must stay
            // identical.
            PageOrder.Oldest -> setBoolean("ArchiveListOrderNewst", false)
            PageOrder.Newest -> setBoolean("ArchiveListOrderNewst", true)
        }

    /**
     * Same mapping as archiveListSortOrder under its own key, defaulting to Oldest.
     */
    var downloadingListSortOrder: PageOrder
        get() = when(getBoolean("DownloadingListOrderNewest", false)){
            true -> PageOrder.Newest
            false -> PageOrder.Oldest
        }
        set(order) = when(order){
            PageOrder.Oldest -> setBoolean("DownloadingListOrderNewest", false)
            PageOrder.Newest -> setBoolean("DownloadingListOrderNewest", true)
        }

    fun getString(key: String, default: String): String? {
        return preferences.getString(key, default)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(key, default)
    }

    /**
     * apply commits asynchronously: the new value is visible to reads at once but may not be on
     * disk yet.
     */
    fun setString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun setBoolean(key: String, value: Boolean){
        preferences.edit().putBoolean(key, value).apply()
    }
}
