/*
 * Tests the player's hand-offs of a playing archived video: to a Cast session, to the floating
 * mini-player service, back from it to the full player, and into picture-in-picture. Each test
 * archives a file, opens it from the archive list, and waits for loading before acting. A Cast
 * session's recorded loads are checked against the saved seek position in PlaySeekRepository.
 * Hand-offs to the mini player are followed through the services and activities the app starts,
 * and each intent the app sends is delivered back to the service's ServiceController with a rising
 * start id. The controller is kept in a field so that the @After method destroys whatever service
 * a test leaves running.
 */
package app.shortcuts

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager

import app.shortcuts.db.PlaySeekRepository
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.PlayVideoData
import app.shortcuts.service.MfMiniPlayerService
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.activity.MfPlayerActivity
import app.shortcuts.view.activity.PermissionGrantedShowMiniCallback

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.gun0912.tedpermission.TedPermissionActivity
import com.gun0912.tedpermission.TedPermissionResult

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class CastMiniPlayerTest : MainScreenTest() {
    /**
     * Null when no mini player is open. The end-of-video test sets it back to null after
     * destroying it, so closeMiniPlayer does not destroy it a second time.
     */
    private var miniPlayer: ServiceController<MfMiniPlayerService>? = null

    /**
     * Set before every test, so each one starts with the same coach-mark setting.
     */
    @Before
    fun coachMarksSeen() = AppConfigure.setBoolean("IsShowCoachMark", true)

    @After
    fun closeMiniPlayer() {
        miniPlayer?.destroy()
    }

    /**
     * Returns only after the activity reports loadCompleteCheck, so tests act on a player that has
     * finished loading.
     */
    private fun start(intent: Intent) = startPlayer(intent).also { player -> waitFor { player.loadCompleteCheck } }

    /**
     * Archives file 5001 as "MVO" and taps the one row with that title. single fails the test if
     * the name matches zero rows or more than one. The player activity that this starts is then
     * launched.
     */
    private fun playArchived(name: String): MfPlayerActivity {
        archive(5001, "MVO", name)
        tap(archiveRows(showArchive()).single { it.binding.itemTitle.text == name }.binding.row)
        return start(nextStarted())
    }

    /**
     * The lookup goes through onIo because blockingGet blocks the calling thread until the stored
     * seek position is read.
     */
    private fun savedSeek(fileid: Long) = onIo { PlaySeekRepository(activity.application).getSeek(fileid).blockingGet() }

    @Test
    fun aCastSessionGetsTheVideoFromItsSavedPositionOrTheStart() {
        // a device is connected before the video opens, which has no saved position yet
        val sessions = CastContext.getSharedInstance(activity).sessionManager
        // The session exists before the player opens, so the first load goes straight to that
        // device, from time 0 and with autoplay.
        val first = sessions.startSession("Living room").remoteMediaClient
        val player = playArchived("movie-a1.mp4")
        waitFor { first.loads.isNotEmpty() }
        val load = first.loads.single()
        assertEquals(path(1001, "movie-a1.mp4"), load.mediaInfo.contentId)
        assertEquals("movie-a1.mp4", load.mediaInfo.metadata.getString(MediaMetadata.KEY_TITLE))
        assertEquals(0L, load.currentTime)
        assertTrue(load.autoplay)

        // played on here for 6 s, the video goes to the next device from where it was saved
        sessions.endCurrentSession()
        player.binding.mediaPlayBtn.performClick()
        AppHost.idle(6000)
        waitFor { savedSeek(5001) > 5000 }
        val next = sessions.startSession("Kitchen").remoteMediaClient
        waitFor { next.loads.isNotEmpty() }
        // The new device starts from exactly the saved position, and the local player is left
        // paused rather than playing alongside it.
        assertEquals(savedSeek(5001), next.loads.single().currentTime)
        assertFalse(player.mediaPlayer!!.isPlaying)
    }

    /** The player hands its video to the mini player, as its mini-popup button does before Android 12. */
    private fun handToMiniPlayer(player: MfPlayerActivity): Intent {
        // Calling the granted callback directly takes the same path a button press would after
        // permission is given. The player then finishes.
        PermissionGrantedShowMiniCallback(player).invoke(TedPermissionResult(null))
        waitFor { player.isFinishing }
        // Started services are drained one by one until the mini-player intent appears. The
        // sequence ends at null, so first throws if the player never started that service.
        return generateSequence { shadowOf(host.app).nextStartedService }
            .first { it.component?.className == MfMiniPlayerService::class.java.name }
    }

    private fun openMiniPlayer(player: MfPlayerActivity): MfMiniPlayerService {
        // Runs create and then onStartCommand with flags 0 and start id 1. Later intents to the
        // same controller use start ids 2 and 3.
        miniPlayer = Robolectric.buildService(MfMiniPlayerService::class.java, handToMiniPlayer(player)).create().startCommand(0, 1)
        val service = miniPlayer!!.get()
        waitFor { service.loadCompleteCheck }
        return service
    }

    @Test
    fun theMiniPlayerGoesOnFromThePlayersPositionAndClosesWithItSaved() {
        val player = playArchived("movie-a1.mp4")
        player.mediaPlayer!!.time = 20000
        val service = openMiniPlayer(player)
        val window = service.getWindow(0)
        assertTrue(window.isAttachedToWindow)
        // The range allows up to 1 s of playback between the hand-off and this check.
        assertTrue(service.mediaPlayer!!.time in 20000L..21000L)

        // the seek bar makes the window see-through, up to half
        val bar = service.binding.miniSeekbar
        val downTime = SystemClock.uptimeMillis()
        fun touchBar(action: Int, x: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0))
        // Dragging from the bar's left padding to its full width takes it to its maximum, which
        // the test expects to give alpha 0.5.
        touchBar(MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat())
        touchBar(MotionEvent.ACTION_MOVE, bar.width.toFloat())
        touchBar(MotionEvent.ACTION_UP, bar.width.toFloat())
        assertEquals(0.5f, window.alpha)

        // dragged past the screen's right edge, the window stays on the screen
        val screen = host.app.getSystemService(WindowManager::class.java).currentWindowMetrics.bounds
        fun drag(action: Int, x: Float) = window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 10f, 0))
        drag(MotionEvent.ACTION_DOWN, 10f)
        // Five moves, each a fifth of the screen width, carry the pointer past the right edge. The
        // window's x must stop at the screen width minus the window width, so 680 for a 400 px
        // window on a 1080 px screen.
        for (step in 1..5) drag(MotionEvent.ACTION_MOVE, 10f + screen.width() * step / 5f)
        drag(MotionEvent.ACTION_UP, 10f + screen.width())
        assertEquals(screen.width() - window.layoutParams.width, window.layoutParams.x)

        // After a further second of play, closing must save a position no more than 500 ms past
        // the one read just before the close.
        AppHost.idle(1000)
        val position = service.mediaPlayer!!.time
        service.binding.miniPlayerClose.performClick()
        waitFor { service.mediaPlayer == null }
        val saved = savedSeek(5001)
        assertTrue("$saved at $position", saved in position..position + 500)
        val close = shadowOf(host.app).nextStartedService
        assertEquals("CLOSE_ALL", close.action)
        // The CLOSE_ALL intent the app sent is delivered back to the service as start id 2, and
        // the service then removes its window.
        miniPlayer!!.withIntent(close).startCommand(0, 2)
        assertFalse(window.isAttachedToWindow)
    }

    @Test
    fun aSecondVideoReplacesTheMiniPlayersAndItsNotificationClosesIt() {
        val service = openMiniPlayer(playArchived("movie-a1.mp4"))
        val first = service.mediaPlayer!!
        // The second video is opened directly with its own PlayVideoData rather than through the
        // archive list.
        archive(5002, "MVO", "movie-a2.mp4")
        val second = start(Intent(activity, MfPlayerActivity::class.java).putExtra("data",
            PlayVideoData(1001, 5002, "movie-a2.mp4", "", true, path(1001, "movie-a2.mp4"), "", "", "MVO", "mobile")))
        // The second hand-off reaches the same running service. The wait passes only once a new,
        // fully loaded player has replaced the first, and the first must then be released.
        miniPlayer!!.withIntent(handToMiniPlayer(second)).startCommand(0, 2)
        waitFor { service.mediaPlayer !== first && service.loadCompleteCheck }
        assertTrue(first.isReleased)

        // a tap on its notification closes the window and ends the video
        val playing = service.mediaPlayer!!
        // The intent saved in the foreground notification's content PendingIntent is delivered as
        // start id 3, the same as a tap on the notification.
        val tap = shadowOf(shadowOf(service).lastForegroundNotification.contentIntent).savedIntent
        miniPlayer!!.withIntent(tap).startCommand(0, 3)
        assertTrue(playing.isReleased)
    }

    @Test
    fun theMiniPlayerGoesBackToTheFullPlayerAndClosesAtTheEnd() {
        val player = playArchived("movie-a1.mp4")
        player.mediaPlayer!!.time = 20000
        val service = openMiniPlayer(player)
        // The full-screen button releases the mini player and starts the player activity, which
        // must resume within 1.5 s of 20000 ms.
        service.binding.miniPlayerFull.performClick()
        waitFor { service.mediaPlayer == null }
        val full = start(shadowOf(host.app).nextStartedActivity)
        assertTrue(full.mediaPlayer!!.time in 20000L..21500L)
        val close = shadowOf(host.app).nextStartedService
        assertEquals("CLOSE_ALL", close.action)
        // After the close, the controller is destroyed. The next openMiniPlayer then builds a new
        // service and replaces the field.
        miniPlayer!!.withIntent(close).startCommand(0, 2).destroy()

        // at the end of the video the mini player stops itself, and Android takes its window away
        val again = openMiniPlayer(full)
        val window = again.getWindow(0)
        // Starting 100 ms short of 60000 ms and then idling 1 s carries playback to the end, where
        // the service must stop itself.
        again.mediaPlayer!!.time = 59900
        AppHost.idle(1000)
        assertEquals(MfMiniPlayerService::class.java.name, shadowOf(host.app).nextStoppedService.component!!.className)
        miniPlayer!!.destroy()
        miniPlayer = null
        assertFalse(window.isAttachedToWindow)
    }

    @Test
    fun theMiniPopupButtonEntersPictureInPictureWithTheOverlayPermission() {
        val player = playArchived("movie-a1.mp4")
        // With overlays refused, the button only starts the permission activity. The player stays
        // out of picture-in-picture and keeps playing.
        ShadowSettings.setCanDrawOverlays(false)
        player.binding.mediaMinipopupBtn.performClick()
        AppHost.idle(500)
        assertEquals(TedPermissionActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        assertFalse(player.isInPictureInPictureMode)
        assertTrue(player.mediaPlayer!!.isPlaying)

        // granted, Android's permission screen answers at once
        ShadowSettings.setCanDrawOverlays(true)
        player.binding.mediaMinipopupBtn.performClick()
        // Building the permission activity from the intent the player sent runs its check.
        // Overlays are now allowed, so the player enters picture-in-picture.
        Robolectric.buildActivity(TedPermissionActivity::class.java, shadowOf(player).nextStartedActivity).setup()
        waitFor { player.isInPictureInPictureMode }
        assertNull(player.mediaPlayer)
        // Entering picture-in-picture also releases the player and starts MainActivity with
        // "mfplayer" set to "hide".
        val main = shadowOf(player).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("hide", main.getStringExtra("mfplayer"))
    }
}
