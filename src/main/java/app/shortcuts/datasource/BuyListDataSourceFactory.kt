/*
 * Builds a new BuyListDataSource each time the Paging library asks for one, for example after
 * invalidation. Every source gets the same CompositeDisposable, so their requests are all cleared
 * together.
 */
package app.shortcuts.datasource

import android.util.Log
import androidx.paging.DataSource
import app.shortcuts.model.gson.RetPlayerSubViewBuyListInfo
import io.reactivex.disposables.CompositeDisposable

class BuyListDataSourceFactory(val disposables: CompositeDisposable) : DataSource.Factory<Int, RetPlayerSubViewBuyListInfo>() {
    companion object {
        val TAG = BuyListDataSourceFactory::class.simpleName
    }

    override fun create(): DataSource<Int, RetPlayerSubViewBuyListInfo> {
        Log.d(TAG, "create: ok")
        return BuyListDataSource(disposables)
    }
}
