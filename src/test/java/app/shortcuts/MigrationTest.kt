/*
 * Drives the archive migration screen against MediaStoreHost. Each test reaches the screen through
 * the settings activity, confirms the dialog of an export or import row, then waits on the latest
 * toast to know the background task has ended. Export is checked through the progress notification
 * with id 3000 and the bytes written to the gallery. Import is checked through the archive rows it
 * adds. The busy latch shows that only one task may run at a time.
 */
package app.shortcuts

import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.provider.MediaStore

import androidx.appcompat.app.AlertDialog

import app.shortcuts.view.activity.MigrationActivity
import app.shortcuts.view.activity.SettingActivity

import java.io.File
import java.util.concurrent.CountDownLatch

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MigrationTest : MainScreenTest() {
    /** The settings' archive row opens the migration screen. */
    private fun openMigration(): MigrationActivity {
        // Robolectric only records the intents an activity starts, so each next screen is built
        // from the recorded intent. idle runs the posted work that starts the settings screen.
        appControl().ShowSettings()
        AppHost.idle()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        settings.binding.layoutArchiveMigration.performClick()
        return Robolectric.buildActivity(MigrationActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    private fun confirm(row: android.view.View, question: String) {
        row.performClick()
        val dialog = AppHost.latestDialog() as AlertDialog
        // Fails the test if the row opened a dialog with a different question, before anything is
        // confirmed.
        assertEquals(question, dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun notificationTitle() = host.app.getSystemService(NotificationManager::class.java).activeNotifications
        .singleOrNull { it.id == 3000 }?.notification?.extras?.getString("android.title")

    @Test
    fun exportCopiesEveryArchivedVideoToTheGalleryWithItsProgress() {
        val first = archive(5001, "MVO", "movie-a1.mp4")
        archive(5002, "MVO", "movie-a2.mp4")
        val migration = openMigration()
        confirm(migration.binding.layoutArchiveExport, "파일을 갤러리에 보내겠습니까?")

        // the notification counts the files up, one main-looper task at a time
        val titles = LinkedHashSet<String>()
        // The condition runs on every step, so it also records each notification title it sees.
        // The set keeps each distinct title once, in the order first seen, which lets the check
        // below expect 0/2 and then 1/2.
        stepUntil {
            notificationTitle()?.let { titles.add(it) }
            ShadowToast.getTextOfLatestToast() == "갤러리에 파일 보내기가 완료 되었습니다."
        }
        assertEquals(listOf("복사 진행 중 : 0/2", "복사 진행 중 : 1/2"), titles.toList())
        // The progress notification is gone once the export has finished.
        assertEquals(null, notificationTitle())
        // The gallery copy of an archived file is named with ==1001__ before the extension and
        // keeps the archived bytes.
        assertTrue(first.readBytes().contentEquals(host.mediaStore.bytes("movie-a1==1001__.mp4")))
        assertTrue(host.mediaStore.bytes("movie-a2==1001__.mp4") != null)
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.path, host.mediaStore.entries.values.first().collection)
    }

    @Test
    fun importBringsBackTheAppsGalleryFilesTheArchiveLacks() {
        archive(5001, "MVO", "movie-a1.mp4")
        val video = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // movie-a1 is already archived, and holiday.mp4 has no ==id__ part in its name. The
        // assertion below therefore expects only movie-a2 to be added, and only once.
        host.mediaStore.add(video, "movie-a1==1001__.mp4", media("movie-a1.mp4"))
        host.mediaStore.add(video, "movie-a2==1001__.mp4", media("movie-a2.mp4"))
        host.mediaStore.add(video, "holiday.mp4", ByteArray(10))
        confirm(openMigration().binding.layoutArchiveImport, "파일을 갤러리에서 가져오겠습니까?")
        waitFor { ShadowToast.getTextOfLatestToast() == "갤러리에서 파일 가져오기가 완료 되었습니다." }

        assertEquals(listOf("movie-a1.mp4", "movie-a2.mp4"), archived().map { it.filename }.sorted())
        val imported = archived().single { it.filename == "movie-a2.mp4" }
        // The 1001 in the gallery name becomes the row's contents_id, and the bytes land at
        // path(1001, name).
        assertEquals(1001L, imported.contents_id)
        assertTrue(media("movie-a2.mp4").contentEquals(File(path(1001, "movie-a2.mp4")).readBytes()))
    }

    @Test
    fun aGalleryFileThatCannotBeReadEndsTheImportAndTheNextTaskMayStart() {
        host.mediaStore.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "movie-a2==1001__.mp4", media("movie-a2.mp4"))
        // the gallery still lists a file that is gone from the storage
        host.mediaStore.entries.values.single().file.delete()
        // With the entry's file deleted, opening it fails and the import ends on its failure
        // toast. The export after it must still run, which shows the failed task gave up its turn.
        val migration = openMigration()
        confirm(migration.binding.layoutArchiveImport, "파일을 갤러리에서 가져오겠습니까?")
        waitFor { ShadowToast.getTextOfLatestToast() == "갤러리에서 파일 가져오기를 실패 했습니다." }
        confirm(migration.binding.layoutArchiveExport, "파일을 갤러리에 보내겠습니까?")
        waitFor { ShadowToast.getTextOfLatestToast() == "갤러리에 파일 보내기가 완료 되었습니다." }
    }

    @Test
    fun aSecondTaskWhileOneRunsIsRefused() {
        archive(5001, "MVO", "movie-a1.mp4")
        val migration = openMigration()
        val device = CountDownLatch(1)
        // The export's insert now blocks on this latch, which keeps the export running while the
        // import is tried.
        host.mediaStore.busy = device
        confirm(migration.binding.layoutArchiveExport, "파일을 갤러리에 보내겠습니까?")
        AppHost.idle()
        confirm(migration.binding.layoutArchiveImport, "파일을 갤러리에서 가져오겠습니까?")
        AppHost.idle()
        assertEquals("다른 보관함 파일 작업이 진행 중입니다.", ShadowToast.getTextOfLatestToast())

        // once the export is done, the next task may start
        host.mediaStore.busy = null
        device.countDown()
        waitFor { ShadowToast.getTextOfLatestToast() == "갤러리에 파일 보내기가 완료 되었습니다." }
        confirm(migration.binding.layoutArchiveImport, "파일을 갤러리에서 가져오겠습니까?")
        waitFor { ShadowToast.getTextOfLatestToast() == "갤러리에서 파일 가져오기가 완료 되었습니다." }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
