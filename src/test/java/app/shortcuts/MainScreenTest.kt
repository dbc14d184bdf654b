package app.shortcuts

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

import app.shortcuts.adapter.ArchiveListAdapter
import app.shortcuts.adapter.DownloadingListAdapter
import app.shortcuts.control.webview.AppControl
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.activity.MfPlayerActivity
import app.shortcuts.view.fragment.ArchiveListFragment

import java.io.File

import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The main screen started with its permissions granted, and the steps a user takes on it. */
abstract class MainScreenTest {
    protected lateinit var host: AppHost
    protected lateinit var activity: MainActivity

    /**
     * Holds the controllers of players made by startPlayer, and recreatePlayer and closePlayer
     * find a player here by identity.
     */
    private val players = ArrayList<ActivityController<MfPlayerActivity>>()

    @Before
    fun setUp() {
        host = AppHost()
        // grantStorage comes first, so the activity starts with the permission already held.
        host.grantStorage()
        activity = host.startMain().get()
    }

    @After
    fun tearDown() {
        // The players are destroyed before the host stops, so none outlives it.
        players.forEach { it.pause().stop().destroy() }
        host.stop()
    }

    /** Starts the player an intent asks for, as Android does. */
    protected fun startPlayer(intent: Intent): MfPlayerActivity =
        Robolectric.buildActivity(MfPlayerActivity::class.java, intent).setup().also { players.add(it) }.get()

    /** Makes the player again, as Android does after ending it in the background. */
    protected fun recreatePlayer(player: MfPlayerActivity): MfPlayerActivity =
        players.single { it.get() === player }.recreate().get()

    /** Closes the player as the back key does. */
    protected fun closePlayer(player: MfPlayerActivity) {
        players.single { it.get() === player }.pause().stop().destroy()
        players.removeAll { it.get() === player }
    }

    /**
     * Returns the object that the main web view registered as AppControl, so tests call the same
     * entry points the page does.
     */
    protected fun appControl() =
        shadowOf(activity.mainFragment!!.mainWebviewHolder!!.itemWebview).getJavascriptInterface("AppControl") as AppControl

    /**
     * Reads a media file from the test resources, and the !! fails the test at once if the file is
     * missing.
     */
    protected fun media(name: String) = javaClass.getResourceAsStream("/contentserver/media/$name")!!.readBytes()

    /**
     * contents is the board number, which is 1001 throughout, and the false and "mobile" arguments
     * are passed as they are.
     */
    protected fun path(contents: Long, name: String) = makeFullFilePath(activity, contents, false, "mobile", name)

    // the downloading list

    protected fun queue(fileid: Long, name: String = "f$fileid.mp4", downloaded: Long = 0, state: Int = 0, thumb: String = "") = onIo {
        // Every seeded row is board 1001 in MVO and mobile mode, with size 7420 and token "token".
        // Only fileid, name, state, downloaded bytes and thumbnail vary.
        activity.downloadRepository.downloadDao.insertAllBySetOrder(listOf(DownloadEntity(
            0, "MVO", 1001, fileid, name, 7420, "", "mobile", state, downloaded, 0, thumb, 0, 60, 0, 0, "token", 0)))
    }

    protected fun queued() = activity.downloadRepository.downloadDao.getAll().valueWhere { true }

    protected fun downloading() = activity.downloadFragment!!.downloadingFragment!!

    protected fun downloadingRows(): List<DownloadingListAdapter.DownloadingListHolder> {
        val list = downloading().binding.downList
        // The idle lets the list lay out its rows first, because a position without a holder would
        // make the cast below fail.
        AppHost.idle(100)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as DownloadingListAdapter.DownloadingListHolder }
    }

    protected fun showDownloading(): List<DownloadingListAdapter.DownloadingListHolder> {
        appControl().ShowDonwloadingList()
        // the list shows what the database holds once its query has run
        waitFor { downloadingRows().size == queued().size }
        return downloadingRows()
    }

    protected fun touch(view: View, action: Int, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        // Down time and event time are the same, and by default the touch lands at the view's
        // centre.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    protected fun tap(view: View) {
        touch(view, MotionEvent.ACTION_DOWN)
        touch(view, MotionEvent.ACTION_UP)
        // The idle after the up lets the click be handled before the caller checks anything.
        AppHost.idle(100)
    }

    // the archive

    protected fun archive(fileid: Long, category: String, name: String, bytes: ByteArray = media("movie-a1.mp4")): File {
        // The file goes on disk before its row is inserted. The row's size is the byte count
        // written, and its md5 is a fixed text.
        val file = File(path(1001, name)).apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        onIo {
            activity.archiveRepository.archiveDao.insertBySetOrder(ArchiveEntity(
                0, category, 1001, fileid, name, bytes.size.toLong(), "mobile", "", 0, 60, 0, 0, 0, 0, "md5"))
        }
        return file
    }

    protected fun archived() = onIo { activity.archiveRepository.archiveDao.getOneTimeAllList() }

    protected fun archiveTab(index: Int): ArchiveListFragment {
        val archive = activity.downloadFragment!!.archiveFragment!!
        // The page is selected and idled before getItem, so the fragment returned is the one the
        // pager shows.
        archive.binding.archiveListPager.currentItem = index
        AppHost.idle(200)
        return archive.mTabAdapter.getItem(index) as ArchiveListFragment
    }

    protected fun archiveRows(tab: ArchiveListFragment): List<ArchiveListAdapter.ArchiveListHolder> {
        val list = tab.binding.downList
        AppHost.idle(200)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as ArchiveListAdapter.ArchiveListHolder }
    }

    protected fun showArchive(): ArchiveListFragment {
        // Opens the archive through link handling, then waits until the all tab lists every
        // archived row.
        host.controllers.last().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("shortcuts://showarchivelist")))
        val all = archiveTab(0)
        waitFor { archiveRows(all).size == archived().size }
        return all
    }

    /** Rows of the archive open their files from a coroutine. */
    protected fun nextStarted(): Intent {
        // peek leaves the intent in place, so the next call takes exactly the one that was waited
        // for.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }
}
