/*
 * Hands the video data to MfMiniPlayerService through StandOutWindow.sendData, then finishes the
 * player activity.
 */
package app.shortcuts.view.activity

import android.os.Bundle
import android.util.Log

import app.shortcuts.model.PlayVideoData
import app.shortcuts.service.MfMiniPlayerService

import wei.mark.standout.StandOutWindow

class ShowMiniPlayerAction(
    private val activity: MfPlayerActivity,
    private val data: PlayVideoData
) : () -> Unit {

    override fun invoke() {
        Log.d("MfMiniPlayerService", "98")
        val loadIntent = Bundle()
        // The receiving side must read the data back as a Parcelable under the same "data" key.
        loadIntent.putParcelable("data", data)
        Log.d("MfMiniPlayerService", "showMiniPlayer : $data")
        StandOutWindow.sendData(
            activity,
            MfMiniPlayerService::class.java,
            loadIntent
        )
        activity.finish()
    }
}
