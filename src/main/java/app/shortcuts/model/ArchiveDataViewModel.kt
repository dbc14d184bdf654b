/*
 * Holds one LiveData list of archive entries per category, all taken from a single
 * ArchiveRepository when the view model is created. The map keeps insertion order, so iterating it
 * yields All first and then the other categories as listed, and the All entry is the same LiveData
 * object as defaultList.
 */
package app.shortcuts.model

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.model.enumerate.CategoryInfo
import app.shortcuts.model.enumerate.CategoryInfo.*

class ArchiveDataViewModel(application: Application) : AndroidViewModel(application) {
    val defaultList: LiveData<List<ArchiveEntity>>
    val archiveList: LinkedHashMap<CategoryInfo, LiveData<List<ArchiveEntity>>>

    init {
        val repository = ArchiveRepository(application)
        defaultList = repository.archiveGetList(All)
        archiveList = linkedMapOf(
                Pair(All, defaultList),
                Pair(Movie, repository.archiveGetList(Movie)),
                Pair(Drama, repository.archiveGetList(Drama)),
                Pair(Video, repository.archiveGetList(Video)),
                Pair(Animation, repository.archiveGetList(Animation)),
                Pair(EBook, repository.archiveGetList(EBook)),
                Pair(Adult, repository.archiveGetList(Adult)),
        )
    }
}
