package app.shortcuts.utility.player

import android.content.Context

import app.shortcuts.model.PlayVideoData
import app.shortcuts.model.gson.RetStreamingMobileInfo

class MfPlayerUtil(val context: Context) {
    /**
     * mode becomes platform and key becomes accessToken. accessUrl and bbsId stay empty, and guest
     * is always false.
     */
    internal fun makeStreamingFileData(info: RetStreamingMobileInfo, mode: String, key: String): PlayVideoData {
        return PlayVideoData(
            bbsIdx = info.bbs_idx.toLong(),
            fileIdx  = info.file_idx.toLong(),
            fileName  = info.file_name,
            accessUrl  = "",
            guest = false,
            streamingUrl  = info.url,
            bbsId  = "",
            accessToken = key,
            category  = info.category,
            platform  = mode,
            imgUrl = info.img_url
        )
    }
}
