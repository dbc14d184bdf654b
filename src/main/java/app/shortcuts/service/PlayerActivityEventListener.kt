/*
 * Adapts one target to four callback roles used by the full player: an Rx Action, an Rx Consumer,
 * libVLC media events and a Play services task completion. The media path keeps MfPlayerActivity's
 * state and controls in step with playback. Opening and Buffering drive the loading indicator.
 * Playing sets the progress range and schedules the start-up runnables once per load.
 * PositionChanged handles A-B repeat, position saving, the progress bar, the time text and the
 * near-end notice. EndReached, Paused and Stopped clear isPlaying.
 */
package app.shortcuts.service

import android.os.Handler
import android.util.Log

import app.shortcuts.model.AppConfigure
import app.shortcuts.utility.toTimeString
import app.shortcuts.view.activity.ShowPlayerViewRunnable
import app.shortcuts.view.activity.HidePlayerViewRunnable
import app.shortcuts.view.activity.MfPlayerActivity
import app.shortcuts.view.activity.SeekRestoreRunnable

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.ScheduledFuture

import org.videolan.libvlc.MediaPlayer

/**
 * The expected type of target depends on which interface is used. run needs a nullable () -> Unit,
 * accept needs (Any?) -> Unit, onEvent needs MfPlayerActivity and onComplete needs a
 * ScheduledFuture.
 */
class PlayerActivityEventListener(private val target: Any?) : Action, Consumer<Any?>,
    MediaPlayer.EventListener, OnCompleteListener<Any?> {
    /**
     * A null target makes run do nothing, since the cast allows null.
     */
    override fun run() {
        (target as (()-> Unit)?)?.invoke()
    }

    /**
     * Unlike run, accept throws when target is null or not a function.
     */
    override fun accept(t: Any?) {
        (target as (Any?)-> Unit).invoke(t)
    }

    override fun onEvent(event: MediaPlayer.Event?) {
        val activity = target as MfPlayerActivity
        // A null event throws.
        when (event!!.type) {
            MediaPlayer.Event.Opening -> {
                Log.d("MfPlayerActivity", "MediaPlayer.EventListener MediaPlayer.Event.Opening")
                // Opening only raises the indicator; a Buffering event at 99.9 percent or more
                // clears it.
                activity.isShowLoadingProgressbar = true
            }
            MediaPlayer.Event.Playing -> {
                Log.d("MfPlayerActivity", "MediaPlayer.EventListener MediaPlayer.Event.Playing")
                activity.mediaPlayer?.let {
                    // The progress max is the media length in ms. The duration text is in whole
                    // seconds, for example 125000 ms gives 125.
                    activity.binding.mediaProgress.max = it.length.toInt()
                    // A zero length gives 00:00:00, since showHour true always keeps the hour
                    // field; 3725000 ms shows 01:02:05.
                    activity.binding.durationTime.text = toTimeString(if (it.length.toInt() != 0) it.length.toInt() / 1000 else 0, true)

                    activity.isPlaying = true
                    // The start-up runnables are scheduled only on the first Playing event per
                    // load.
                    if (!activity.loadSeekTimeCheck) {
                        // Hide runs on the next loop pass, the seek restore at 500 ms and Show at
                        // 600 ms.
                        Handler().postDelayed(HidePlayerViewRunnable(activity), 0)
                        Handler().postDelayed(ShowPlayerViewRunnable(activity, 0),600)

                        // Once set, later Playing events, for example after a pause and resume,
                        // skip this block.
                        activity.loadSeekTimeCheck = true
                        Handler().postDelayed(SeekRestoreRunnable(activity, it), 500)
                    }
                }
            }
            MediaPlayer.Event.PositionChanged -> activity.mediaPlayer?.let {
                // A-B repeat loops from A to B. Once the time passes repeatSeekB, playback jumps
                // back to repeatSeekA.
                if (activity.currentRepeatMode == MfPlayerActivity.Companion.RepeatType.PointAB && activity.repeatSeekB < it.time) {
                    // With A at 30000 and B at 60000, a time of 60001 seeks back to 30000; saving
                    // and the time display are skipped for that event.
                    Log.d("MfPlayerActivity", "Repeat Seek change")
                    it.time = activity.repeatSeekA
                } else {
                    // Nothing is saved until loadCompleteCheck is true.
                    if (activity.loadCompleteCheck) {
                        // Saves only when the time differs from the last saved value by more than
                        // 5000 ms. For example, 10000 then 15001 saves.
                        if (Math.abs(activity.saveSeekTime - it.time) > 5000) {
                            // saveSeekTime moves even when playVideoData is null and nothing is
                            // saved, so the next 5000 ms window starts here either way.
                            activity.saveSeekTime = it.time
                            activity.playVideoData?.let { data ->
                                activity.saveSeek(
                                    activity.saveSeekTime,
                                    data.fileID,
                                    null
                                )
                            }
                        }
                    }

                    // While isNotProgressDrag is false the bar is left alone, so an ongoing drag
                    // is not overwritten.
                    if (activity.isNotProgressDrag) {
                        activity.binding.mediaProgress.progress = (it.time.toInt())
                    }
                    // Milliseconds are cut to whole seconds, so 59999 ms shows 00:00:59.
                    activity.binding.currentTime.text = toTimeString(if (it.time.toInt() != 0) it.time.toInt() / 1000 else 0, true)

                    if (!activity.isNoticedAdvertisingEvent && activity.endAdvertisingNoticedType != 1) {
                        it.length

                        // position is a fraction of the length. Past 0.92, showNextView is called
                        // once per load, unless endAdvertisingNoticedType is 1.
                        if (0.92 < it.position) {
                            // Set before showNextView, so later position events still past 0.92 do
                            // not call it again.
                            activity.isNoticedAdvertisingEvent = true
                            activity.showNextView()
                        }
                    }
                }
            }
            MediaPlayer.Event.EndReached -> {
                Log.d("MfPlayerActivity", "MediaPlayer.EventListener MediaPlayer.Event.EndReached")
                // Stopping and clearing isPlaying happen regardless of auto play. With no stored
                // IsAutoNextPlay value, the default false applies and nothing is emitted, as also
                // when playVideoData is null.
                activity.mediaPlayer?.stop()
                activity.isPlaying = false
                // With auto play on, emits the finished item to nextPlaySendSubject.
                if (AppConfigure.getBoolean("IsAutoNextPlay", false)) activity.playVideoData?.let { activity.nextPlaySendSubject.onNext(it) }
            }
            MediaPlayer.Event.Paused -> {
                Log.d("MfPlayerActivity", "MediaPlayer.EventListener MediaPlayer.Event.Paused")
                activity.isPlaying = false
            }
            MediaPlayer.Event.Buffering -> {
                // Below 99.9 percent buffered, the loading indicator is shown.
                if (event.buffering < 99.9f){
                    if (!activity.isShowLoadingProgressbar) {
                        activity.isShowLoadingProgressbar = true
                    }
                } else {
                    if (activity.isShowLoadingProgressbar) {
                        activity.isShowLoadingProgressbar = false
                    }
                }
            }
            MediaPlayer.Event.Stopped -> {
                // Event types with no branch here pass through the when without effect.
                activity.isPlaying = false
            }
        }
    }


    /**
     * cancel(false) does not interrupt a task that is already running.
     */
    override fun onComplete(task: Task<Any?>) {
        (target as ScheduledFuture<*>).cancel(false)
    }
}
