/*
 * Models the reply to a streaming request, which getStreamingBoard and getStreamingFile return;
 * Gson fills each String property from the JSON key named in its @SerializedName annotation.
 */
package app.shortcuts.model.gson

import com.google.gson.annotations.SerializedName

data class RetStreamingMobileInfo(
        @SerializedName("result")
val result: String,
@SerializedName("msg")
val msg: String,
@SerializedName("url")
val url: String,
@SerializedName("file_idx")
val file_idx: String,
@SerializedName("bbs_idx")
val bbs_idx: String,
@SerializedName("bbs_title")
val bbs_title: String, // app 테스트용
@SerializedName("img_url")
val img_url: String,
@SerializedName("file_name")
val file_name: String, // "red.mp3"
@SerializedName("category")
val category: String // 메인 > 영화 > 전체
)
