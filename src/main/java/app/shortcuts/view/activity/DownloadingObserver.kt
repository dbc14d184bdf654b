/*
 * Serves as both a LiveData observer and an RxJava consumer over one untyped target. As an
 * observer it treats the target as the downloading fragment: it toggles the empty layout, stores
 * the list and fills the adapter. As a consumer it treats the target as a function and passes the
 * list on.
 */
package app.shortcuts.view.activity

import android.view.View

import androidx.lifecycle.Observer

import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.model.AppConfigure
import app.shortcuts.view.fragment.DownloadingFragment

import io.reactivex.functions.Consumer

typealias DownloadingItem = DownloadEntity

internal class DownloadingObserver(private val target: Any): Observer<List<DownloadingItem>>, Consumer<List<DownloadingItem>> {

    override fun onChanged(list: List<DownloadingItem>) {
        val t = target as DownloadingFragment
        val oldest = AppConfigure.PageOrder.Oldest
        t.binding.downloadingEmptyLayout.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        // The fragment keeps the list in its received order, even when the adapter shows it
        // reversed.
        t.itemList = list
        // The preference defaults to false, so the list keeps its order. When it is true, [a, b,
        // c] is shown as [c, b, a].
        val pageOrder = if (AppConfigure.preferences.getBoolean("DownloadingListOrderNewest", false)) AppConfigure.PageOrder.Newest else oldest
        if (pageOrder === oldest) {
            t.downloadingListAdapter.setData(list)
        } else {
            t.downloadingListAdapter.setData(list.reversed())
        }
    }

    override fun accept(list: List<DownloadingItem>) {
        val t: Function1<List<DownloadingItem>, Unit> = target as Function1<List<DownloadingItem>, Unit>
        t.invoke(list)
    }
}
