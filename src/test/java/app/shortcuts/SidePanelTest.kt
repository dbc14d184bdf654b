/*
 * Exercises MfPlayerActivity's side panel and playback, building on MainScreenTest's host, archive
 * and web-bridge helpers. Files are archived or streamed through AppControl, and a player is
 * started from the intent that main records. The panel helper moves the sub view's pager to a tab
 * and returns that tab's RecyclerView, whose laid-out rows the other helpers read. Server-failure
 * tests stop the host's server once the player is up and run the failing calls inside rxErrors, so
 * any error no subscriber handles fails an assertion. Short sleeps let background requests finish
 * before the looper runs their results.
 */
package app.shortcuts

import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.model.AppConfigure
import app.shortcuts.model.PlayVideoData
import app.shortcuts.view.activity.MfPlayerActivity
import app.shortcuts.view.fragment.PlayerSubViewBoardListFragment
import app.shortcuts.view.fragment.PlayerSubViewFileListFragment

import com.mnt.aos.applefile.shortcuts.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SidePanelTest : MainScreenTest() {
    /**
     * Sets IsShowCoachMark before every test, ahead of any player being created.
     */
    @Before
    fun coachMarksSeen() = AppConfigure.setBoolean("IsShowCoachMark", true)

    /**
     * After a player starts, 100 ms of main-thread time passes so its first posted work has run.
     */
    private fun start(intent: Intent) = startPlayer(intent).also { AppHost.idle(100) }

    /**
     * single fails if no row, or more than one row, has this title, so archived names must be
     * unique within a test. The player is returned only once it reports playing.
     */
    private fun playArchived(name: String): MfPlayerActivity {
        tap(archiveRows(showArchive()).single { it.binding.itemTitle.text == name }.binding.row)
        return start(nextStarted()).also { player -> waitFor { player.isPlaying } }
    }

    /** Opens the side panel on a tab: 0 files, 1 Top100, 2 bought, 3 wish list. */
    private fun panel(player: MfPlayerActivity, tab: Int): RecyclerView {
        // The toggle is tapped only while isONSubView is false, so calling panel again for another
        // tab does not tap it a second time.
        if (!player.isONSubView) {
            player.binding.toogleSubview.performClick()
            // the panel slides in
            AppHost.idle(1000)
        }
        // The tab buttons are listed in pager order, so tab serves both as the index into this
        // list and as the expected pager page.
        val tabs = player.binding.includeSubview
        listOf(tabs.playListBtn, tabs.top100Btn, tabs.buyListBtn, tabs.wishListBtn)[tab].performClick()
        AppHost.idle(300)
        assertEquals(tab, tabs.playerSubviewPager.currentItem)
        // Tabs 1 to 3 each have their own board fragment at the same time, told apart by the
        // "index" argument, and single throws unless exactly one matches. Tab 0 has the only
        // file-list fragment.
        val fragments = player.supportFragmentManager.fragments
        return if (tab == 0) fragments.filterIsInstance<PlayerSubViewFileListFragment>().single().binding.subViewList
        else fragments.filterIsInstance<PlayerSubViewBoardListFragment>().single { it.arguments!!.getInt("index") == tab }
            .requireView().findViewById(R.id.sub_view_list)
    }

    /**
     * Idling first lets the adapter's rows be laid out. The not-null assertion on each view holder
     * means every item must be on screen, so the lists used here stay short.
     */
    private fun rows(list: RecyclerView): List<View> {
        AppHost.idle(100)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Row titles as plain strings, so they compare equal to string lists.
     */
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.title).text.toString() }

    /**
     * A row counts as marked when its img_recentPlay icon is visible, the mark that follows the
     * playing file.
     */
    private fun marked(list: RecyclerView) =
        rows(list).filter { it.findViewById<View>(R.id.img_recentPlay).visibility == View.VISIBLE }.map { it.findViewById<TextView>(R.id.title).text }

    /**
     * Plays the first of two archived files and checks the list and its mark, then taps the
     * second. With automatic next play on, it plays the first again and sets the time near its
     * end.
     */
    @Test
    fun theFileListMarksThePlayingFilePlaysATappedOneAndTheNextAtTheEnd() {
        archive(5001, "MVO", "movie-a1.mp4")
        archive(5002, "MVO", "movie-a2.mp4")
        val player = playArchived("movie-a1.mp4")
        val files = panel(player, 0)
        assertEquals(View.VISIBLE, player.binding.subLayout.visibility)
        waitFor { titles(files) == listOf("movie-a1.mp4", "movie-a2.mp4") }
        assertEquals(listOf("movie-a1.mp4"), marked(files))

        // The tap goes to wrap_contents inside the row rather than to the row view itself.
        rows(files)[1].findViewById<View>(R.id.wrap_contents).performClick()
        waitFor { player.binding.currentFileNameView.text == "movie-a2.mp4" }
        waitFor { marked(files) == listOf("movie-a2.mp4") }

        // with automatic next play on, the end of a file plays the next one of the list
        AppConfigure.setBoolean("IsAutoNextPlay", true)
        rows(files)[0].findViewById<View>(R.id.wrap_contents).performClick()
        // loadCompleteCheck is awaited before the jump, so the time is set on the loaded file
        // rather than on the one being replaced.
        waitFor { player.binding.currentFileNameView.text == "movie-a1.mp4" && player.loadCompleteCheck }
        // 59900 is 100 ms short of the 00:01:00 duration the streaming test reads for these sample
        // files, so playback reaches the end almost at once.
        player.mediaPlayer!!.time = 59900
        waitFor { player.binding.currentFileNameView.text == "movie-a2.mp4" }
    }

    /**
     * The same end-of-file jump with the panel never opened. The next file still plays and
     * subLayout stays GONE, so choosing the next file does not depend on the panel's list.
     */
    @Test
    fun theNextFilePlaysAtTheEndThoughThePanelWasNeverOpened() {
        AppConfigure.setBoolean("IsAutoNextPlay", true)
        archive(5001, "MVO", "movie-a1.mp4")
        archive(5002, "MVO", "movie-a2.mp4")
        val player = playArchived("movie-a1.mp4")
        waitFor { player.loadCompleteCheck }
        player.mediaPlayer!!.time = 59900
        waitFor { player.binding.currentFileNameView.text == "movie-a2.mp4" }
        assertEquals(View.GONE, player.binding.subLayout.visibility)
    }

    /**
     * Marking board 1002 as bought fills the bought tab, and Top100 follows the playing file's
     * category. Tapping a wish-list entry that was not bought asks for a purchase.
     */
    @Test
    fun theBoardTabsLoadTheirListsAndAskForAPurchase() {
        host.server.markBought("1002")
        archive(5001, "MVO", "movie-a1.mp4")
        val player = playArchived("movie-a1.mp4")

        // the Top100 of the playing file's category, what was bought, and the wish list
        val top100 = panel(player, 1)
        waitFor { titles(top100) == listOf("Sample Movie") }
        val bought = panel(player, 2)
        waitFor { titles(bought) == listOf("Sample Drama") }
        val wishes = panel(player, 3)
        waitFor { titles(wishes) == listOf("Sample Movie", "Sample Video") }
        // A non-null drawable shows that the first row's thumbnail request has completed.
        assertTrue(rows(wishes)[0].findViewById<android.widget.ImageView>(R.id.image_thumbnail).drawable != null)

        rows(wishes)[1].findViewById<View>(R.id.wrap_contents).performClick()
        waitFor { AppHost.latestDialog()?.isShowing == true }
        assertEquals("구매하시겠습니까?", AppHost.latestDialog()!!.findViewById<TextView>(android.R.id.message).text)
    }

    /**
     * Each board tab is opened after the server stops. The lists must stay empty, and no error may
     * reach RxJava's global handler.
     */
    @Test
    fun withTheServerOutOfReachTheBoardTabsStayEmpty() {
        archive(5001, "MVO", "movie-a1.mp4")
        val player = playArchived("movie-a1.mp4")
        host.server.stop()
        val errors = rxErrors {
            for (tab in 1..3) {
                val list = panel(player, tab)
                // The sleep gives the failing request time on its background thread. The idle then
                // lets its outcome reach the main thread before the count is read, all while
                // rxErrors is still collecting.
                Thread.sleep(300)
                AppHost.idle(300)
                assertEquals(0, list.adapter!!.itemCount)
            }
        }
        assertEquals(emptyList<Throwable>(), errors)
    }

    /**
     * The stream's file list is loaded while the server is up. Then both a tap on a listed file
     * and a new player started from the saved stream make requests that fail. No error escapes,
     * and the first player stays on movie-a2.
     */
    @Test
    fun withTheServerOutOfReachTheStreamsFileListAsksInVain() {
        host.server.markBought("1001")
        appControl().StreamingFile("5002", "mobile", "token")
        AppHost.idle()
        val player = start(shadowOf(activity).nextStartedActivity)
        waitFor { player.isPlaying }
        val files = panel(player, 0)
        waitFor { titles(files) == listOf("movie-a1.mp4", "movie-a2.mp4") }
        // The current PlayVideoData is kept so a second player can be started from the same stream
        // after the server is gone.
        val stream = player.playVideoData!!
        host.server.stop()
        val errors = rxErrors {
            // a file of the list asks for its stream
            rows(files)[0].findViewById<View>(R.id.wrap_contents).performClick()
            Thread.sleep(300)
            AppHost.idle(300)
            // the stream handed to a new player asks for the board's file list
            start(Intent(activity, MfPlayerActivity::class.java).putExtra("data", stream))
            Thread.sleep(300)
            AppHost.idle(300)
        }
        assertEquals(emptyList<Throwable>(), errors)
        // The failed request leaves the first player on the file it was already playing.
        assertEquals("movie-a2.mp4", player.binding.currentFileNameView.text)
    }

    /**
     * An unbought board asks for a purchase, and accepting it still plays nothing. After board
     * 1001 is marked bought, StreamingFile plays movie-a2 from the server's media path with a
     * one-minute duration, and the file list comes from the board.
     */
    @Test
    fun streamingAsksForThePurchaseAndPlaysABoughtBoard() {
        appControl().StreamingBoard("1001", "mobile", "token")
        AppHost.idle()
        val unpaid = start(shadowOf(activity).nextStartedActivity)
        waitFor { AppHost.latestDialog()?.isShowing == true }
        val ask = AppHost.latestDialog() as AlertDialog
        assertEquals("구매하시겠습니까?", ask.findViewById<TextView>(android.R.id.message)!!.text)
        // the billing stand-in refuses the purchase, so nothing plays
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !ask.isShowing }
        // The sleep and the longer idle give the refused purchase time to come back before the
        // player's media is checked.
        Thread.sleep(500)
        AppHost.idle(1000)
        // A null media means the player never loaded a stream.
        assertNull(unpaid.mediaPlayer!!.media)
        assertFalse(unpaid.isPlaying)

        host.server.markBought("1001")
        appControl().StreamingFile("5002", "mobile", "token")
        AppHost.idle()
        val player = start(shadowOf(activity).nextStartedActivity)
        waitFor { player.isPlaying }
        assertEquals("movie-a2.mp4", player.binding.currentFileNameView.text)
        // The stream's address is the server's base URL followed by media/ and the file name.
        assertEquals("${host.server.baseUrl}media/movie-a2.mp4", player.playVideoData!!.filePathOrUri)
        assertEquals("00:01:00", player.binding.durationTime.text)

        // online, the file list comes from the board's information
        val files = panel(player, 0)
        waitFor { titles(files) == listOf("movie-a1.mp4", "movie-a2.mp4") }
        assertEquals(listOf("movie-a2.mp4"), marked(files))
    }

    @Test
    fun withoutTheStreamingPlayerAnotherAppPlaysTheStream() {
        AppConfigure.setBoolean("UseStreamingPlayer", false)
        host.server.markBought("1001")
        appControl().StreamingFile("5002", "mobile", "token")
        AppHost.idle()
        val player = start(shadowOf(activity).nextStartedActivity)
        waitFor { player.isFinishing }
        val viewer = shadowOf(player).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals("${host.server.baseUrl}media/movie-a2.mp4", viewer.dataString)
        assertEquals("video/*", viewer.type)
        assertNull(player.mediaPlayer!!.media)
    }

    /**
     * Dragging the seek bar shows a 100-tile preview pager at the tile matching the progress.
     * Releasing hides it and moves the player to the bar's progress.
     */
    @Test
    fun draggingTheSeekBarShowsThePreviewTileOfThatPosition() {
        archive(5001, "MVO", "movie-a1.mp4")
        // Built by hand so the player gets img/thumbs.jpg on the host's server as its thumbnail
        // address.
        val archived = PlayVideoData(1001, 5001, "movie-a1.mp4", "${host.server.baseUrl}img/thumbs.jpg", true,
            path(1001, "movie-a1.mp4"), "", "", "MVO", "mobile")
        val player = start(Intent(activity, MfPlayerActivity::class.java).putExtra("data", archived))
        waitFor { player.isPlaying }
        val bar = player.binding.mediaProgress
        val previews = player.binding.seekThumbnailViewPager

        val downTime = SystemClock.uptimeMillis()
        // x is measured inside the padding: with paddingLeft 10, paddingRight 10 and a width of
        // 220, fraction 0.5 gives 10 + 200 * 0.5 = 110, the middle of the track.
        fun touch(action: Int, fraction: Float) = bar.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
            action, bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * fraction, bar.height / 2f, 0))
        touch(MotionEvent.ACTION_DOWN, 0.1f)
        touch(MotionEvent.ACTION_MOVE, 0.5f)
        assertEquals(View.VISIBLE, previews.visibility)
        assertEquals(100, previews.adapter!!.itemCount)
        // The tile index scales progress to 0..99 with integer division. A bar at half of max
        // gives 99 / 2 = 49, and the 45..54 range allows for where the thumb actually lands.
        assertEquals(bar.progress * 99 / bar.max, previews.currentItem)
        assertTrue(previews.currentItem in 45..54)
        touch(MotionEvent.ACTION_UP, 0.5f)
        assertEquals(View.GONE, previews.visibility)
        // On release, the player's time is set to exactly the bar's progress value.
        assertEquals(bar.progress.toLong(), player.mediaPlayer!!.time)
    }
}
