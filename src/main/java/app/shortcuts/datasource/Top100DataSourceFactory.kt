/*
 * Builds a new Top100DataSource each time Paging asks for one, giving every instance the same
 * category and shared disposables container.
 */
package app.shortcuts.datasource

import androidx.paging.DataSource

import app.shortcuts.model.gson.RetPlayerSubviewTop100ListInfo

import io.reactivex.disposables.CompositeDisposable

class Top100DataSourceFactory(val category : String, val disposables: CompositeDisposable) : DataSource.Factory<Int, RetPlayerSubviewTop100ListInfo>() {
    override fun create(): DataSource<Int, RetPlayerSubviewTop100ListInfo> {
        return Top100DataSource(category, disposables)
    }
}
