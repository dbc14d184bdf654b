/*
 * Shows the downloads still in progress in a RecyclerView and lets the user switch between
 * newest-first and oldest-first order, enter an edit mode with select-all checkboxes, and open a
 * video that is still downloading. The fragment stores itself in a parent DownloadFragment and
 * builds its adapter in onCreate. In onStart it wires the layout manager, item animator, buttons
 * and a DownloadingObserver on the activity-scoped view model's download list. itemList holds the
 * current data in stored order; displayList and the order buttons pass it to the adapter, reversed
 * for Newest. Edit mode swaps button visibility, sends code 2 or 3 to the host, and on entry
 * empties the download service's task list under its lock.
 */
package app.shortcuts.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.adapter.DownloadingListAdapter
import app.shortcuts.databinding.FragmentDownloadingBinding
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.jvm.DisableChangeItemAnimator
import app.shortcuts.listener.DownloadingItemListener
import app.shortcuts.listener.InteractionListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.AppConfigure.PageOrder
import app.shortcuts.model.DownloadingDataViewModel
import app.shortcuts.model.PlayVideoData
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.view.activity.DownloadingObserver
import app.shortcuts.view.activity.MfPlayerActivity

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import kotlin.concurrent.withLock

import org.apache.commons.io.FilenameUtils

class DownloadingFragment : Fragment() {

    companion object {}

    private var listener: InteractionListener? = null
    /**
     * Shadows Fragment.getActivity(). It is set in onAttach and refreshed in onStart, and adapter
     * creation and UI setup are skipped while it is null.
     */
    private var activity: Activity? = null
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val uiHandler = Handler(Looper.getMainLooper())

    val downloadingDataViewModel: DownloadingDataViewModel by activityViewModels()

    /**
     * Kept in stored order; Newest is produced by reversing it at display time. While it is null,
     * displayList and the order buttons leave the adapter untouched.
     */
    var itemList: List<DownloadEntity>? = null
    /**
     * Created in onCreate only when activity is non-null; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var downloadingListAdapter : DownloadingListAdapter
    /**
     * Assigned in onCreateView, so setDownloadListOrder and setEditMode must not run before the
     * view exists.
     */
    lateinit var binding: FragmentDownloadingBinding


    /**
     * Attaching to a host that does not implement InteractionListener throws, so every attached
     * instance has a listener until onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as? Activity

        if (context is InteractionListener)
            listener = context
        else
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val parent = parentFragment
        // Stores this instance in the parent's downloadingFragment field when hosted inside a
        // DownloadFragment.
        if (parent is DownloadFragment) {
            parent.downloadingFragment = this
        }

        activity?.let {
            downloadingListAdapter = DownloadingListAdapter(it, downloadingItemListener)
            // Must be set before the adapter is attached to a RecyclerView, which happens later in
            // onStart; RecyclerView rejects the change once observers exist.
            downloadingListAdapter.setHasStableIds(true)
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = FragmentDownloadingBinding.inflate(inflater, container, false)
        binding = layout
        return layout.getRoot()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()

        // Refreshes the field in case the context given to onAttach was not an Activity.
        val currentActivity = super.getActivity()
        if (currentActivity != null) {
            activity = currentActivity
        }

        if (activity != null) {
            Log.d("DownloadingFragment", "Downloading Fragment init UI")
            binding.btNewest.visibility = View.VISIBLE
            binding.btOldest.visibility = View.VISIBLE
            binding.btSelectAll.visibility = View.INVISIBLE
            // Resets the repository's download retry count on every onStart.
            downloadingDataViewModel.downloadRepository.downloadRetryCountReset()

            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            layoutManager.stackFromEnd = false
            binding.downList.setLayoutManager(layoutManager)
            // Reads the saved preference, where a missing value means Oldest. Only the button
            // selection is set here, not AppConfigure.downloadingListSortOrder, which the buttons
            // and displayList read.
            setDownloadListOrder(if (AppConfigure.preferences.getBoolean("DownloadingListOrderNewest", false))
                AppConfigure.PageOrder.Newest
            else
                AppConfigure.PageOrder.Oldest)
            binding.downList.setAdapter(downloadingListAdapter)

            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
            downloadingDataViewModel.downloadList.observe(viewLifecycleOwner, DownloadingObserver(this))


            binding.downList.itemAnimator?.changeDuration = 0
            binding.downList.itemAnimator?.moveDuration = 0
            binding.downList.itemAnimator?.removeDuration = 0
            binding.downList.itemAnimator?.addDuration = 0
            // Replaces the animator whose durations were just zeroed. With
            // supportsChangeAnimations false, item-change notifications rebind the row in place
            // instead of cross-fading.
            val animator = DisableChangeItemAnimator()
            animator.supportsChangeAnimations = false
            binding.downList.itemAnimator = animator

            binding.btEdit.setOnClickListener(btnClickListener)
            binding.btNewest.setOnClickListener(btnClickListener)
            binding.btOldest.setOnClickListener(btnClickListener)
            binding.btSelectAll.setOnClickListener(btnClickListener)
        }
    }


    override fun onPause() {
        super.onPause()
        // Clears and disposes anything held in disposables on each pause.
        disposables.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }



    private val downloadingItemListener = object : DownloadingItemListener {
        override fun onIsLongPressDragEnabled() {
            setEditMode(true)
        }

        // Only files whose lowercased extension is in the video group can be opened; every other
        // group shows the toast. For example, "clip.MKV" becomes "mkv", which maps to 2 and plays,
        // while "photo.jpg" maps to 3 and gets the toast.
        override fun onPlay(data: DownloadEntity?) {
            val ctx = context ?: return
            if (data == null) {
                return
            }
            val fileExt = FilenameUtils.getExtension(data.filename).lowercase()
            // 2: video, 3: image, 4: archive, 5: other
            val fileExtType = when (fileExt) {
                "ps", "rm", "tp", "ts", "3gp", "asf", "avi", "flv", "k3g", "m4v", "mka", "mkv", "mp4",
                "mov", "mpg", "mts", "ogv", "skm", "tod", "vob", "wmv", "m2ts", "lmp4", "mpeg", "webm" -> 2
                "bmp", "gif", "jpg", "png", "jpeg" -> 3
                "7z", "alz", "egg", "jar", "rar", "zip" -> 4
                else -> 5
            }
            if (fileExtType == 2) {
                Log.d("DownloadingFragment", "다운로드파일 ${data}")
                // With the preference missing or true, the file opens in MfPlayerActivity.
                // Otherwise it is handed to an external app through ACTION_VIEW.
                val isUseInternalPlayer = AppConfigure.preferences.getBoolean("UsePlayer", true)
                if (isUseInternalPlayer) {
                    // The suffix is appended to the built path, so the player opens the
                    // in-progress file name rather than the final one.
                    val url = makeFullFilePath(
                        ctx,
                        data.contents_id,
                        data.is_sdcard == 1,
                        data.download_type,
                        data.filename
                    ) + ".tmepdown"
                    // Passed to MfPlayerActivity under the "data" extra.
                    val playVideoData = PlayVideoData(
                        data.contents_id,
                        data.fileid,
                        data.filename,
                        "",
                        true,
                        url,
                        "",
                        "",
                        data.category,
                        "mobile"
                    )
                    val intent = Intent(ctx, MfPlayerActivity::class.java)
                    intent.putExtra("data", playVideoData)
                    startActivity(intent)
                } else {
                    val context = ctx.applicationContext
                    val url = makeFullFilePath(
                        context,
                        data.contents_id,
                        data.is_sdcard == 1,
                        data.download_type,
                        data.filename
                    ) + ".tmepdown"
                    val file = File(url)
                    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val fileProviderAuthority = context.packageName + ".provider"
                        FileProvider.getUriForFile(context, fileProviderAuthority, file)
                    } else {
                        Uri.fromFile(file)
                    }
                    // The read-grant flag lets the receiving app open the content URI.
                    // setDataAndType sets the URI again together with the MIME type reported by
                    // the resolver.
                    val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        setDataAndType(uri, ctx.contentResolver.getType(uri))
                    }
                    startActivity(intent)
                }
            } else {
                Toast.makeText(ctx, "해당 파일은 다운로드 완료 후 사용 할 수 있습니다..", Toast.LENGTH_LONG).show()
            }
        }


    }


    /**
     * Uses the global sort order, so a list shown here matches the order buttons.
     */
    fun displayList() {
        // Newest shows the list reversed, as DownloadingObserver does.
        itemList?.let {
            downloadingListAdapter.setData(if (AppConfigure.downloadingListSortOrder == PageOrder.Newest) it.reversed() else it)
        }
    }

    private val btnClickListener = View.OnClickListener { v ->
        val id = v.id

        // The edit button's selected state mirrors the current mode because setEditMode sets it,
        // so a tap toggles the mode.
        if (id == binding.btEdit.id) {
            val isSelected = v.isSelected
            setEditMode(!isSelected)
        } else if (id == binding.btNewest.id) {
            // Acts only when the order actually changes. For example, in Oldest a tap sets the
            // global order to Newest, swaps the button selection and shows the reversed list,
            // while a second tap does nothing.
            if (AppConfigure.downloadingListSortOrder == PageOrder.Oldest) {
                AppConfigure.downloadingListSortOrder = PageOrder.Newest

                setDownloadListOrder(PageOrder.Newest)
                itemList?.let {
                    downloadingListAdapter.setData(it.reversed())
                }
            }
        } else if (id == binding.btOldest.id) {
            if (AppConfigure.downloadingListSortOrder == PageOrder.Newest) {
                AppConfigure.downloadingListSortOrder = PageOrder.Oldest
                setDownloadListOrder(PageOrder.Oldest)
                itemList?.let {
                    downloadingListAdapter.setData(it)
                }
            }
        } else if (id == binding.btSelectAll.id) {
            // Stops any fling so adapter positions stay put while the checkboxes are updated.
            binding.downList.stopScroll()

            with(downloadingListAdapter) {
                if (isEditMode) {
                    // Check all unless every item is already checked
                    var isCheckAll = downloadItemList.any { !it.viewData.isDeleteCheck }

                    downloadItemList.forEach {
                        it.viewData.isDeleteCheck = isCheckAll
                    }

                    // Updates the checkboxes of rows on screen directly;
                    // findViewHolderForAdapterPosition returns null for rows off screen, which are
                    // skipped.
                    for (i in 0 until downloadItemList.size) {
                        val holder =
                            recyclerView.findViewHolderForAdapterPosition(i) as? DownloadingListAdapter.DownloadingListHolder
                        holder?.binding?.checkDelete?.isChecked = isCheckAll
                    }
                    // Empties the recycled pool so no pooled holder keeps an old checkbox state,
                    // then rebinds every position.
                    recyclerView.getRecycledViewPool().clear()
                    notifyItemRangeChanged(0, downloadItemList.size)
                }
            }
        }
    }

    /**
     * Changes only which order button shows as selected; the data and the global order are left as
     * they are.
     */
    fun setDownloadListOrder(pageOrder: PageOrder) {
        when (pageOrder) {
            PageOrder.Oldest -> {
                binding.btNewest.isSelected = false
                binding.btOldest.isSelected = true
            }
            PageOrder.Newest -> {
                binding.btNewest.isSelected = true
                binding.btOldest.isSelected = false
            }
        }
    }


    /**
     * Stops scrolling, swaps button visibility, tells the host code 2 on entering or 3 on leaving,
     * then updates the adapter.
     */
    fun setEditMode(edit_mode: Boolean) {
        binding.downList.stopScroll()

        if (edit_mode) {
            binding.btNewest.visibility = View.INVISIBLE
            binding.btOldest.visibility = View.INVISIBLE
            binding.btSelectAll.visibility = View.VISIBLE
            listener?.onFragmentMessage(2)
        } else {
            binding.btNewest.visibility = View.VISIBLE
            binding.btOldest.visibility = View.VISIBLE
            binding.btSelectAll.visibility = View.INVISIBLE
            listener?.onFragmentMessage(3)
        }

        binding.btEdit.isSelected = edit_mode

        with(downloadingListAdapter) {
            if (edit_mode) {
                // On entering edit mode, removes each task that is not yet disposed from the
                // service's disposables and empties downloadTaskList. All of this is done while
                // holding service.lock, so code that takes the same lock never sees the list half
                // cleared.
                val service = downloadServiceProxy.downloadService
                if (service != null) {
                    service.lock.withLock {
                        for (pair in service.downloadTaskList) {
                            if (!pair.second.isDisposed) {
                                service.disposables?.remove(pair.second)
                            }
                        }
                        service.downloadTaskList.clear()
                    }
                }
            }
            isEditMode = edit_mode
            // Clears every delete mark, so each switch of mode starts with nothing selected.
            downloadItemList.forEach {
                it.viewData.isDeleteCheck = false
            }

            // Only holders currently bound to a position are found; the others pick up isEditMode
            // when they are next bound.
            for (i in 0 until itemCount) {
                val holder = recyclerView.findViewHolderForAdapterPosition(i) as? DownloadingListAdapter.DownloadingListHolder
                holder?.setEditMode(edit_mode, false)
            }
        }
    }

}
