/*
 * Plays archived and downloading videos in MfPlayerActivity and checks its controls, gestures,
 * saved positions, end-of-video notice and coach marks. Each test archives or queues a file, taps
 * its row and builds the player from the started intent. It then advances the looper with
 * AppHost.idle so timed behaviour can take effect, such as hiding controls, saving positions and
 * A-B repeat. Times read through time() come from the activity's libVLC MediaPlayer, and the 60 s
 * test media sets every expected number.
 */
package app.shortcuts

import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager

import app.shortcuts.db.PlaySeekRepository
import app.shortcuts.model.AppConfigure
import app.shortcuts.view.activity.MfPlayerActivity

import com.mnt.aos.applefile.shortcuts.R

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.videolan.libvlc.MediaPlayer

@RunWith(RobolectricTestRunner::class)
class PlayerTest : MainScreenTest() {

    /** Taps the archived file's row, and starts the player the tap asks for. */
    private fun playArchived(name: String, coachMarksSeen: Boolean = true): MfPlayerActivity {
        // The flag is written before the tap. true leaves the coach marks out, and false lets them
        // show, as the last test relies on.
        AppConfigure.setBoolean("IsShowCoachMark", coachMarksSeen)
        val tab = showArchive()
        tap(archiveRows(tab).single { it.binding.itemTitle.text == name }.binding.row)
        return start(nextStarted())
    }

    /**
     * Returns only once the player reports it is playing, so later timings start from running
     * playback.
     */
    private fun start(intent: Intent) = startPlayer(intent).also { player -> waitFor { player.isPlaying } }

    private fun MfPlayerActivity.time() = mediaPlayer!!.time

    /** A finger put down at ([x], [y]) of the picture and moved by ([dx], [dy]). */
    private fun swipe(view: View, x: Float, y: Float, dx: Float, dy: Float) {
        // All events share one down time, so they form a single gesture: a down at (x, y), five
        // moves each covering a fifth of the offset, then an up at the end point. With dx = 0.5 ×
        // width, each move adds 0.1 × width. The 600 ms idle lets any delayed response run.
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, fraction: Float) =
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + dx * fraction, y + dy * fraction, 0))
        send(MotionEvent.ACTION_DOWN, 0f)
        for (step in 1..5) send(MotionEvent.ACTION_MOVE, step / 5f)
        send(MotionEvent.ACTION_UP, 1f)
        AppHost.idle(600)
    }

    @Test
    fun anArchivedVideoPlaysWithItsControls() {
        archive(5001, "MVO", "movie-a1.mp4")
        val player = playArchived("movie-a1.mp4")
        val controls = player.binding
        assertEquals("movie-a1.mp4", controls.currentFileNameView.text)
        assertEquals(60000, controls.mediaProgress.max)
        assertEquals("00:01:00", controls.durationTime.text)
        AppHost.idle(2000)
        // 2000 ms of looper time can give slightly less playback, so the check leaves 250 ms of
        // slack. The seconds text below only matches while the time is under 10 s.
        assertTrue(player.time() >= 1750)
        assertEquals(player.time().toInt(), controls.mediaProgress.progress)
        assertEquals("00:00:0${player.time() / 1000}", controls.currentTime.text)

        controls.mediaPauseBtn.performClick()
        assertFalse(player.mediaPlayer!!.isPlaying)
        assertEquals(View.VISIBLE, controls.mediaPlayBtn.visibility)
        val paused = player.time()
        controls.mediaFfwdBtn.performClick()
        // Fast-forward jumps 10 s. Two 10 s rewinds from there go below zero and stop at 0, e.g.
        // 2000 → 12000 → 2000 → 0.
        assertEquals(paused + 10000, player.time())
        controls.mediaRewBtn.performClick()
        controls.mediaRewBtn.performClick()
        assertEquals(0L, player.time())
        controls.mediaPlayBtn.performClick()
        assertTrue(player.mediaPlayer!!.isPlaying)

        // the controls hide after a while, and a tap on the picture brings them back
        AppHost.idle(3100)
        assertEquals(View.GONE, controls.mediaRewBtn.visibility)
        tap(controls.playerFrame)
        AppHost.idle(400)
        assertEquals(View.VISIBLE, controls.mediaRewBtn.visibility)

        // locked, only the unlock button shows, and a tap does nothing
        controls.playerViewLock.performClick()
        assertEquals(View.GONE, controls.mediaRewBtn.visibility)
        assertEquals(View.VISIBLE, controls.playerViewUnlock.visibility)
        tap(controls.playerFrame)
        AppHost.idle(400)
        assertEquals(View.GONE, controls.mediaRewBtn.visibility)
        controls.playerViewUnlock.performClick()
        assertEquals(View.VISIBLE, controls.mediaRewBtn.visibility)
        assertEquals(View.GONE, controls.playerViewUnlock.visibility)
    }

    @Test
    fun aDownloadingVideoPlaysItsPartialFile() {
        queue(5001, downloaded = 7420, state = 2)
        // The partial file sits under path(1001, name) with the .tmepdown suffix. The player still
        // shows the bare name f5001.mp4 and the full 60 s duration.
        File(path(1001, "f5001.mp4") + ".tmepdown").apply { parentFile!!.mkdirs(); writeBytes(media("movie-a1.mp4")) }
        AppConfigure.setBoolean("IsShowCoachMark", true)
        tap(showDownloading().single().binding.row)
        val player = start(shadowOf(activity).nextStartedActivity)
        assertEquals("f5001.mp4", player.binding.currentFileNameView.text)
        assertEquals("00:01:00", player.binding.durationTime.text)
    }

    @Test
    fun zoomSpeedRepeatOrientationAndGestures() {
        archive(5001, "MVO", "movie-a1.mp4")
        val player = playArchived("movie-a1.mp4")
        val controls = player.binding

        controls.toogleInfinityZoom.performClick()
        assertEquals(MediaPlayer.ScaleType.SURFACE_FIT_SCREEN, player.mediaPlayer!!.videoScale)
        controls.toogleInfinityZoom.performClick()
        assertEquals(MediaPlayer.ScaleType.SURFACE_BEST_FIT, player.mediaPlayer!!.videoScale)

        controls.playerSpeedBtn.performClick()
        assertEquals(View.VISIBLE, controls.selectPlaySpeedRateControlBox.visibility)
        // The rate moves in 0.1 steps within 0.5 to 2.0. Twelve plus clicks from 1.0 would reach
        // 2.2 but stop at 2.0. Sixteen minus clicks would reach 0.4 but stop at 0.5. Five plus
        // clicks then give exactly 1.0.
        repeat(12) { controls.selectPlaySpeedRatePlusBtn.performClick() }
        assertEquals(2.0f, player.mediaPlayer!!.rate)
        assertEquals("2.0x", controls.currentPlaySpeedRateText.text)
        repeat(16) { controls.selectPlaySpeedRateSubtractBtn.performClick() }
        assertEquals(0.5f, player.mediaPlayer!!.rate)
        repeat(5) { controls.selectPlaySpeedRatePlusBtn.performClick() }
        assertEquals("1.0x", controls.selectPlaySpeedRateText.text)

        // A, then B 2 s later: past B the play goes back to A
        controls.sectionRepeatPlay.performClick()
        val a = player.time()
        AppHost.idle(2000)
        controls.sectionRepeatPlay.performClick()
        assertEquals(MfPlayerActivity.Companion.RepeatType.PointAB, player.currentRepeatMode)
        AppHost.idle(500)
        // B sits about 2000 ms after A, so within the next 500 ms playback passes B and jumps
        // back, leaving the time within 1 s of A.
        assertTrue(player.time() < a + 1000)
        controls.sectionRepeatPlay.performClick()
        assertEquals(MfPlayerActivity.Companion.RepeatType.None, player.currentRepeatMode)

        controls.playerViewOrientationChangeButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)

        // up on the right half raises the volume, on the left half the brightness
        val frame = controls.playerFrame
        val audio = player.getSystemService(AudioManager::class.java)
        // Volume starts at 1 so that a rise is visible. x = 0.8 × width lies on the right half and
        // 0.2 × width on the left, and each swipe moves up half the height.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0)
        swipe(frame, frame.width * 0.8f, frame.height * 0.8f, 0f, -frame.height * 0.5f)
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 1)
        swipe(frame, frame.width * 0.2f, frame.height * 0.8f, 0f, -frame.height * 0.5f)
        assertTrue(player.window.attributes.screenBrightness > 0.5f)

        // a drag across half the picture moves 45 s on
        controls.mediaPauseBtn.performClick()
        // Paused first, so only the drag moves the time. The drag runs from 0.1 to 0.6 of the
        // width and must add exactly 45000 ms.
        val before = player.time()
        swipe(frame, frame.width * 0.1f, frame.height * 0.5f, frame.width * 0.5f, 0f)
        assertEquals(before + 45000, player.time())
    }

    /**
     * Blocks until the repository returns the saved position for fileid, which lets tests poll it
     * inside waitFor.
     */
    private fun savedSeek(fileid: Long) = onIo { PlaySeekRepository(activity.application).getSeek(fileid).blockingGet() }

    @Test
    fun thePositionIsSavedAndRestored() {
        archive(5001, "MVO", "movie-a1.mp4")
        var player = playArchived("movie-a1.mp4")
        // saving starts once the first position is looked up, and goes on every 5 s
        waitFor { player.loadCompleteCheck }
        AppHost.idle(6000)
        // One save has run about 5 s after loading completed, so the stored position falls between
        // 5001 and 6000 ms.
        waitFor { savedSeek(5001) in 5001L..6000L }
        player.binding.mediaFfwdBtn.performClick()
        closePlayer(player)
        // Fast-forward adds 10 s to the 5 to 6 s position, and closing saves it, so the stored
        // value passes 15000.
        waitFor { savedSeek(5001) > 15000 }
        val closedAt = savedSeek(5001)

        player = playArchived("movie-a1.mp4")
        waitFor { player.loadCompleteCheck }
        // Reopened, play resumes at the saved position, with up to 1 s allowed for playback since
        // then.
        assertTrue(player.time() in closedAt..closedAt + 1000)

        // a position near the end comes back 30 s before it
        player.mediaPlayer!!.time = 55000
        closePlayer(player)
        player = playArchived("movie-a1.mp4")
        waitFor { player.loadCompleteCheck }
        assertTrue(player.time() in 30000L..31000L)
    }

    @Test
    fun theNextVideoNoticeSlidesInNearTheEndAndFolds() {
        archive(5001, "MVO", "movie-a1.mp4")
        val player = playArchived("movie-a1.mp4")
        // The notice is only checked once endAdvertisingNoticedType reaches 3.
        waitFor { player.endAdvertisingNoticedType == 3 }
        val controls = player.binding
        // past 92 % of the 60 s
        repeat(5) { controls.mediaFfwdBtn.performClick() }
        AppHost.idle(5500)
        assertEquals(View.VISIBLE, controls.layoutNextViewLayout.visibility)
        assertEquals(View.VISIBLE, controls.nextBtnImg.visibility)

        // it folds away after 5 s, and a tap on it asks about the next movie's board
        AppHost.idle(6500)
        // After 6500 ms more, the image is INVISIBLE rather than GONE, and nextBtnView still takes
        // the click.
        assertEquals(View.INVISIBLE, controls.nextBtnImg.visibility)
        controls.nextBtnView.performClick()
        waitFor { AppHost.latestDialog()?.isShowing == true }
        assertEquals("구매하시겠습니까?", AppHost.latestDialog()!!.findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun theCoachMarksShowOnceAndCloseOnTheLastPage() {
        archive(5001, "MVO", "movie-a1.mp4")
        // Android may end the player in the background and make it again while the coach marks show
        val player = recreatePlayer(playArchived("movie-a1.mp4", coachMarksSeen = false))
        AppHost.idle(100)
        // Looked up by its tag after recreation, so the recreated activity must still hold the
        // coach-mark fragment.
        val coachMarks = player.supportFragmentManager.findFragmentByTag("coach_mark") as DialogFragment
        val pager = coachMarks.dialog!!.findViewById<ViewGroup>(R.id.coach_mark_slider).getChildAt(0) as ViewPager
        repeat(5) {
            assertTrue(coachMarks.dialog!!.isShowing)
            // the shown page; its slide runs no animation here, so it takes the click itself
            val page = (0 until pager.childCount).map(pager::getChildAt).single { it.left == pager.currentItem * pager.width }
            page.performClick()
            AppHost.idle(100)
        }
        // After the fifth page the fragment is gone, and IsShowCoachMark has been set to true.
        assertNull(player.supportFragmentManager.findFragmentByTag("coach_mark"))
        assertTrue(AppConfigure.getBoolean("IsShowCoachMark", false))

        closePlayer(player)
        val again = playArchived("movie-a1.mp4", coachMarksSeen = true)
        assertNull(again.supportFragmentManager.findFragmentByTag("coach_mark"))
    }
}
