/*
 * Checks the Room repositories and the archive view model against the test application's database.
 * It covers download queue selection and updates, archive list order and edits per category, and
 * lookup of saved play positions. forgetStatics runs first so the database singleton is built for
 * this test's application. DAO calls are made on an io thread through onIo, and LiveData results
 * are awaited with valueWhere.
 */
package app.shortcuts.db

import android.app.Application

import androidx.room.EmptyResultSetException
import org.robolectric.RuntimeEnvironment

import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.db.entity.PlaySeekEntity
import app.shortcuts.forgetStatics
import app.shortcuts.model.ArchiveDataViewModel
import app.shortcuts.model.enumerate.CategoryInfo
import app.shortcuts.onIo
import app.shortcuts.valueWhere
import app.shortcuts.waitFor

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        // Must come before the application is fetched, so nothing built for the last test's
        // application is reused.
        forgetStatics()
        app = RuntimeEnvironment.getApplication()
    }

    /**
     * Only the file id and the state vary between rows; the other fields are fixed values.
     */
    private fun download(fileid: Long, state: Int = 0) = DownloadEntity(
        0, "MVO", 10, fileid, "f$fileid.mp4", 1000, "", "mobile", state, 0, 0, "", 0, 60, 0, 0, "key", 0
    )

    private fun archive(fileid: Long, category: String) = ArchiveEntity(
        0, category, 10, fileid, "a$fileid.mp4", 1000, "mobile", "", 0, 60, 0, 0, 0, 0, "md5"
    )

    @Test
    fun downloadQueueOrdersPicksAndUpdates() {
        val repository = DownloadRepository(app)
        val dao = repository.downloadDao
        onIo { dao.insertAllBySetOrder(listOf(download(101), download(102, state = 1), download(103))) }
        val rows = dao.getAll().valueWhere { it.size == 3 }
        // insertAllBySetOrder leaves each row's order_number equal to its id, so insertion order
        // is queue order.
        rows.forEach { assertEquals(it.id, it.order_number) }
        val (first, busy, last) = rows
        // checkfileIdCount counts rows by fileid, not by row id.
        assertEquals(1L, onIo { dao.checkfileIdCount(102) })
        assertEquals(0L, onIo { dao.checkfileIdCount(999) })
        assertEquals(103L, onIo { dao.getDownloadListFromID(last.id).blockingGet().fileid })

        // state 1 is never picked; three tries take a row out of the queue
        assertEquals(first.id, onIo { dao.getDownloadListAscLimitOne().blockingGet() })
        assertEquals(last.id, onIo { dao.getDownloadListDescLimitOne().blockingGet() })
        // Three retries on the last row move the descending pick back to the first row, skipping
        // the busy one in between.
        onIo { repository.downloadUpdateRetryCount(3, last.id) }
        assertEquals(first.id, onIo { dao.getDownloadListDescLimitOne().blockingGet() })

        onIo {
            // State 6 is overwritten by the next call's state 2, so the row ends with state 2 and
            // a download size of 500.
            repository.downloadUpdateDownloadState(6, first.id, false)
            // the download service passes size first, then the id
            repository.downloadUpdateDownSizeAndStatus(500, 2, first.id)
            repository.downloadUpdateTotalSize(2000, first.id)
            repository.downloadUpdateDownSize(700, busy.id)
        }
        val updated = onIo { dao.getDownloadListFromID(first.id).blockingGet() }
        assertEquals(2, updated.download_state)
        assertEquals(500L, updated.download_size)
        assertEquals(2000L, updated.size)
        assertEquals(700L, onIo { dao.getDownloadListFromID(busy.id).blockingGet().download_size })

        // Keyed by fileid 101 rather than row id, and called without onIo. The change is read
        // through LiveData, so the test waits for it instead of reading it at once.
        repository.downloadUpdateImagePath("/img/IMG101.jpg", 101)
        dao.getAll().valueWhere { list -> list.any { it.download_thumb_url == "/img/IMG101.jpg" } }

        // After the delete by row id, no row with fileid 101 is left.
        onIo { repository.downloadDeleteFromID(first.id) }
        assertEquals(0L, onIo { dao.checkfileIdCount(101) })
    }

    /**
     * Archive rows appear per category in insertion order, and raising one row's order moves it
     * last. Renames, positions and deletions then show up in the LiveData lists.
     */
    @Test
    fun archiveListsFollowCategoryOrderAndEdits() {
        val repository = ArchiveRepository(app)
        val model = ArchiveDataViewModel(app)
        onIo {
            repository.archiveInsert(archive(1, CategoryInfo.Movie.code))
            repository.archiveInsert(archive(2, CategoryInfo.Drama.code))
            repository.archiveInsert(archive(3, CategoryInfo.Movie.code))
        }
        val movies = model.archiveList[CategoryInfo.Movie]!!.valueWhere { it.size == 2 }
        assertEquals(listOf(1L, 3L), movies.map { it.fileid })
        val all = model.defaultList.valueWhere { it.size == 3 }
        assertEquals(listOf(1L, 2L, 3L), all.map { it.fileid })

        val (one, two, three) = all
        // Giving fileid 1 the order 9 moves it behind the other two, so the full list reads 2, 3,
        // 1.
        repository.archiveUpdateOrderList(listOf(Pair(one.id, 9L)))
        model.defaultList.valueWhere { list -> list.map { it.fileid } == listOf(2L, 3L, 1L) }

        repository.updateFleName("renamed.mp4", two.id)
        repository.archiveUpdateLastPosition(42, 3)
        onIo { repository.archiveDao.updateLastPlayCheck(1, three.id) }
        // The wait passes only once every edit is visible in the same emitted list.
        model.defaultList.valueWhere { list ->
            list.any { it.filename == "renamed.mp4" } && list.any { it.last_position == 42 && it.last_play_check == 1 }
        }

        repository.archiveDeleteItemList(listOf(one.id, three.id))
        model.archiveList[CategoryInfo.Movie]!!.valueWhere { it.isEmpty() }
        assertEquals(listOf(2L), model.defaultList.valueWhere { it.size == 1 }.map { it.fileid })
    }

    @Test
    fun playPositionIsFoundByFileOrFails() {
        val repository = PlaySeekRepository(app)
        val dao = repository.playSeekDao
        // The insert and the update are awaited on an io thread, and both address file 77, the
        // same key getSeek reads.
        onIo { dao.insert(PlaySeekEntity(10, 77, 1000)).blockingAwait(); 0 }
        onIo { dao.updateSeek(12345, 2000, 77).blockingAwait(); 0 }
        assertEquals(12345L, onIo { repository.getSeek(77).blockingGet() })

        var error: Throwable? = null
        // Subscribed on io because Room refuses the main thread; the error callback stores the
        // failure for waitFor to see.
        repository.getSeek(78).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe({}, { error = it })
        waitFor { error != null }
        // A missing row makes the Single fail with EmptyResultSetException rather than emit a
        // value.
        assertTrue(error is EmptyResultSetException)
    }
}
