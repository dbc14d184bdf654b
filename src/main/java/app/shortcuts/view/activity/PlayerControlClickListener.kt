/*
 * Turns clicks into actions on whichever of two activities the listener was built for, picked by
 * classId rather than by the clicked view. For the player screen the clicked id is matched against
 * the binding's controls. Each branch reads and writes the activity's own fields, such as
 * isPlaying, currentPlayerFitMode, currentRepeatMode and currentSpeedRate, so the activity holds
 * all shared state and the listener holds none. Most branches first call setShowControl(true). The
 * mini-player button runs the longest path: it sets videoData.videoRate, asks for the overlay
 * permission through TedPermission, then has releasePlayer run a Runnable that enters
 * picture-in-picture or finishes. For the settings screen a click simply closes it.
 */
package app.shortcuts.view.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mnt.aos.applefile.shortcuts.R
import com.gun0912.tedpermission.rx2.TedPermission
import io.reactivex.functions.Consumer
import org.videolan.libvlc.MediaPlayer

// Click handler shared by MfPlayerActivity (class id 0) and SettingActivity (any other id)
class PlayerControlClickListener(private val target: AppCompatActivity, @JvmField val classId: Int) : View.OnClickListener {
    /**
     * Dispatches on classId, not on the view alone, so one class serves two activities. A classId
     * that does not match the activity passed in fails the cast with ClassCastException.
     */
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val activity = target as MfPlayerActivity
                val viewId = view.id
                // Both the sub-view strip and its separate button toggle the same sub-view.
                val isToggleSub = viewId == activity.binding.toogleSubview.id ||
                    viewId == activity.binding.toogleSubviewBtn.id
                // Branches are tested top to bottom and the first match wins; an id that matches
                // no control reaches the empty else and the click is ignored.
                when {
                    isToggleSub -> activity.onToggleSubView()
                    // The lock and unlock buttons pass true and false and, unlike the controls
                    // below, never call setShowControl.
                    viewId == activity.binding.playerViewLock.id -> activity.setPlayerLock(true)
                    viewId == activity.binding.playerViewUnlock.id -> activity.setPlayerLock(false)
                    // Each player control first calls setShowControl(true) so the control overlay
                    // stays up while the user works it.
                    viewId == activity.binding.mediaPlayBtn.id -> {
                        activity.setShowControl(true)
                        activity.mediaPlayer?.play()
                        // isPlaying changes even when mediaPlayer is null, because the safe call
                        // skips only play().
                        activity.isPlaying = true
                    }
                    // Pause mirrors play: isPlaying is cleared even when there is no player to
                    // pause.
                    viewId == activity.binding.mediaPauseBtn.id -> {
                        activity.setShowControl(true)
                        activity.mediaPlayer?.pause()
                        activity.isPlaying = false
                    }
                    // Rewind and fast-forward keep the overlay up and hand the rest to the
                    // activity; isPlaying is not touched.
                    viewId == activity.binding.mediaRewBtn.id -> {
                        activity.setShowControl(true)
                        activity.rewindMedia()
                    }
                    viewId == activity.binding.mediaFfwdBtn.id -> {
                        activity.setShowControl(true)
                        activity.forwardMedia()
                    }
                    viewId == activity.binding.toogleInfinityZoom.id -> {
                        activity.setShowControl(true)
                        // isFull is the opposite of the stored mode. For example, with
                        // currentPlayerFitMode false a press sets SURFACE_FIT_SCREEN and
                        // btn_zoom_nomal and stores true; the next press sets SURFACE_BEST_FIT and
                        // btn_zoom_in and stores false.
                        val isFull = !activity.currentPlayerFitMode
                        // Without a player nothing changes: the icon and currentPlayerFitMode keep
                        // their old values.
                        activity.mediaPlayer?.let {
                            if (isFull) {
                                it.videoScale = MediaPlayer.ScaleType.SURFACE_FIT_SCREEN
                                activity.binding.toogleInfinityZoom.setImageResource(R.drawable.btn_zoom_nomal)
                            } else {
                                it.videoScale = MediaPlayer.ScaleType.SURFACE_BEST_FIT
                                activity.binding.toogleInfinityZoom.setImageResource(R.drawable.btn_zoom_in)
                            }
                            // The mode is stored only after the scale and icon change, so the
                            // stored value matches the icon just set.
                            activity.currentPlayerFitMode = isFull
                        }
                    }
                    viewId == activity.binding.sectionRepeatPlay.id -> {
                        activity.setShowControl(true)
                        // Moves to the next repeat type, wrapping from the last one back to the first
                        val repeatTypes = MfPlayerActivity.Companion.RepeatType.values()
                        // The mapping assumes RepeatType has exactly three constants; any further
                        // ordinal reaches the else branch and throws.
                        activity.currentRepeatMode = when (activity.currentRepeatMode.ordinal) {
                            // Ordinal 0 moves to 1, 1 to 2, and 2 back to 0, so three presses
                            // return to the starting mode.
                            0 -> repeatTypes[1]
                            1 -> repeatTypes[2]
                            2 -> repeatTypes[0]
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                    viewId == activity.binding.playerSpeedBtn.id -> {
                        activity.setShowControl(true)
                        // This only makes the speed box visible; nothing in this listener hides it
                        // again.
                        activity.binding.selectPlaySpeedRateControlBox.visibility = View.VISIBLE
                    }
                    // Both speed buttons share this branch; the limit check and the step below
                    // tell them apart by view.id.
                    viewId == activity.binding.selectPlaySpeedRateSubtractBtn.id ||
                        viewId == activity.binding.selectPlaySpeedRatePlusBtn.id -> {
                        activity.setShowControl(true)
                        // Speed is kept between 0.5 and 2.0. The limit is checked before the 0.1
                        // step, so a press at a limit does nothing. For example, from 1.0 five
                        // subtract presses reach about 0.5, and later presses are ignored.
                        if ((activity.currentSpeedRate <= 0.5f && view.id == activity.binding.selectPlaySpeedRateSubtractBtn.id) ||
                            (activity.currentSpeedRate >= 2.0f && view.id == activity.binding.selectPlaySpeedRatePlusBtn.id)
                        ) {
                            return
                        }
                        // The plus case compares against the binding's id and the subtract case
                        // against R.id.select_play_speed_rate_subtract_btn; with view binding both
                        // name the same layout id, so either button reaches its case.
                        when (view.id) {
                            activity.binding.selectPlaySpeedRatePlusBtn.id ->
                                activity.currentSpeedRate += 0.1f
                            R.id.select_play_speed_rate_subtract_btn ->
                                activity.currentSpeedRate -= 0.1f
                        }
                    }
                    viewId == activity.binding.playerViewOrientationChangeButton.id -> {
                        activity.setShowControl(true)
                        // Switches between portrait and landscape from the current configuration.
                        // Any other orientation clears the request and lets the system choose.
                        val currentOrientation = activity.resources.configuration.orientation
                        // For example, a device held in portrait gets SCREEN_ORIENTATION_LANDSCAPE
                        // requested; a later press, once the configuration reads landscape,
                        // requests portrait.
                        activity.requestedOrientation =
                            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
                                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            else
                                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    }
                    viewId == activity.binding.mediaMinipopupBtn.id -> {
                        // Without playVideoData the button does nothing.
                        val videoData = activity.playVideoData
                        if (videoData != null) {
                            // videoRate stays 0 when there is no player. The pre-O result path
                            // reports the rate only when it is positive.
                            videoData.videoRate = 0f

                            // The rate written here is a fixed constant, not read from the player;
                            // only whether mediaPlayer is null matters.
                            if (activity.mediaPlayer != null) {
                                videoData.videoRate = 1.7777777777777777f
                            }
                            // The player is released before the runnable runs. On O and later,
                            // MainActivity is started with "mfplayer" set to "hide", then
                            // picture-in-picture starts; pipParams must be set by then or the !!
                            // throws.
                            fun showMiniPlayerPipRelease() {
                                activity.releasePlayer(object : Runnable {
                                    override fun run() {
                                        // enterPictureInPictureMode with params needs API 26 (O),
                                        // so below it the runnable only finishes the activity.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            val mainIntent = Intent(activity, MainActivity::class.java).apply {
                                                putExtra("mfplayer", "hide")
                                            }
                                            activity.startActivity(mainIntent)

                                            activity.enterPictureInPictureMode(activity.pipParams!!.build())
                                        } else {
                                            activity.finish()
                                        }
                                    }
                                })
                            }
                            // On O and later this only finishes. Below O it sets result code 71
                            // carrying the rate, and then finishes, only when the rate is positive.
                            fun showMiniPlayerRelease() {
                                activity.releasePlayer(object : Runnable {
                                    override fun run() {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            activity.finish()
                                        } else if (videoData.videoRate > 0) {
                                            val intent = Intent().apply {
                                                putExtra("rate", videoData.videoRate)
                                            }
                                            activity.setResult(71, intent)
                                            activity.finish()
                                        }
                                    }
                                })
                            }
                            // On S and later the overlay permission is requested and, once overlay
                            // drawing is allowed, the picture-in-picture path runs after release.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                    // The permission result itself is ignored:
                                    // Settings.canDrawOverlays decides, so nothing happens if
                                    // overlay drawing is still not allowed. The subscription is
                                    // added to disposables so it is cleared with the activity.
                                    TedPermission.Builder().setRationaleMessage("팝업형태로 비디오를 보기 위해서는 권한이 추가로 필요합니다.").setDeniedMessage("팝업플레이가 작동 할 수 있도록 \n\n[설정]에서 권한`을 활성해주세요.").setPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW).request().subscribe(Consumer { it ->
                                        if (Settings.canDrawOverlays(activity)) {
                                            // Running the local function here releases the player
                                            // and then follows the picture-in-picture path defined
                                            // above.
                                            showMiniPlayerPipRelease()
                                        }
                                    }).also { activity.disposables.add(it) }
                                } else {
                                    showMiniPlayerPipRelease()
                                }
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                // Below S the same request and overlay check lead to
                                // PermissionGrantedShowMiniCallback instead of picture-in-picture,
                                // and this listener does not release the player itself.
                                TedPermission.Builder().setRationaleMessage("팝업형태로 비디오를 보기 위해서는 권한이 추가로 필요합니다.").setDeniedMessage("팝업플레이가 작동 할 수 있도록 \n\n[설정]에서 권한`을 활성해주세요.").setPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW).request().subscribe(Consumer { it ->
                                    // With the overlay allowed, the floating mini player takes over.
                                    if (Settings.canDrawOverlays(activity)) {
                                        // A fresh callback is built for each result and receives
                                        // the TedPermissionResult unchanged.
                                        PermissionGrantedShowMiniCallback(activity).invoke(it)
                                    }
                                }).also { activity.disposables.add(it) }
                            } else {
                                showMiniPlayerRelease()
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // Returns result code 0. overridePendingTransition after finish sets the closing
                // animation.
                val activity = target as SettingActivity
                // Result code 0 has the value of Activity.RESULT_CANCELED.
                activity.setResult(0)
                activity.finish()
                activity.overridePendingTransition(
                    R.anim.anim_finish_activity_enter,
                    R.anim.anim_finish_activity_leave,
                )
            }
        }
    }
}
