/*
 * Stand-in for paging-rxjava2, which is not served: builds a PagedList from a data source factory
 * with paging-common's PagedList.Builder, loading on the io scheduler and handing pages on on the
 * main thread.
 */
package androidx.paging;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    public Observable<PagedList<Value>> buildObservable() {
        Handler main = new Handler(Looper.getMainLooper());
        Executor notifyExecutor = main::post;
        Executor fetchExecutor = command -> Schedulers.io().scheduleDirect(command);
        // Builds one PagedList and emits it once; unlike paging-rxjava2, no new list is emitted
        // when the data source is invalidated.
        return Observable.fromCallable(() -> new PagedList.Builder<>(factory.create(), config)
                        .setNotifyExecutor(notifyExecutor)
                        .setFetchExecutor(fetchExecutor)
                        .build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
