/*
 * Handles one click in four places, chosen by classId. 0 saves the mini player's position, then
 * releases the player and closes it. 1 plays a BuyListHolder row's data, and 2 moves
 * MfPlayerActivity's subview pager to page 3. Any other value flips the UseBlockLTE setting in
 * SettingActivity and updates its button.
 */
package app.shortcuts.service

import android.content.Intent
import android.util.Log
import android.view.View

import app.shortcuts.adapter.BuyListAdapter
import app.shortcuts.model.AppConfigure
import app.shortcuts.view.activity.MfPlayerActivity
import app.shortcuts.view.activity.SettingActivity

/**
 * classId selects both the expected target type and the action. A mismatch throws
 * ClassCastException.
 */
class MiniPlayerCloseClickListener( private val target: Any, private val classId : Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (classId) {
            0/*is MfMiniPlayerService*/ ->{
                (target as MfMiniPlayerService).apply {
                    Log.d(
                        "MfMiniPlayerService",
                        "23"
                    )
                    // Read at click time, so the saved position is where playback was when the
                    // button was pressed.
                    val currentPosition = mediaPlayer?.time
                    // Closing waits for the save. The player is then paused, detached from its
                    // listener and released before CLOSE_ALL.
                    saveSeek(currentPosition, playVideoData?.fileID) {
                        Log.d(
                            "MfMiniPlayerService",
                            "24"
                        )
                        // Checked again here because this callback runs only after the save, when
                        // the player may no longer be set.
                        if (mediaPlayer != null) {
                            Log.d(
                                "MfMiniPlayerService",
                                "25"
                            )
                            if (mediaPlayer!!.isPlaying)
                                mediaPlayer!!.pause()
                            // Detached before releasePlayer so no further events reach the
                            // listener from a player being released.
                            mediaPlayer!!.setEventListener(null)
                            releasePlayer()
                        }

                        // Sent whether or not a player was left, so closing always finishes once
                        // the save callback runs.
                        applicationContext.startService(
                            Intent(
                                applicationContext,
                                MfMiniPlayerService::class.java
                            ).setAction("CLOSE_ALL")
                        )
                    }
                }
            }

            1 /*is BuyListAdapter.BuyListHolder*/ ->{
               (target as BuyListAdapter.BuyListHolder).apply {
                   // Nothing happens when the holder has no data.
                   data?.let {
                       onPlayerSubviewItemListener.onPlay(it)
                   }
               }
            }

            // Page 3 of the subview pager; MiniPlayerFullClickListener opens page 2 of the same
            // pager.
            2 /* is MfPlayerActivity */ ->{
                (target as MfPlayerActivity).binding.includeSubview.playerSubviewPager.currentItem =
                    3
            }

            else -> {
                (target as SettingActivity).apply {
                    // isAct is the new value, the opposite of the stored flag, which defaults to
                    // false.
                    val isAct = !AppConfigure.preferences.getBoolean("UseBlockLTE", false)
                    // When the block is switched off, the download retry counts and statuses are
                    // reset.
                    if (!isAct) {
                        //재시도 초기화
                        downloadRepository.downloadRetryCountReset()
                        //상태값 초기화
                        downloadRepository.downloadStatusReset()
                    }
                    // The button shows the new state first; apply updates the preference in memory
                    // at once and writes it to disk in the background.
                    binding.btnCheckLteBlock.setBackgroundResource(getCheckBoxResource(isAct))
                    AppConfigure.preferences.edit().putBoolean("UseBlockLTE", isAct).apply()
                }
            }
        }

    }
}
