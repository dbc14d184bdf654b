/*
 * Shows one of several paged board lists inside a player sub view and reports taps on its rows
 * back to the host. The list kind comes from the "index" argument set by newInstance; onCreate
 * turns it into a PlayerSubViewType, and onViewCreated uses that to pick the adapter. When the
 * host implements OnPlayerSubViewListener, it supplies playDataSubject, and each emission stops
 * the previous paging stream and builds a new PagedList from the matching data source factory. Row
 * taps return through onItemClick to onPlay, which casts the row to that list's model and passes
 * its board number to fireBuyBoard. All subscriptions share one CompositeDisposable, which is
 * cleared when the view is created and disposed in onDestroy.
 */
package app.shortcuts.view.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.paging.RxPagedListBuilder
import androidx.recyclerview.widget.LinearLayoutManager

import app.shortcuts.adapter.BuyListAdapter
import app.shortcuts.adapter.Top100ListAdapter
import app.shortcuts.adapter.WishListAdapter
import app.shortcuts.databinding.FragmentPlayerSubViewBoardListBinding
import app.shortcuts.datasource.BuyListDataSourceFactory
import app.shortcuts.datasource.Top100DataSourceFactory
import app.shortcuts.datasource.WishListDataSourceFactory
import app.shortcuts.listener.OnPlayerSubViewItemListener
import app.shortcuts.listener.OnPlayerSubViewListener
import app.shortcuts.model.gson.RetPlayerSubViewBuyListInfo
import app.shortcuts.model.gson.RetPlayerSubViewWishListInfo
import app.shortcuts.model.gson.RetPlayerSubviewTop100ListInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * SubView에 좋아요, 장바구니, 100대장 List 를 표시해주는 Fragment
 */
class PlayerSubViewBoardListFragment : Fragment(), OnPlayerSubViewItemListener {

    /**
     * Set only when the attaching context implements OnPlayerSubViewListener; while it is null,
     * taps fire nothing and onViewCreated subscribes to no data.
     */
    private var onPlayerSubViewListener: OnPlayerSubViewListener? = null



    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is Activity) {
        }
        if (context is OnPlayerSubViewListener) {
            onPlayerSubViewListener = context
        }
    }

    // 현재 Fragment 의 렌더링 타입 (생성 인덱스 0:None, 1:Top100, 2:buyList, 3:wishList)
    private var playerSubViewType: PlayerSubViewType? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the type stays null, so no adapter is built and clicks and emissions
        // are ignored. The stored int indexes values() directly, so it must be from 0 to the
        // constant count minus one; for example 2 picks the third declared constant, and a value
        // outside that range throws.
        arguments?.let {
            playerSubViewType =
                PlayerSubViewType.values()[it.getInt("index")]
        }
    }

    private lateinit var binding: FragmentPlayerSubViewBoardListBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerSubViewBoardListBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Holds the outer subject subscription and each paging subscription, and is also handed to the
     * data source factories so their own work ends with the fragment.
     */
    val disposables by lazy { CompositeDisposable() }

    private var listUpdateDisposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops every held subscription at once; after this, the composite disposes anything added
        // to it instead of keeping it.
        disposables.dispose()
    }

    // 좋아요, 장바구니, 100대장 리스트 데이터가 렌더링 되는 Adapter
    private var adapter: PagedListAdapter<*, *>? = null

    /**
     * Each branch uses a safe cast, so a null row or a row of another model type ends without
     * calling the listener; otherwise the row's board number is forwarded.
     */
    override fun onPlay(info: Any?) {
        if (playerSubViewType == null) return

        when (playerSubViewType) {
            PlayerSubViewType.Top100 -> {
                val top100ListInfo = info as? RetPlayerSubviewTop100ListInfo
                top100ListInfo?.let {
                    Log.d("TEST", "playTop100File: $it")
                    onPlayerSubViewListener?.fireBuyBoard(it.bbsNo)
                }
            }

            PlayerSubViewType.BuyList -> {
                val buyListInfo = info as? RetPlayerSubViewBuyListInfo
                buyListInfo?.let {
                    Log.d("TEST", "playBuyFile: $it")
                    onPlayerSubViewListener?.fireBuyBoard(it.bbsno)
                }
            }

            PlayerSubViewType.WishList -> {
                val wishListInfo = info as? RetPlayerSubViewWishListInfo
                wishListInfo?.let {
                    Log.d("TEST", "playWishFile: $it")
                    onPlayerSubViewListener?.fireBuyBoard(it.bbsNo)
                }
            }

            else -> return
        }

        Log.d("TEST", "loadTop100ListisONSubViewBtn4: \$(activity as MfPlayerActivity).isONSubViewBtn")


    }

    /**
     * With placeholders off, the current list holds only rows already loaded, so getOrNull returns
     * null past them or before any list is submitted, and onPlay then does nothing.
     */
    override fun onItemClick(view: View, position: Int) {
        onPlay(adapter?.currentList?.getOrNull(position))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = context ?: return

        // Only the Top100 adapter also receives the type's ordinal.
        adapter = when (playerSubViewType) {
            PlayerSubViewType.None -> null
            PlayerSubViewType.Top100 -> Top100ListAdapter(context, playerSubViewType!!.ordinal, this)
            PlayerSubViewType.BuyList -> BuyListAdapter(context, this)
            PlayerSubViewType.WishList -> WishListAdapter(context, this)
            else -> null
        }

        binding.subViewList.adapter = adapter
        binding.subViewList.layoutManager = LinearLayoutManager(context)

        // Disposes whatever a previous view of this fragment left, so a re-created view does not
        // keep the old subject and paging subscriptions alongside the new ones.
        disposables.clear()

        // Handled on the main thread because each emission swaps the adapter's list; every
        // emission reloads the list from its first page, and the outer subscription itself joins
        // disposables at the end.
        onPlayerSubViewListener?.playDataSubject?.observeOn(AndroidSchedulers.mainThread())?.subscribe { recvieData ->
            val subViewType = playerSubViewType ?: return@subscribe
            Log.d("PSVFLFragment", "recvieData: $recvieData")
            when (subViewType) {
                PlayerSubViewType.None -> {
                }
                PlayerSubViewType.Top100 -> {
                    // Removing from a CompositeDisposable also disposes the removed item, so the
                    // old paging stream stops before the new one starts and an older list cannot
                    // replace the newer one.
                    val oldDisposable = listUpdateDisposable
                    if (oldDisposable != null) {
                        disposables.remove(oldDisposable)
                        listUpdateDisposable = null
                        Log.d("TEST", "loadTop100List: $recvieData +/+ $oldDisposable")
                    }
                    Log.d("TEST", "loadTop100List2: $recvieData")
                    // Only this branch reads the emission, whose cate selects the category to
                    // load.
                    val top100DataSource = Top100DataSourceFactory(recvieData.cate, disposables)
                    // The first load and each later page ask for 20 items; with placeholders off,
                    // the list grows only as pages arrive instead of reserving empty rows.
                    val config = PagedList.Config.Builder()
                        .setPageSize(20)
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(20)
                        .build()
                    // Emits a new PagedList whenever the factory's data source is invalidated; the
                    // adapter field is star-projected, so it is cast to the concrete adapter, and
                    // a failed cast skips the update.
                    RxPagedListBuilder(top100DataSource, config).buildObservable()
                        .subscribe { pagedList ->
                            Log.d("TEST", "loadTop100List: $pagedList")
                            (adapter as? Top100ListAdapter)?.submitList(pagedList)
                            Log.d("TEST", "loadTop100List3: $recvieData +/+ $pagedList")
                        }.apply {
                            // Kept in the field so the next emission can find and stop it, and in
                            // the composite so onDestroy stops it.
                            listUpdateDisposable = this
                            disposables.add(this)

                            Log.d("TEST", "loadTop100List4: $Top100ListAdapter +/+ $listUpdateDisposable")

                            Log.d("TEST", "loadTop100ListisONSubViewBtn2: (activity as MfPlayerActivity).isONSubViewBtn2")
                            Log.d("TEST", "loadTop100ListisONSubViewBtn3: \$(activity as MfPlayerActivity).isONSubViewBtn3")
                        }
                }
                PlayerSubViewType.BuyList -> {
                    val oldDisposable = listUpdateDisposable
                    if (oldDisposable != null) {
                        disposables.remove(oldDisposable)
                        listUpdateDisposable = null
                    }
                    // Buy and wish lists ignore what was emitted; any emission just reloads them
                    // from scratch with the same 20-item paging.
                    val buyListDataSource = BuyListDataSourceFactory(disposables)
                    val config = PagedList.Config.Builder()
                        .setPageSize(20)
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(20)
                        .build()
                    RxPagedListBuilder(buyListDataSource, config).buildObservable()
                        .subscribe { pagedList ->
                            Log.d("TEST", "loadBuyList: $pagedList")
                            (adapter as? BuyListAdapter)?.submitList(pagedList)
                        }.apply {
                            listUpdateDisposable = this
                            disposables.add(this)
                            Log.d("TEST", "loadTop100ListisONSubViewBtn3: \$(activity as MfPlayerActivity).isONSubViewBtn3")
                        }

                }
                PlayerSubViewType.WishList -> {
                    val oldDisposable = listUpdateDisposable
                    if (oldDisposable != null) {
                        disposables.remove(oldDisposable)
                        listUpdateDisposable = null
                    }
                    val wishListDataSource = WishListDataSourceFactory(disposables)
                    val config = PagedList.Config.Builder()
                        .setPageSize(20)
                        .setEnablePlaceholders(false)
                        .setInitialLoadSizeHint(20)
                        .build()
                    RxPagedListBuilder(wishListDataSource, config).buildObservable()
                        .subscribe { pagedList ->
                            (adapter as? WishListAdapter)?.submitList(pagedList)
                        }.apply {
                            listUpdateDisposable = this
                            disposables.add(this)
                            Log.d("TEST", "loadTop100ListisONSubViewBtn3: \$(activity as MfPlayerActivity).isONSubViewBtn3")
                        }
                }
            }
        }?.let { disposables.add(it) }
        Log.d("TEST", "loadTop100ListisONSubViewBtn1: \$(activity as MfPlayerActivity).isONSubViewBtn")

    }

    companion object {
        /**
         * PlayerSubView 중 Board Fragment 인 경우 Bundle 로 생성 인덱스('idx')를 전달해 생성함
         */
        fun newInstance(idx: Int): PlayerSubViewBoardListFragment =
            PlayerSubViewBoardListFragment().apply {
                arguments = Bundle().apply {
                    putInt("index", idx)
                }
            }
    }
}
