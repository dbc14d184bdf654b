/*
 * Gives the stored seek value for one file ID as an RxJava Single, read through the shared
 * database's seek DAO.
 */
package app.shortcuts.db

import android.app.Application
import app.shortcuts.db.dao.PlaySeekDao
import app.shortcuts.db.database.DownloadDatabase
import io.reactivex.Single

class PlaySeekRepository(application: Application) {

    val playSeekDao : PlaySeekDao = DownloadDatabase.getInstance(application).playSeekDao()

    fun getSeek(fileID: Long): Single<Long> {
        return playSeekDao.getSeek(fileID)
    }

}
