package app.shortcuts

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import app.shortcuts.model.AppConfigure
import app.shortcuts.utility.file.toMd5Hash
import app.shortcuts.view.activity.SettingActivity

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DownloadTest : MainScreenTest() {
    /**
     * A 3000-byte prefix of the real media is left as the part file first. The finished file must
     * equal the whole media, and its row must hold the file's MD5. Asking again for an id that is
     * already archived must leave no queue row for it.
     */
    @Test
    fun downloadAFileResumesItsPartAndArchivesIt() {
        val target = path(1001, "movie-a1.mp4")
        File(target).parentFile!!.mkdirs()
        File("$target.tmepdown").writeBytes(media("movie-a1.mp4").copyOf(3000))

        appControl().DownloadFile("5001", "mobile", "token")
        // the progress notification shows while the file comes in
        stepUntil { shadowOf(host.downloadService).lastForegroundNotification != null }
        assertEquals("다운로드 0%", shadowOf(host.downloadService).lastForegroundNotification.extras.getString("android.title"))
        waitFor { archived().size == 1 }
        val row = archived().single()
        assertEquals(5001L, row.fileid)
        assertEquals(toMd5Hash(target), row.md5)
        assertTrue(media("movie-a1.mp4").contentEquals(File(target).readBytes()))
        waitFor { queued().isEmpty() }

        // a file already archived is not queued again
        appControl().DownloadFile("5001", "mobile", "token")
        // The idle and sleep give a wrongly queued row time to appear before the count is read.
        AppHost.idle(500)
        Thread.sleep(300)
        assertEquals(0L, onIo { activity.downloadRepository.downloadDao.checkfileIdCount(5001) })
    }

    /**
     * Two requests in a row must not archive either file twice. The extra idle lets any duplicate
     * land before the exact list is compared.
     */
    @Test
    fun twoFilesAskedForInARowAreEachArchivedOnce() {
        appControl().DownloadFile("5001", "mobile", "token")
        appControl().DownloadFile("5002", "mobile", "token")
        waitFor { archived().size >= 2 && queued().isEmpty() }
        AppHost.idle(500)
        assertEquals(listOf(5001L, 5002L), archived().map { it.fileid }.sorted())
    }

    /**
     * The part already holds every byte, so the service must finish it under its final name, leave
     * no .tmepdown behind and go on to 5002.
     */
    @Test
    fun aPartHoldingTheWholeSizeIsFinishedAndTheQueueGoesOn() {
        val target = path(1001, "f5001.mp4")
        File(target).parentFile!!.mkdirs()
        File("$target.tmepdown").writeBytes(media("movie-a1.mp4"))
        queue(5001)
        queue(5002)
        host.app.downloadServiceProxy.startDownload()
        waitFor { archived().size == 2 && queued().isEmpty() }
        assertTrue(media("movie-a1.mp4").contentEquals(File(target).readBytes()))
        assertFalse(File("$target.tmepdown").exists())
    }

    /**
     * A folder holding a file sits at the finished file's path, so the part cannot take that name.
     * After three tries the row sits in state 4 and nothing is archived.
     */
    @Test
    fun aPartThatCannotTakeItsNameEndsInAWriteFailure() {
        // a folder already holds the finished file's name
        File(path(1001, "f5001.mp4"), "taken").apply { parentFile!!.mkdirs(); createNewFile() }
        queue(5001)
        host.app.downloadServiceProxy.startDownload()
        waitFor { row(5001).download_try == 3 }
        assertEquals(4, row(5001).download_state)
        assertTrue(archived().isEmpty())
    }

    @Test
    fun aFileSentWithoutItsLengthIsArchivedWithTheSizeOfItsInfo() {
        // Without a length from the server, the archived size must come from the file's info,
        // which matches the media's byte count.
        host.server.mediaChunked = true
        appControl().DownloadFile("5001", "mobile", "token")
        waitFor { archived().size == 1 }
        assertEquals(media("movie-a1.mp4").size.toLong(), archived().single().size)
        assertTrue(media("movie-a1.mp4").contentEquals(File(path(1001, "movie-a1.mp4")).readBytes()))
    }

    @Test
    fun aFileTheServerDoesNotKnowShowsAProblemAndQueuesNothing() {
        // An id the server does not know brings up the problem toast and adds no queue row.
        appControl().DownloadFile("abc", "mobile", "token")
        waitFor { ShadowToast.getTextOfLatestToast() == "다운로드 데이터에 문제가 있습니다." }
        assertTrue(queued().isEmpty())
    }

    /**
     * single throws unless exactly one queued row has this fileid.
     */
    private fun row(fileid: Long) = queued().single { it.fileid == fileid }

    /**
     * The link names board 1001, and every file of that board is archived. Each file's cover is
     * saved as IMG<fileid>.jpg in the img folder of the first external files dir.
     */
    @Test
    fun downloadABoardFromALinkQueuesEveryFileWithItsCover() {
        host.controllers.last().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("shortcuts://downloadboard?bbs_idx=1001&mode=mobile&token=t")))
        waitFor { archived().size == 2 }
        assertEquals(listOf(5001L, 5002L), archived().map { it.fileid }.sorted())
        val covers = File(ContextCompat.getExternalFilesDirs(activity, null)[0], "img")
        waitFor { File(covers, "IMG5001.jpg").exists() && File(covers, "IMG5002.jpg").exists() }
    }

    /**
     * Gives the active network a cellular transport, so the download code sees a mobile
     * connection.
     */
    private fun onMobileNetwork() {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) })
    }

    /**
     * Idles so the dialog can show, then returns the latest dialog and requires it to be showing.
     */
    private fun warning(): AlertDialog {
        AppHost.idle(100)
        return (AppHost.latestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
    }

    /**
     * The mobile-network warning appears for both the JavaScript request and the board link. Its
     * negative button queues nothing, its neutral button closes it and opens SettingActivity, and
     * its positive button lets the download run. With UseWarringLTE off, no dialog comes and the
     * file is archived straight away.
     */
    @Test
    fun offWiFiTheWarningAsksBeforeADownload() {
        onMobileNetwork()
        appControl().DownloadFile("5001", "mobile", "token")
        warning().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle(500)
        assertTrue(queued().isEmpty())

        host.controllers.last().newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("shortcuts://downloadboard?bbs_idx=1001&mode=mobile&token=t")))
        val dialog = warning()
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.idle(100)
        assertFalse(dialog.isShowing)
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        appControl().DownloadFile("5001", "mobile", "token")
        warning().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { archived().size == 1 }

        // with the warning off, a download starts at once
        AppConfigure.setBoolean("UseWarringLTE", false)
        appControl().DownloadFile("5002", "mobile", "token")
        waitFor { archived().size == 2 }
    }

    /**
     * With UseBlockLTE on and a cellular network, every try fails. The row ends in state 7 after
     * three tries, with nothing archived.
     */
    @Test
    fun blockedMobileNetworkStopsADownload() {
        AppConfigure.setBoolean("UseBlockLTE", true)
        onMobileNetwork()
        queue(5005)
        host.app.downloadServiceProxy.startDownload()
        waitFor { row(5005).download_try == 3 }
        assertEquals(7, row(5005).download_state)
        assertTrue(archived().isEmpty())
    }

    @Test
    fun tooLittleSpaceEndsInDiskFull() {
        // Registers the external files dir as one block in total, one free and one available.
        ShadowStatFs.registerStats(ContextCompat.getExternalFilesDirs(activity, null)[0], 1, 1, 1)
        queue(5001)
        host.app.downloadServiceProxy.startDownload()
        waitFor { row(5001).download_try == 3 }
        assertEquals(5, row(5001).download_state)
    }

    /**
     * Fileid 9999 fails each time and ends in state 6 after three tries.
     */
    @Test
    fun failedDownloadsCountTriesAndStopAtThree() {
        queue(9999)
        host.app.downloadServiceProxy.startDownload()
        waitFor { row(9999).download_try == 3 }
        assertEquals(6, row(9999).download_state)
        // a row tried 3 times is not picked again
        host.downloadService.nextDownload()
        AppHost.idle(200)
        assertEquals(3, row(9999).download_try)
    }

    @Test
    fun newestFirstSettingPicksTheLastQueued() {
        // With DownloadingListOrderNewest on, the service starts with the last queued row, so 5002
        // gets the lower archive id.
        AppConfigure.setBoolean("DownloadingListOrderNewest", true)
        queue(5001)
        queue(5002)
        host.app.downloadServiceProxy.startDownload()
        waitFor { archived().size == 2 }
        assertEquals(listOf(5002L, 5001L), archived().sortedBy { it.id }.map { it.fileid })
    }
}
