package app.shortcuts

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.adapter.ArchiveListAdapter
import app.shortcuts.adapter.DownloadingListAdapter
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.PlayVideoData
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.activity.MfPlayerActivity

import com.mnt.aos.applefile.shortcuts.R

import java.io.File
import java.util.concurrent.CountDownLatch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric runs these tests on the JVM, and each one starts from the fresh AppHost and main
 * activity that MainScreenTest.setUp makes.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTabTest : MainScreenTest() {
    /** Drags the row at [from] by its handle onto the row at [to], as a finger does. */
    private fun drag(list: RecyclerView, handle: (RecyclerView.ViewHolder) -> View, from: Int, to: Int) {
        // Takes the handle's own bounds, and the next line shifts them into the list's
        // coordinates, so every event lands on the handle's centre rather than at the row's
        // origin.
        val start = Rect().also { handle(list.findViewHolderForAdapterPosition(from)!!).getDrawingRect(it) }
        list.offsetDescendantRectToMyCoords(handle(list.findViewHolderForAdapterPosition(from)!!), start)
        // Every row is taken to be as tall as the dragged one, and the distance below relies on
        // that.
        val rowHeight = list.findViewHolderForAdapterPosition(from)!!.itemView.height
        // All events of the gesture share one down time, so the list treats them as a single
        // gesture.
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) =
            list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, start.exactCenterX(), y, 0))
        send(MotionEvent.ACTION_DOWN, start.exactCenterY())
        // a row swaps once the dragged one passes it
        val distance = (to - from) * rowHeight + Integer.signum(to - from) * rowHeight / 2
        // Ten moves of a tenth each, with an idle between them, give a gradual motion instead of
        // one jump. With the 250 px example the finger goes 25, 50, … 250 px down.
        for (step in 1..10) {
            send(MotionEvent.ACTION_MOVE, start.exactCenterY() + distance * step / 10f)
            AppHost.idle(20)
        }
        send(MotionEvent.ACTION_UP, start.exactCenterY() + distance)
        // The long idle leaves time for the drop to be handled before the caller checks the saved
        // order.
        AppHost.idle(1000)
    }

    /**
     * queue gives every row a size of 7420, so 5002's 3710 bytes show as 50% and 3KB / 7KB, with
     * the kilobytes rounded down. One click on the first row's button drains the whole queue into
     * the archive. The title bar's back button then returns the pager to page 0.
     */
    @Test
    fun downloadingListShowsTheQueueAndItsButtonStartsADownload() {
        queue(5001)
        queue(5002, downloaded = 3710, state = 2)
        val rows = showDownloading()
        assertEquals(1, activity.binding.mainPager.currentItem)
        assertEquals(1, activity.downloadFragment!!.currentTab)
        assertEquals(listOf("f5001.mp4", "대기  0KB / 7KB (0%)"), AppHost.texts(rows[0].itemView))
        assertEquals(listOf("f5002.mp4", "중지  3KB / 7KB (50%)"), AppHost.texts(rows[1].itemView))
        assertEquals(50, rows[1].binding.progressBar.progress)

        // the row's download starts, and the queue goes on with the next row
        rows[0].binding.btDownload.performClick()
        // Both the queued rows and the visible rows must be empty, so this also waits for the list
        // to catch up with the database.
        waitFor { queued().isEmpty() && downloadingRows().isEmpty() }
        // Sorting makes the check independent of the order in which the two files were archived.
        assertEquals(listOf(5001L, 5002L), onIo { activity.archiveRepository.archiveDao.getOneTimeAllList() }.map { it.fileid }.sorted())

        // the title bar's back goes to the portal
        activity.downloadFragment!!.binding.layoutTitle.btnBack.performClick()
        assertEquals(0, activity.binding.mainPager.currentItem)
    }

    /**
     * The server's mediaHold latch keeps the transfer open, so the stop click lands while the part
     * file is growing. Releasing the latch afterwards lets the stopped transfer end. The row must
     * then sit in state 2, with download_size equal to the bytes on disk. A second click must
     * complete the file byte for byte.
     */
    @Test
    fun theButtonOfARunningDownloadStopsItAndALaterStartResumesIt() {
        host.server.mediaHold = CountDownLatch(1)
        queue(5005)
        val part = File(path(1001, "f5005.mp4") + ".tmepdown")
        showDownloading().single().binding.btDownload.performClick()
        // The selected button marks the row as running, and waiting for bytes as well makes sure
        // the stop comes mid-transfer.
        waitFor { part.length() > 0 && downloadingRows().single().binding.btDownload.isSelected }
        downloadingRows().single().binding.btDownload.performClick()
        host.server.mediaHold!!.countDown()
        waitFor { queued().single().download_state == 2 }
        // The sleep and idle give a stopped transfer time to write or archive anything late, so
        // the checks below do not pass by timing alone.
        Thread.sleep(300)
        AppHost.idle(200)
        assertTrue(archived().isEmpty())
        // The stored size matching the part's length is what the later start relies on when it
        // asks for the rest.
        assertEquals(part.length(), queued().single().download_size)
        assertTrue(part.length() < media("video-c1.mp4").size)

        // a later start asks for the rest only
        downloadingRows().single().binding.btDownload.performClick()
        waitFor { archived().size == 1 }
        assertTrue(media("video-c1.mp4").contentEquals(File(path(1001, "f5005.mp4")).readBytes()))
    }

    /**
     * Before UsePlayer is turned off, a queued video opens MfPlayerActivity on its .tmepdown part
     * file. With UsePlayer off, an ACTION_VIEW intent carries a content URI for that same part. A
     * non-video row starts nothing and only shows a toast.
     */
    @Test
    fun tappingAQueuedVideoPlaysItsPartialFile() {
        queue(5001)
        queue(5009, name = "notes.txt")
        val rows = showDownloading()
        tap(rows[0].binding.row)
        val played = shadowOf(activity).nextStartedActivity
        assertEquals(MfPlayerActivity::class.java.name, played.component!!.className)
        val data = played.getParcelableExtra<PlayVideoData>("data")!!
        assertEquals(path(1001, "f5001.mp4") + ".tmepdown", data.filePathOrUri)

        // without the app's player, a viewer gets the partial file through the FileProvider
        AppConfigure.setBoolean("UsePlayer", false)
        tap(rows[0].binding.row)
        val viewed = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewed.action)
        assertEquals("content://com.mnt.aos.applefile.shortcuts.provider/downloads/mobile/f5001%3D%3D1001__.mp4.tmepdown",
            viewed.data.toString())
        // Without the read grant, an outside viewer could not open the provider URI.
        assertTrue(viewed.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // other files wait for the end of their download
        tap(rows[1].binding.row)
        // The txt row starts no activity; only the toast checked below appears.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals("해당 파일은 다운로드 완료 후 사용 할 수 있습니다..", ShadowToast.getTextOfLatestToast())
    }

    /**
     * btNewest and btOldest reorder the shown list and store the choice in
     * DownloadingListOrderNewest. Each getBoolean default is the opposite of the expected value,
     * so each check fails if the key was never written.
     */
    @Test
    fun newestAndOldestReverseTheDownloadingListAndAreRemembered() {
        queue(5001)
        queue(5002)
        showDownloading()
        downloading().binding.btNewest.performClick()
        assertEquals(listOf("f5002.mp4", "f5001.mp4"), downloadingRows().map { it.binding.itemTitle.text })
        assertTrue(AppConfigure.preferences.getBoolean("DownloadingListOrderNewest", false))
        // the list keeps the order when the queue changes
        queue(5003)
        // Polled, because the new row appears only after the list's query runs again, and it must
        // land on top since the newest order was kept.
        waitFor { downloadingRows().map { it.binding.itemTitle.text } == listOf("f5003.mp4", "f5002.mp4", "f5001.mp4") }
        downloading().binding.btOldest.performClick()
        assertEquals(listOf("f5001.mp4", "f5002.mp4", "f5003.mp4"), downloadingRows().map { it.binding.itemTitle.text })
        assertFalse(AppConfigure.preferences.getBoolean("DownloadingListOrderNewest", true))
    }

    /**
     * Row 0 gets a cover URL from the test server, and row 1 gets none. Binding row 0's holder to
     * position 1 must replace the loaded cover with another drawable, so a recycled row does not
     * keep a stale image.
     */
    @Test
    fun aRowTakenForAnotherDownloadShowsThatOnesThumbnail() {
        queue(5001, thumb = "${host.server.baseUrl}img/board1001.jpg")
        queue(5002)
        val row = showDownloading()[0]
        // the image is empty while the cover loads
        waitFor { row.binding.itemImage.drawable != null }
        val shown = row.binding.itemImage.drawable
        // the list binds a row it recycles to the file without a thumbnail, which shows no_image
        downloading().binding.downList.adapter!!.bindViewHolder(row, 1)
        // The identity check accepts any drawable other than the cover, which is enough to show
        // the old image was dropped.
        waitFor { row.binding.itemImage.drawable.let { it != null && it !== shown } }
    }

    /**
     * Dragging the first of three rows onto the third moves 5001 to the end. The other two shift
     * up one place, so order_number gives 5002, 5003, 5001.
     */
    @Test
    fun draggingADownloadSavesTheNewOrder() {
        queue(5001)
        queue(5002)
        queue(5003)
        showDownloading()
        drag(downloading().binding.downList, { (it as DownloadingListAdapter.DownloadingListHolder).binding.btMoveLayout }, 0, 2)
        waitFor { queued().sortedBy { it.order_number }.map { it.fileid } == listOf(5002L, 5003L, 5001L) }
    }

    /**
     * Row 5001 is a stopped download with a 3000-byte part file on disk. Confirming the deletion
     * must remove both its row and that file, while the row unchecked beforehand survives.
     * Refusing in the dialog changes nothing, and the delete bar hides once the deletion is done.
     */
    @Test
    fun editModeDeletesTheCheckedDownloadsAfterConfirming() {
        queue(5001, downloaded = 3000, state = 2)
        queue(5002)
        val partial = File(path(1001, "f5001.mp4") + ".tmepdown").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3000)) }
        showDownloading()
        downloading().binding.btEdit.performClick()
        // Edit mode shows the activity's delete bar, whose delete and cancel buttons the steps
        // below use.
        assertEquals(View.VISIBLE, activity.binding.deleteLayout.visibility)
        downloading().binding.btSelectAll.performClick()
        assertTrue(downloadingRows().all { it.binding.checkDelete.isChecked })

        // "아니오" keeps them
        activity.binding.btnDelete.performClick()
        (AppHost.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle(200)
        assertEquals(2, queued().size)

        // Unchecking row 1 (5002) leaves only 5001 selected for the real deletion.
        downloadingRows()[1].binding.checkDelete.isChecked = false
        // a running download moves on meanwhile, and its row stays checked
        val before = downloading().downloadingListAdapter.downloadItemList[0]
        // Changing the stored size hands the list a fresh item object for row 0, and the delete
        // that follows must still see row 0 as checked.
        onIo { activity.downloadRepository.downloadDao.updateDownloadSize(3500, before.id) }
        // Identity, not equality, shows that the list has swapped in the new object.
        waitFor { downloading().downloadingListAdapter.downloadItemList[0] !== before }
        activity.binding.btnDelete.performClick()
        val confirm = AppHost.latestDialog() as AlertDialog
        assertEquals("파일을 삭제 하시겠습니까?", confirm.findViewById<TextView>(android.R.id.message)!!.text)
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { queued().map { it.fileid } == listOf(5002L) }
        assertFalse(partial.exists())
        assertEquals(View.GONE, activity.binding.deleteLayout.visibility)

        // the cancel button of the bar leaves edit mode
        downloading().binding.btEdit.performClick()
        activity.binding.btnDeleteCancle.performClick()
        // Cancel must both clear edit mode and bring back the activity's normal button set.
        assertFalse(downloading().binding.btEdit.isSelected)
        assertEquals(View.VISIBLE, activity.binding.buttonSet.visibility)
    }

    @Test
    fun archiveShowsItsFilesByCategoryAndOpensThem() {
        archive(5001, "MVO", "movie-a1.mp4")
        archive(5003, "DRA", "drama-b1.mp4")
        archive(5010, "MVO", "poster.jpg", ByteArray(10))
        val all = showArchive()
        assertEquals(2, activity.downloadFragment!!.currentTab)
        val tabs = activity.downloadFragment!!.archiveFragment!!.binding.archiveTabs
        assertEquals(listOf("전체", "영화", "드라마", "동영상", "애니", "이북", "성인"), AppHost.texts(tabs))
        assertEquals(listOf("movie-a1.mp4", "drama-b1.mp4", "poster.jpg"), archiveRows(all).map { it.binding.itemTitle.text })
        waitFor { archiveRows(archiveTab(1)).map { it.binding.itemTitle.text } == listOf("movie-a1.mp4", "poster.jpg") }
        waitFor { archiveRows(archiveTab(2)).map { it.binding.itemTitle.text } == listOf("drama-b1.mp4") }

        // a video plays in the app's player, and is marked as the last one played
        val movie = archiveRows(archiveTab(1))[0]
        tap(movie.binding.row)
        val played = nextStarted()
        assertEquals(path(1001, "movie-a1.mp4"), played.getParcelableExtra<PlayVideoData>("data")!!.filePathOrUri)
        // Polled, since the flag reaches the database after the intent is already out.
        waitFor { archived().single { it.fileid == 5001L }.last_play_check == 1 }

        // another file opens in an installed viewer for its type
        val viewer = ComponentName("viewer", "viewer.Viewer")
        // Without an activity matching the content scheme and image type, no viewer could be
        // resolved for the image.
        shadowOf(activity.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(activity.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("content")
            addDataType("image/*")
        })
        tap(archiveRows(archiveTab(1))[1].binding.row)
        val viewed = nextStarted()
        assertEquals(Intent.ACTION_VIEW, viewed.action)
        assertEquals("image/*", viewed.type)
    }

    /**
     * recreate replaces the activity as a rotation would. The activity field points at the new
     * instance so that the helpers read its fragments, and the movie must show again in tab 1.
     */
    @Test
    fun theArchiveStillListsItsFilesWhenTurningTheDeviceMakesTheScreenAgain() {
        archive(5001, "MVO", "movie-a1.mp4")
        showArchive()
        activity = host.controllers.last().recreate().get() as MainActivity
        AppHost.idle(500)
        waitFor { archiveRows(archiveTab(1)).map { it.binding.itemTitle.text } == listOf("movie-a1.mp4") }
    }

    /**
     * Only an ACTION_DOWN is sent to the right button layout, and the menu must be visible right
     * after it, with no idle in between.
     */
    private fun openSubmenu(row: ArchiveListAdapter.ArchiveListHolder) {
        touch(row.binding.btRightButtonLayout, MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, row.binding.rightMenuLayout.visibility)
    }

    /**
     * The rename dialog starts with the current name. Empty text, a slash and the unchanged name
     * are each refused with their own toast, while the dialog stays open. Sixty typed characters
     * are cut to 50, with a warning. An accepted base name gets the old .mp4 extension back, and
     * the file on disk, the archive row and the list title all follow.
     */
    @Test
    fun renameRefusesBadNamesAndKeepsTheExtension() {
        val file = archive(5001, "MVO", "movie-a1.mp4")
        val row = archiveRows(showArchive()).single()
        openSubmenu(row)
        touch(row.binding.btEditName, MotionEvent.ACTION_DOWN)
        val dialog = AppHost.latestDialog()!!
        val name = dialog.findViewById<EditText>(R.id.editTextName)
        val ok = dialog.findViewById<Button>(R.id.btn_right)
        assertEquals("movie-a1.mp4", name.text.toString())

        // Each pair is the typed text and the toast expected for it.
        for ((typed, refusal) in listOf("" to "파일이름을 입력해 주세요.", "a/b" to "특수문자 입력이 불가합니다.",
                "movie-a1.mp4" to "이름을 수정해 주세요.")) {
            name.setText(typed)
            ok.performClick()
            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
        }
        name.setText("x".repeat(60))
        // The field caps input at 50 characters, so the other 10 never reach the text.
        assertEquals(50, name.text.length)
        assertEquals("최대 50자까지 입력 가능합니다.", dialog.findViewById<TextView>(R.id.txtWarning).text)

        name.setText("holiday")
        ok.performClick()
        assertFalse(dialog.isShowing)
        // The old name is gone from disk and the new one exists.
        assertFalse(file.exists())
        assertTrue(File(path(1001, "holiday.mp4")).exists())
        waitFor { archived().single().filename == "holiday.mp4" }
        waitFor { archiveRows(archiveTab(0)).single().binding.itemTitle.text == "holiday.mp4" }
    }

    /**
     * The first row's save copies movie-a1.mp4 into the shadow MediaStore's video collection, with
     * one toast at the start and one on success. A second save of the same file is refused and
     * adds no entry. The delete button in the second row's submenu removes that row's archive
     * entry and file, and leaves the first untouched.
     */
    @Test
    fun submenuDeletesAFileAndSavesOneToTheGallery() {
        val kept = archive(5001, "MVO", "movie-a1.mp4")
        val gone = archive(5002, "MVO", "movie-a2.mp4")
        var rows = archiveRows(showArchive())
        openSubmenu(rows[0])
        touch(rows[0].binding.btSave, MotionEvent.ACTION_DOWN)
        assertEquals("갤러리에 파일 복사를 시작합니다.", ShadowToast.getTextOfLatestToast())
        waitFor { ShadowToast.getTextOfLatestToast() == "갤러리에 복사를 성공 했습니다." }
        // The gallery entry is looked up under its own display name, which differs from the
        // archive's file name.
        assertTrue(kept.readBytes().contentEquals(host.mediaStore.bytes("movie-a1==1001__.mp4")))
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.path, host.mediaStore.entries.values.single().collection)
        // a second save finds the copy
        openSubmenu(archiveRows(archiveTab(0))[0])
        touch(archiveRows(archiveTab(0))[0].binding.btSave, MotionEvent.ACTION_DOWN)
        assertEquals("이미 갤러리에 파일이 존재 합니다.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, host.mediaStore.entries.size)

        rows = archiveRows(archiveTab(0))
        openSubmenu(rows[1])
        touch(rows[1].binding.btDelete, MotionEvent.ACTION_DOWN)
        waitFor { archived().map { it.fileid } == listOf(5001L) }
        assertFalse(gone.exists())
        assertTrue(kept.exists())
    }

    /**
     * The all tab is sorted newest first, which reverses insertion order and sets
     * ArchiveListOrderNewst, and then back to oldest first. Dragging row 0 onto row 1 swaps the
     * two movies in order_number. Edit mode with select all on the drama tab then deletes only
     * drama-b1.mp4, even though a file archived during edit mode refreshes the list.
     */
    @Test
    fun archiveSortsDragsAndDeletesTheCheckedFilesOfTheShownTab() {
        archive(5001, "MVO", "movie-a1.mp4")
        archive(5002, "MVO", "movie-a2.mp4")
        val drama = archive(5003, "DRA", "drama-b1.mp4")
        val archiveFragment = activity.downloadFragment!!.archiveFragment!!
        val all = showArchive()

        archiveFragment.binding.btNewest.performClick()
        assertEquals(listOf("drama-b1.mp4", "movie-a2.mp4", "movie-a1.mp4"), archiveRows(all).map { it.binding.itemTitle.text })
        assertTrue(AppConfigure.preferences.getBoolean("ArchiveListOrderNewst", false))
        archiveFragment.binding.btOldest.performClick()
        assertEquals(listOf("movie-a1.mp4", "movie-a2.mp4", "drama-b1.mp4"), archiveRows(all).map { it.binding.itemTitle.text })

        drag(all.binding.downList, { (it as ArchiveListAdapter.ArchiveListHolder).binding.btMoveLayout }, 0, 1)
        // For the 0 to 1 drag, the distance is one and a half rows, which is enough to pass row
        // 1's middle.
        waitFor { archived().sortedBy { it.order_number }.map { it.fileid } == listOf(5002L, 5001L, 5003L) }

        // edit mode on the drama tab deletes only what that tab shows and is checked
        val dramaTab = archiveTab(2)
        waitFor { archiveRows(dramaTab).size == 1 }
        archiveFragment.binding.btEdit.performClick()
        archiveFragment.binding.btSelectAll.performClick()
        assertTrue(archiveRows(dramaTab).single().binding.checkDelete.isChecked)
        // a download that finishes meanwhile refreshes the list, and the check stays
        val shown = dramaTab.archiveListAdapter!!.archiveItemList.single()
        // A new MVO file still refreshes the drama tab's list, which receives a new item object
        // for the same drama row.
        archive(5004, "MVO", "movie-a3.mp4")
        waitFor { dramaTab.archiveListAdapter!!.archiveItemList.single() !== shown }
        activity.binding.btnDelete.performClick()
        (AppHost.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 5004 was added after select all and was never shown on this tab, so it is kept.
        waitFor { archived().map { it.fileid }.sorted() == listOf(5001L, 5002L, 5004L) }
        assertFalse(drama.exists())
        // Edit mode ends on its own once the deletion is done.
        assertFalse(archiveFragment.binding.btEdit.isSelected)
    }
}
