package app.shortcuts.utility.player

import android.content.Context

import app.shortcuts.model.PlayVideoData
import app.shortcuts.model.gson.RetStreamingMobileInfo

class MfPlayerUtil(val context: Context) {
    /**
     * mode becomes the type and key the key; the stream's url is played online.
     */
    internal fun makeStreamingFileData(info: RetStreamingMobileInfo, mode: String, key: String): PlayVideoData {
        return PlayVideoData(
            contentId = info.bbs_idx.toLong(),
            fileID  = info.file_idx.toLong(),
            title  = info.file_name,
            filePathOrUri  = info.url,
            key = key,
            cate  = info.category,
            type  = mode,
            imageUrl = info.img_url
        )
    }
}
