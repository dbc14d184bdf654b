/*
 * Shows one category's archived files in a RecyclerView and opens a tapped file in
 * MfPlayerActivity, the system video player, or any app that handles its MIME type. The data comes
 * from a LiveData in ArchiveDataViewModel, and a stored preference sets its order. The owner must
 * set category, archiveDataViewModel, archiveFragment and archiveListener before onStart: category
 * is lateinit, and copyGalleryFile calls archiveListener. onStart builds the adapter and starts
 * observing. onPause saves the scroll position and drops the order subscription, and onResume
 * restores both.
 */
package app.shortcuts.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.shortcuts.adapter.ArchiveListAdapter
import app.shortcuts.databinding.FragmentArchiveListBinding
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.jvm.DisableChangeItemAnimator
import app.shortcuts.listener.ArchiveItemListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.AppConfigure.PageOrder
import app.shortcuts.model.ArchiveDataViewModel
import app.shortcuts.model.PlayVideoData
import app.shortcuts.model.enumerate.CategoryInfo
import app.shortcuts.model.enumerate.FileMimeTypeInfo
import app.shortcuts.utility.file.makeFileUri
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.utility.file.mimeType
import app.shortcuts.view.activity.MfPlayerActivity

import io.reactivex.disposables.CompositeDisposable

class ArchiveListFragment: Fragment() {
    /**
     * Assigned in onCreateView and read in onStart, onPause and onResume, so reading it before
     * onCreateView throws.
     */
    lateinit var binding: FragmentArchiveListBinding
    /**
     * Holds the listOrderSubject subscription made in onResume, so the clear in onPause keeps
     * subscriptions from piling up across resumes.
     */
    private val disposables = CompositeDisposable()
    var archiveFragment: ArchiveFragment? = null
    lateinit var category: CategoryInfo
    private var activity: Activity? = null
    var archiveDataViewModel: ArchiveDataViewModel? = null
    var archiveListAdapter: ArchiveListAdapter? = null
    /**
     * Last list the observer delivered, in source order, kept so an order change can re-sort it
     * without waiting for new data.
     */
    private var itemList: List<ArchiveEntity>?= null
    /**
     * Scroll state captured in onPause, applied once in onResume, then cleared.
     */
    private var archiveListViewState: Parcelable? = null

    lateinit var archiveListener: ArchiveListener
    /**
     * Read once when the fragment is built and compared in onPlay.
     */
    val deviceModel = Build.MODEL
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast leaves activity null when the context is not an Activity; onStart also
        // refreshes it from getActivity().
        activity = context as? Activity
    }

    val archiveItemListener = object : ArchiveItemListener {
        override fun onPlay(info: ArchiveEntity) {
            // A detached fragment has no context, so the tap does nothing.
            val context = this@ArchiveListFragment.context ?: return
            if (info.mimeType() ==  FileMimeTypeInfo.Video) {
                // "UsePlayer" defaults to true, so with no stored value videos open in
                // MfPlayerActivity unless the device model is one of the three listed.
                if (AppConfigure.preferences.getBoolean("UsePlayer", true)) {
                    // 갤럭시 S24 모델은 기본 플레이어로 재생
                    if (deviceModel != "SM-S921N" && deviceModel != "SM-S926N" && deviceModel != "SM-S928N") {
                        // An is_sdcard value of 1 selects the SD card location when building the
                        // path.
                        val filePath = context.makeFullFilePath(info.contents_id, info.is_sdcard == 1, info.download_type, info.filename)
                        val data = PlayVideoData(info.contents_id, info.fileid, info.filename, "", true, filePath, "", "", info.category, "mobile")
                        val intent = Intent(context, MfPlayerActivity::class.java)
                        Log.e("MfPlayerUtil", "makeArchiveFileIntent : $data")
                        intent.putExtra("data", data)
                        startActivity(intent)
                        Log.e("ArchiveListFragment", "ArchiveListFragment startMfPlayer: $info")
                    } else {
                        startDefaultPlayer(context.makeFileUri(info))
                        Toast.makeText(context, "갤럭시 S24는 애플파일 플레이어 이용이 불가 합니다.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    startDefaultPlayer(context.makeFileUri(info))
                }
            } else {
                // Non-video files are offered to any app that can view the file URI with the code
                // from mimeType().
                val shareIntent = Intent(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_DEFAULT)
                    setDataAndType(context.makeFileUri(info), info.mimeType().code)
                }
                // startActivity runs only when at least one activity matches, so with an empty
                // result the tap does nothing instead of throwing ActivityNotFoundException.
                val resInfoList: List<ResolveInfo> = context.packageManager
                    .queryIntentActivities(shareIntent, PackageManager.GET_META_DATA)
                if (resInfoList.size != 0) {
                    // Read and write grants on the URI are added only on API 24 and later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    }
                    startActivity(shareIntent)
                }
            }
        }

        override fun onIsLongPressDragEnabled() {
            // A long press puts the whole list into edit mode.
            setEditMode(true)
        }

        override fun copyGalleryFile(info: ArchiveEntity) {
            // Forwarded to the owner; if archiveListener was never set, this throws
            // UninitializedPropertyAccessException.
            archiveListener.copyGalleryFile(info)
        }

    }

    private fun startDefaultPlayer(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, "video/*")
        }
        Log.d("ArchiveListFragment", "startDefaultPlayer: video")
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        return FragmentArchiveListBinding.inflate(inflater, container, false).also {
            binding  = it
        }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()

        // Saved here because onStart installs a new LinearLayoutManager each time, which would
        // otherwise lose the position.
        archiveListViewState = binding.downList.layoutManager?.onSaveInstanceState()

        disposables.clear()
    }
    override fun onResume() {
        super.onResume()
        if (archiveListViewState != null) {
            // onResume runs after onStart, so this restores onto the manager onStart just created.
            binding.downList.layoutManager?.onRestoreInstanceState(archiveListViewState)
            archiveListViewState = null
        }

        archiveFragment?.let {
            // Emitted values are ignored. Each emission rereads the order preference and resets
            // the adapter from itemList, and nothing happens while itemList is null.
            it.listOrderSubject?.subscribe {
                itemList?.let { list ->
                    if (when(AppConfigure.preferences.getBoolean("ArchiveListOrderNewst", false)) {
                            true -> PageOrder.Newest
                            else -> PageOrder.Oldest
                        } == PageOrder.Oldest) {
                        archiveListAdapter?.setData(list)
                    } else {
                        archiveListAdapter?.setData(list.reversed())
                    }
                }
            }?.apply {
                disposables.add(this)
            }
        }
    }
    override fun onStart() {
        super.onStart()
        run {
            // Refreshes the cached activity whenever the fragment is attached.
            val activity = super.getActivity()

            if (activity != null)
                this.activity = activity
        }

        activity?.let {
            // With no activity no adapter is built, and the ?. calls on archiveListAdapter are
            // skipped.
            archiveListAdapter = ArchiveListAdapter(it, archiveItemListener).apply {
                setHasStableIds(true)
            }
        }

        binding.downList.layoutManager = LinearLayoutManager(requireContext()).apply {
            stackFromEnd = false
        }
        binding.downList.itemAnimator = DisableChangeItemAnimator()
        binding.downList.adapter = archiveListAdapter

        archiveDataViewModel?.let { viewModel ->
            (viewModel.archiveList[category] ?:  viewModel.defaultList)?.let {
                // Bound to viewLifecycleOwner, so the observer is removed when the view is
                // destroyed.
                it.observe(viewLifecycleOwner) {
                    // The empty-state layout shows only for an empty list.
                    binding.archiveEmptyLayout.visibility = when(it.isEmpty()) { true -> View.VISIBLE; else -> View.GONE }
                    itemList = it
                    if (when (AppConfigure.preferences.getBoolean("ArchiveListOrderNewst", false)) {
                            true -> PageOrder.Newest
                            else -> PageOrder.Oldest
                        } == PageOrder.Oldest) {
                        archiveListAdapter?.setData(it)
                    } else {
                        archiveListAdapter?.setData(it.reversed())
                    }
                }
            }
        }
    }
    fun setEditMode(enabled: Boolean) {
        archiveListAdapter?.apply {
            isEditMode = enabled
            holderListener.showedSubMenu(null)
            archiveItemList.forEach {
                // Every item's delete check is cleared on both entering and leaving edit mode.
                it.viewData.isDeleteCheck = false
            }
            val lastPos = itemCount
            for (i  in 0 until lastPos) {
                // findViewHolderForAdapterPosition returns null for positions without a bound
                // holder, so only those holders are switched here and the others are skipped.
                val holder = (recyclerView.findViewHolderForAdapterPosition(i)) as? ArchiveListAdapter.ArchiveListHolder
                holder?.setEditMode(enabled, false)
            }
        }
    }

    /**
     * Implemented by the owner and assigned to archiveListener to receive gallery-copy requests.
     */
    interface ArchiveListener {
        fun copyGalleryFile(item: ArchiveEntity)
    }

}
