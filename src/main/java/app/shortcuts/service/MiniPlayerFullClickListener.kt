/*
 * Handles one click in one of two places. In the mini player service it saves the current position
 * and then opens the full player. In MfPlayerActivity it moves the subview pager to page 2. target
 * is typed ContextWrapper, so both a Service and an Activity fit.
 */
package app.shortcuts.service

import android.content.ContextWrapper
import android.util.Log
import android.view.View

import app.shortcuts.view.activity.MfPlayerActivity

/**
 * For classId 0 the target must be MfMiniPlayerService. Any other value expects MfPlayerActivity.
 * A mismatch throws ClassCastException.
 */
class MiniPlayerFullClickListener(private val target: ContextWrapper, private val classId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when(classId){
            0 /*is MfMiniPlayerService*/ ->{
                val service = target as MfMiniPlayerService
                val currentPosition = service.mediaPlayer?.time
                // The full player opens only after the save has finished or been skipped.
                service.saveSeek(currentPosition, service.playVideoData?.fileID)  {
                    Log.d(
                        "MfMiniPlayerService",
                        "21"
                    )
                    service.showFullVideo()
                }
                // Logged right after saveSeek is called, so it can appear before log 21 from the
                // save's callback.
                Log.d(
                    "MfMiniPlayerService",
                    "22"
                )

            }

            else /*is MfPlayerActivity*/ -> {
                (target as MfPlayerActivity).binding.includeSubview.playerSubviewPager.currentItem = 2
            }
        }
    }
}
