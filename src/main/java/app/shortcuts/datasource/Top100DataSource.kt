/*
 * Loads a paged list of top-100 entries for one category through a Retrofit call wrapped in
 * RxJava, and passes the results to the Paging library using integer page keys. loadInitial
 * requests page "0" and returns next key 1. loadAfter and loadBefore request the given key and
 * then step it forward or back by one. Each subscription goes into the caller's
 * CompositeDisposable, which handles its cancellation.
 */
package app.shortcuts.datasource

import android.util.Log

import androidx.paging.PageKeyedDataSource

import app.shortcuts.model.gson.RetPlayerSubviewTop100ListInfo
import app.shortcuts.retrofit.MainRetrofitService
import app.shortcuts.retrofit.RetrofitClient

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class Top100DataSource(val category : String, val disposables: CompositeDisposable) : PageKeyedDataSource<Int, RetPlayerSubviewTop100ListInfo>() {

    /**
     * Resolved on first access, so the shared service is only fetched once a load actually runs.
     */
    val apiService: MainRetrofitService by lazy { RetrofitClient.mainService }

    override fun loadAfter(params: LoadParams<Int>, callback : LoadCallback<Int, RetPlayerSubviewTop100ListInfo>) {
        // 데이터 load AFTER
        val disposable = apiService.getBoardTop100List(category, params.requestedLoadSize.toString(), params.key.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    Log.d("Top100DataSource", "loadAfter: ${res}")
                    res?.let {
                        res.list?.let {
                            // The next key is the current key plus one, so page 3 is followed by
                            // 4. If the response or its list is null, or the request fails, the
                            // callback is never called.
                            callback.onResult(it, params.key + 1)
                        }
                    }


                }, { e -> Log.d("Top100DataSource", "loadAfter: $e") })

        // Registering the subscription lets the container's owner cancel pending requests; if the
        // container is already disposed, this disposes the request at once.
        disposables.add(disposable)
    }

    override fun loadBefore(params: LoadParams<Int>, callback : LoadCallback<Int, RetPlayerSubviewTop100ListInfo>) {
        // 데이터 load BEFORE
        val disposable = apiService.getBoardTop100List(category, params.requestedLoadSize.toString(), params.key.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ res ->
                    Log.d("Top100DataSource", "loadAfter: ${res}")
                    res?.let {
                        res.list?.let {
                            // Steps back one page, so key 3 yields previous key 2; a null response
                            // or list, or an error, skips the callback.
                            callback.onResult(it, params.key - 1)
                        }
                    }
                }, { e -> Log.d("Top100DataSource", "loadBefore: $e") })

        disposables.add(disposable)
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback : LoadInitialCallback<Int, RetPlayerSubviewTop100ListInfo>) {

        // 데이터 loadInitial
        val disposable = apiService.getBoardTop100List(category, params.requestedLoadSize.toString(), "0")
            .subscribe({ res ->
                    res?.let {
                        res.list?.let {
                            // A null previous key tells Paging there is nothing before the first
                            // page, and next key 1 follows the requested page "0".
                            callback.onResult(it, null, 1)
                        }
                    }
                }, { e -> Log.d("Top100DataSource", "loadInitial: $e") })

        disposables.add(disposable)

    }
}
