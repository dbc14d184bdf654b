/*
 * Builds a new WishListDataSource on each create call. Every source shares the same
 * CompositeDisposable, so disposing it cancels requests from all of them.
 */
package app.shortcuts.datasource

import androidx.paging.DataSource

import app.shortcuts.model.gson.RetPlayerSubViewWishListInfo

import io.reactivex.disposables.CompositeDisposable

class WishListDataSourceFactory(private val disposables: CompositeDisposable)
    : DataSource.Factory<Int, RetPlayerSubViewWishListInfo>(){

    override fun create(): DataSource<Int, RetPlayerSubViewWishListInfo> {
        return WishListDataSource(disposables)
    }
}
