package app.shortcuts.view.activity

import android.util.Log

import app.shortcuts.model.gson.RetStreamingMobileInfo
import app.shortcuts.utility.player.MfPlayerUtil

class StreamingInfoCallback(private val activity: MfPlayerActivity) : (RetStreamingMobileInfo?) -> Unit {

    override fun invoke(info: RetStreamingMobileInfo?) {
        // A null info does nothing: playback does not start and the sub view keeps its state.
        info?.let {
            activity.onPlay(MfPlayerUtil(activity).makeStreamingFileData(it, "mobile", ""))
            // Once playback starts, an open sub view is closed.
            if (activity.isONSubView) {
                activity.onToggleSubView()
                Log.d("MfPlayerActivity", "hideSubView: ${activity.isONSubView}")
            }
        }
    }

}
