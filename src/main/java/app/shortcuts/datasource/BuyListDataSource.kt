/*
 * Pages the board buy list from the main API for the Paging library, using an integer page number
 * as the key. Each load subscribes to a request Single and adds the subscription to the shared
 * CompositeDisposable, so the owner can cancel all pending loads at once.
 */
package app.shortcuts.datasource

import androidx.paging.PageKeyedDataSource
import app.shortcuts.model.gson.RetPlayerSubViewBuyListInfo
import app.shortcuts.retrofit.MainRetrofitService
import app.shortcuts.retrofit.RetrofitClient
import io.reactivex.disposables.CompositeDisposable

class BuyListDataSource(val disposables: CompositeDisposable) : PageKeyedDataSource<Int, RetPlayerSubViewBuyListInfo>() {
    val apiService: MainRetrofitService by lazy { RetrofitClient.mainService }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, RetPlayerSubViewBuyListInfo>) {
        val single = apiService.getBoardBuyList("${params.key}", "${params.requestedLoadSize}")
        // If the response or its list is null, the callback is never called, and errors are only
        // printed. In either case that page never finishes loading.
        disposables.add(single.subscribe({ t ->
            t?.list?.let {
                callback.onResult(it, params.key + 1)
            }
        }, { e -> e.printStackTrace() }))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, RetPlayerSubViewBuyListInfo>) {
        val single = apiService.getBoardBuyList("${params.key}", "${params.requestedLoadSize}")
        disposables.add(single.subscribe({ t ->
            t?.list?.let {
                callback.onResult(it, params.key - 1)
            }
        }, { e -> e.printStackTrace() }))
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, RetPlayerSubViewBuyListInfo>) {
        val single = apiService.getBoardBuyList("0", "${params.requestedLoadSize}")
        disposables.add(single.subscribe({ t ->
            t?.list?.let {
                // The first page is requested with key 0 and the next key is 1, so loadAfter then
                // fetches 1, 2, 3 in turn. The null previous key means the library makes no
                // loadBefore call from the first page.
                callback.onResult(it, null, 1)
            }
        }, { e -> e.printStackTrace() }))
    }
}
