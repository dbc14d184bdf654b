/*
 * Shows a player sub-view list of playable files, taken either from the local archive database
 * (offline downloads) or from the server's file list for a board post. If the host activity
 * implements OnPlayerSubViewListener, its playDataSubject drives reloads: each emission picks the
 * source by isOffline, resets the layout manager and, when the result is non-empty, refills the
 * adapter. Item taps from the adapter come back to onPlay, which builds or fetches PlayVideoData
 * and hands it to the host. The host's playNextPlaySubject makes the fragment play the item after
 * the current file. Every subscription is kept in one CompositeDisposable, which is cleared with
 * the view and disposed on detach.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.adapter.PlayFileListAdapter
import app.shortcuts.adapter.PlayFileListAdapter.PlayerSubViewListData
import app.shortcuts.databinding.FragmentPlayerSubViewFileListBinding
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.listener.OnPlayerSubViewItemListener
import app.shortcuts.listener.OnPlayerSubViewListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.PlayVideoData
import app.shortcuts.model.gson.RetPlayerSubViewBuyFileList
import app.shortcuts.model.gson.RetStreamingMobileInfo
import app.shortcuts.retrofit.RetrofitClient
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.utility.player.MfPlayerUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class PlayerSubViewFileListFragment: Fragment(), OnPlayerSubViewItemListener {
    lateinit var binding: FragmentPlayerSubViewFileListBinding
    /**
     * Cleared in onDestroyView so a recreated view can subscribe again; disposed in onDetach,
     * after which anything added to it is disposed at once.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    @JvmField
    var activity: Activity? = null

    /**
     * Set from the "index" argument in onCreate; onViewCreated requires it to be non-null.
     */
    var playerSubviewType: PlayerSubviewControl.PlayerSubviewTypeList? = null

    var playFileListAdapter: PlayFileListAdapter? = null
    var onPlayerSubViewListener: OnPlayerSubViewListener? = null

    /**
     * Gates the server requests in onPlay and in the play-data handler; offline loading ignores
     * it.
     */
    var isONSubViewBtn = true
    /**
     * Lazy, so it must not be touched before onAttach has set activity, or the !! throws.
     */
    private val archiveRepository by lazy { ArchiveRepository(activity!!.application) }

    companion object {
        const val TAG = "PSVFLFragment"
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A context that is not an Activity leaves activity null instead of failing the cast.
        this.activity = context as? Activity
        if(context is OnPlayerSubViewListener) {
            onPlayerSubViewListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A missing "index" key reads as 0, the first enum constant; an index past the enum's
            // size throws.
            val psvType = it.getInt("index")
            playerSubviewType = PlayerSubviewControl.PlayerSubviewTypeList.values()[psvType]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPlayerSubViewFileListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subjects are subscribed again when the view is made again.
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        disposables.dispose()
    }

    /**
     * Called by the adapter for a tapped item, and by the next-play handler below to start the
     * following item.
     */
    override fun onPlay(data: Any?) {
        Log.d(TAG, "onPlay: $data")
        if(data is PlayerSubViewListData) {
            if(data.isOffline) {
                // Offline items are looked up by file id in the archive; the stored content id,
                // SD-card flag (1 means SD card), download type and filename rebuild the local
                // path.
                archiveRepository.archiveDao.selectDataByFileID(data.fileno).subscribeOn(Schedulers.io()).observeOn(
                    AndroidSchedulers.mainThread()).subscribe {
                        item->
                    if(item != null) {
                        context?.let { ctx ->
                            val filePath = makeFullFilePath(
                                ctx,
                                item.contents_id,
                                item.is_sdcard == 1,
                                item.download_type,
                                item.filename
                            )
                            // The two positional empty strings fill the two parameters after
                            // offlineFilePath; network info is fixed to "mobile".
                            val playData = PlayVideoData(
                                contentId = item.contents_id,
                                fileID = item.fileid,
                                fileName = item.filename,
                                fileType = "",
                                isOffline = true,
                                offlineFilePath = filePath,
                                "",
                                "",
                                category = item.category,
                                networkInfo = "mobile",
                            )
                            onPlayerSubViewListener?.onPlay(playData)
                        }

                    }
                }.addTo(disposables)

            } else {
                // A null apiKey is sent as an empty string, and the same key is passed on to
                // makeStreamingFileData.
                if(isONSubViewBtn) {
                    val key = data.apiKey?:""
                    RetrofitClient.mainService.getStreamingFile(
                        data.fileno.toString(),
                        data.type,
                        key
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A null response is skipped and request errors are only logged, so a
                            // failed tap leaves the player unchanged.
                            retInfo: RetStreamingMobileInfo?
                            ->
                            retInfo?.let { rec ->
                                    activity?.let {
                                        val mfPlayerUtil = MfPlayerUtil(it)
                                        val playData = mfPlayerUtil.makeStreamingFileData(rec, data.type, key)
                                        onPlayerSubViewListener?.onPlay(playData)
                                    }

                            }
                        }, { e -> Log.d(TAG, "getStreamingFile: $e") }).addTo(disposables)
                }
            }
        }
    }


    /**
     * Only the offline list passes true; the server list always gets a plain top-down layout.
     */
    fun makeAdapterLayout(context: Context, isChkTypeOrder: Boolean): RecyclerView.LayoutManager {
        val layoutManager: LinearLayoutManager
        if(isChkTypeOrder) {
            // A missing preference defaults to false, which gives Oldest.
            val pageOrder = if (AppConfigure.preferences.getBoolean("ArchiveListOrderNewst", false)) {
                AppConfigure.PageOrder.Newest
            } else {
                AppConfigure.PageOrder.Oldest
            }
            when (pageOrder) {
                AppConfigure.PageOrder.Oldest -> {
                    layoutManager = LinearLayoutManager(context)
                    layoutManager.stackFromEnd = false
                }

                AppConfigure.PageOrder.Newest -> {
                    // newest first: reversed layout anchored at the end
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
                    layoutManager.stackFromEnd = true
                }
            }
        } else {
            layoutManager = LinearLayoutManager(context)
            layoutManager.stackFromEnd = false

        }
        return layoutManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a context no adapter is built and no subscriptions are made.
        val ctx = context?:return
        // This fragment is passed as the item listener, so taps come back to onPlay.
        playFileListAdapter = PlayFileListAdapter(ctx, playerSubviewType!!.code, this)

        binding.subViewList.adapter = playFileListAdapter

        binding.subViewList.layoutManager = makeAdapterLayout(ctx, true)

        // Subscribes only when the host implements the listener; the subscription goes into
        // disposables, so it ends with the view.
        onPlayerSubViewListener?.playDataSubject?.observeOn(AndroidSchedulers.mainThread())?.subscribe{
                data-> Log.d(TAG, "recvieData: $data")
            if(data.isOffline) {
                val c = context
                // The layout manager is rebuilt on every emission, so a changed order preference
                // takes effect on the next reload.
                if(c != null) binding.subViewList.layoutManager =
                    makeAdapterLayout(c, true)

                // Loads every archived item. Each row takes the emitted data's type and a null
                // apiKey, because offline playback needs no key.
                archiveRepository.archiveDao.selectAllListMinimum().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { list->
                    if(list != null) {

                        val aList = list.map {
                            item->
                            PlayerSubViewListData(
                                isOffline = true,
                                bbsNo = item.contents_id,
                                fileno = item.fileid,
                                title = item.filename,
                                type = data.type,
                                imgUrl = item.download_thumb_url,
                                apiKey = null
                            )
                        }.toMutableList()

                        // An empty result leaves the adapter's previous list in place.
                        if(aList.isNotEmpty()) {
                            Log.d(TAG, "reset data")
                            playFileListAdapter?.setData(aList, data)
                        }


                    }
                }.addTo(disposables)

            } else {
                val c = context
                if(c != null) binding.subViewList.layoutManager =
                    makeAdapterLayout(c, false)

                if(isONSubViewBtn) {
                    // Fetches the post's file list for the emitted content id; a null body or a
                    // "fail" result is only logged.
                    RetrofitClient.mainService.getBoardInFileList(data.contentId.toString(), "info").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                            rec: RetPlayerSubViewBuyFileList? ->
                        try {
                            if(rec == null) {
                                Log.d(TAG, "is RetPlayerSubViewBuyFileList null")
                            } else {
                                Log.d(TAG, "loadPlayList: $rec")

                                if(rec.result == "fail") {
                                    Log.d(TAG, "is RetPlayerSubViewBuyFileList result fail")
                                } else {

                                    val fList: List<PlayerSubViewListData> = rec.list.map {
                                        item->
                                        Log.d(TAG, "loadPlayList: $rec")
                                        // Online rows carry the emitted content id and key, which
                                        // onPlay later sends to getStreamingFile.
                                        PlayerSubViewListData(
                                            isOffline = false,
                                            bbsNo = data.contentId,
                                            fileno = item.fileid.toLong(),
                                            title = item.filename,
                                            imgUrl = item.imgUrl,
                                            type = data.type,
                                            apiKey = data.key,
                                        )
                                    }

                                    if(fList.isNotEmpty()) {
                                        playFileListAdapter?.setData(fList, data)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Failures while building the rows are caught here, so one bad
                            // response does not reach the stream's error path.
                            e.printStackTrace()
                        }
                    }, { e -> Log.d(TAG, "getBoardInFileList: $e") }).addTo(disposables)
                }

            }
        }?.addTo(disposables)

        // Scans the adapter list for the item whose fileno equals the emitted fileID and plays the
        // item right after it. For files [5, 7, 9] with current 7, file 9 is played. If the
        // current file is 9, or is not in the list, nothing is played.
        onPlayerSubViewListener?.playNextPlaySubject?.observeOn(AndroidSchedulers.mainThread())?.subscribe{
                data->
            val f = playFileListAdapter?:return@subscribe
            var foundCurrent = false
            val tList = f.playerSubViewItemList

            for(item in tList) {
                if(item.fileno == data.fileID) {
                    foundCurrent = true
                } else if(foundCurrent){
                    // Goes through the adapter's listener, which is this fragment, so the next
                    // item follows the same offline/online path as a tap.
                    f.listener.onPlay(item)
                    break
                }
            }

        }?.addTo(disposables)

    }
}
