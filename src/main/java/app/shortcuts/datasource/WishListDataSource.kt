/*
 * Loads wish list entries page by page for the Paging library. Pages are numbered from 0, and each
 * page number and requested size go to getBoardWishList as strings. Every request's subscription
 * is added to the CompositeDisposable passed in, so its owner can cancel them together.
 */
package app.shortcuts.datasource

import androidx.paging.PageKeyedDataSource

import app.shortcuts.model.gson.RetPlayerSubViewWishListInfo
import app.shortcuts.retrofit.MainRetrofitService
import app.shortcuts.retrofit.RetrofitClient

import io.reactivex.disposables.CompositeDisposable

class WishListDataSource(private val disposables: CompositeDisposable)
    : PageKeyedDataSource<Int, RetPlayerSubViewWishListInfo>() {

    /**
     * Resolved on first use, so RetrofitClient.mainService is only read once a load starts.
     */
    private val apiService: MainRetrofitService by lazy {
        RetrofitClient.mainService
    }
    /**
     * For example, after the initial load hands back key 1, this requests page "1" and passes 2 as
     * the next key. A null response, a null list or an error leaves the callback uncalled.
     */
    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RetPlayerSubViewWishListInfo>) {
        disposables.add(apiService.getBoardWishList(params.key.toString(),
            params.requestedLoadSize.toString())
            .subscribe({ t ->
                if (t != null && t.list != null) callback.onResult(t.list!!, params.key + 1)
            }, { e -> e.printStackTrace() }))
    }

    /**
     * Mirrors loadAfter, but steps the key down by one.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, RetPlayerSubViewWishListInfo>) {
        disposables.add(apiService.getBoardWishList(params.key.toString(),
            params.requestedLoadSize.toString())
            .subscribe({ t ->
                if (t != null && t.list != null) callback.onResult(t.list!!, params.key - 1)
            }, { e -> e.printStackTrace() }))
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, RetPlayerSubViewWishListInfo>) {
        disposables.add(apiService.getBoardWishList("0",
            params.requestedLoadSize.toString())
            .subscribe({ t ->
                if (t != null && t.list != null) {
                    // A null previous key means nothing is loaded before page 0, and 1 becomes the
                    // key for the first loadAfter.
                    callback.onResult(t.list!!, null, 1)
                }
            }, { e -> e.printStackTrace() }))
    }
}
