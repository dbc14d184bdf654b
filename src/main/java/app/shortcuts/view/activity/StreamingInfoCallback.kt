/*
 * Handles a streaming info result for MfPlayerActivity. A null result is ignored; otherwise play
 * data is built with the mobile type and is either opened by an external video viewer or played in
 * the activity.
 */
package app.shortcuts.view.activity

import android.content.Intent
import android.net.Uri
import android.util.Log

import app.shortcuts.model.AppConfigure
import app.shortcuts.model.gson.RetStreamingMobileInfo
import app.shortcuts.utility.player.MfPlayerUtil

class StreamingInfoCallback(private val activity: MfPlayerActivity) : (RetStreamingMobileInfo?) -> Unit {

    override fun invoke(info: RetStreamingMobileInfo?) {
        info?.let {
            val playData = MfPlayerUtil(activity).makeStreamingFileData(it, "mobile", "")
            // Without the app's streaming player, another app plays the stream; a player opened
            // only for it closes.
            if (!AppConfigure.useStreamingPlayer) {
                activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(playData.filePathOrUri), "video/*"))
                if (activity.playVideoData == null) activity.finish()
                return
            }
            activity.onPlay(playData)
            // After playback starts, an open sub view is toggled closed; the log shows the state
            // after the toggle.
            if (activity.isONSubView) {
                activity.onToggleSubView()
                Log.d("MfPlayerActivity", "hideSubView: ${activity.isONSubView}")
            }
        }
    }

}
