/*
 * Exposes the whole download table as LiveData, fetched once through the repository's DAO at
 * creation; the repository itself stays public for other calls.
 */
package app.shortcuts.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import app.shortcuts.db.DownloadRepository
import app.shortcuts.db.entity.DownloadEntity

class DownloadingDataViewModel(application: Application) : AndroidViewModel(application) {
    val downloadRepository: DownloadRepository = DownloadRepository(application)
    val downloadList : LiveData<List<DownloadEntity>>

    init {
        downloadList = downloadRepository.downloadDao.getAll()
    }
}
