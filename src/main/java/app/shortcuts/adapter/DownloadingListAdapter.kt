/*
 * Adapter for a drag-reorderable RecyclerView of download rows, which binds each DownloadEntity to
 * a holder showing its title, thumbnail, status text and progress. New lists arrive through
 * setData or the update actor and are applied with DiffUtil. Dragging the handle reorders the
 * rows: orderList snapshots (id, order number) pairs when a drag starts, onMove swaps them
 * alongside downloadItemList, and clearView saves them through the repository. The download button
 * either starts a download through the service proxy or removes the item's running task under the
 * service lock.
 */
package app.shortcuts.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.MainApplication
import app.shortcuts.databinding.ItemDownloadingListBinding
import app.shortcuts.db.entity.DownloadEntity
import app.shortcuts.listener.DownloadingItemListener
import app.shortcuts.model.DownloadingListDiffCallback
import app.shortcuts.model.enumerate.DownloadStatus
import app.shortcuts.utility.file.toProgressPercent
import app.shortcuts.utility.file.toSizeString
import app.shortcuts.utility.img.GlideApp

import com.mnt.aos.applefile.shortcuts.R

import java.io.File
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.isActive

class DownloadingListAdapter(val context: Context,
                             val downloadingItemListener: DownloadingItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The actor is launched from this IO scope but gets Dispatchers.Main as its context, so list
     * changes and adapter notifications happen on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * The rows the adapter shows; setData, the update actor and onMove all change it in place, so
     * positions here must match what the RecyclerView was last told.
     */
    val downloadItemList = ArrayList<DownloadEntity>()

    /**
     * Assigned in onAttachedToRecyclerView; reading it before the adapter is attached throws.
     */
    lateinit var recyclerView : RecyclerView

    val application by lazy{
        context.applicationContext as MainApplication
    }

    val downloadRepository by lazy{
        application.downloadRepository
    }

    val downloadServiceProxy by lazy{
        (context.applicationContext as MainApplication).downloadServiceProxy
    }

    override fun getItemId(position: Int): Long {
        return downloadItemList[position].id
    }

    /**
     * The diff is computed while downloadItemList still holds the old rows, then the contents are
     * replaced and the changes are sent to the adapter. It must run on the main thread because it
     * notifies the RecyclerView.
     */
    fun setData(newList: List<DownloadEntity>) {
        Log.d("DownloadingListAdapter", "DownloadingListAdapter : 1")
        val result = DiffUtil.calculateDiff(DownloadingListDiffCallback(downloadItemList, newList))

        downloadItemList.clear()
        downloadItemList.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    var isEditMode = false

    /**
     * Working copy of (entity id, order number) pairs for the current drag, kept in the same order
     * as downloadItemList so onMove can index both lists by adapter position.
     */
    private var orderList = arrayListOf<Pair<Long, Long /* order number */>>()

    private val touchHelper = ItemTouchHelper(
            object : ItemTouchHelper.Callback() {
                // ItemTouchHelper queries this each time it checks for long-press dragging, so
                // orderList is rebuilt from the current rows before a drag can start, and the base
                // result is kept.
                override fun isLongPressDragEnabled(): Boolean {
                    Log.d("DownloadingListAdapter", "DownloadingListAdapter : 2")
                    downloadingItemListener.onIsLongPressDragEnabled()

                    val newOrderList = makeOrderPairList()
                    orderList.clear()
                    orderList.addAll(newOrderList)

                    return super.isLongPressDragEnabled()
                }

                override fun isItemViewSwipeEnabled(): Boolean = false

                override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                    // vertical drag only, no swipe and no idle flags
                    return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
                }

                // Runs when a drag ends, so the swapped order numbers collected during the drag
                // are saved in one repository call.
                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    Log.d("DownloadingListAdapter", "DownloadingListAdapter : 5")
                    downloadRepository.downloadUpdateOrderList(orderList)
                    super.clearView(recyclerView, viewHolder)
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                // Swaps order numbers before swapping positions. Example: A(order 1) at 0 and
                // B(order 2) at 1; after the number swap A has 2 and B has 1, and after
                // Collections.swap B sits at 0 with 1 and A at 1 with 2. Both orderList and the
                // entities follow this, so orders stay ascending by position.
                override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                    Log.d("DownloadingListAdapter", "DownloadingListAdapter : 4")
                    val oldPosition = viewHolder.adapterPosition
                    val newPosition = target.adapterPosition

                    // order number swap
                    val ordertemp = orderList[oldPosition].second
                    orderList[oldPosition] = orderList[oldPosition].copy(second = orderList[newPosition].second)
                    orderList[newPosition] = orderList[newPosition].copy(second = ordertemp)

                    var temp= downloadItemList[oldPosition].order_number
                    downloadItemList[oldPosition].order_number = downloadItemList[newPosition].order_number
                    downloadItemList[newPosition].order_number = temp

                    Collections.swap(orderList, oldPosition, newPosition)
                    Collections.swap(downloadItemList, oldPosition, newPosition)

                    // Only the move is reported; the changed order numbers are not redrawn because
                    // the row layout does not show them.
                    notifyItemMoved(oldPosition, newPosition)
                    return true
                }

            }
        )

    /**
     * Builds a new list of (id, order_number) in display order; an empty adapter gives an empty
     * list.
     */
    fun makeOrderPairList() : List<Pair<Long, Long>>{
        val orderList = arrayListOf<Pair<Long, Long>>()
        for (i in downloadItemList){
            orderList.add(Pair(i.id, i.order_number))
        }

        return orderList
    }


    /**
     * Attaching the touch helper here ties drag handling to whichever RecyclerView this adapter is
     * placed in.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this@DownloadingListAdapter.recyclerView = recyclerView
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun getItemCount(): Int = downloadItemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_downloading_list, parent, false)

        return DownloadingListHolder(view, ItemDownloadingListBinding.bind(view))
    }

    /**
     * Handles update messages one at a time in order. An incoming list equal to the current rows
     * skips the diff and the notification, and the loop stops once the actor is no longer active.
     */
    private val updateActor = scope.actor<UpdateListOperation>(Dispatchers.Main) {
        for (msg in channel) {
            if (!isActive) break
            when (msg) {
                is UpdateListOperation.update -> {
                    if (downloadItemList != msg.newList) {
                        val result = DiffUtil.calculateDiff(DownloadingListDiffCallback(downloadItemList, msg.newList))
                        downloadItemList.clear()
                        downloadItemList.addAll(msg.newList)
                        result.dispatchUpdatesTo(this@DownloadingListAdapter)
                    }
                }
            }
        }
    }

    /**
     * Messages accepted by updateActor; update carries the full replacement list.
     */
    sealed class UpdateListOperation {
        data class update(val newList: List<DownloadEntity>) : UpdateListOperation()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = downloadItemList[position]

        (holder as DownloadingListHolder).bindData(context, item, downloadingItemListener, isEditMode)

        // The button's selected state is set in bindData from download_state, so unselected means
        // start and selected means stop.
        holder.binding.btDownload.run{
            setOnClickListener{
                val downloadService = application.downloadServiceProxy.downloadService
                if (!this.isSelected){
                    downloadService?.startDownload(item.id)
                } else if (downloadService != null) {
                    // stop the running task of this item and remove it from the task list
                    downloadService.lock.lock()
                    // Only the first task with this item's id is handled; the finally block
                    // releases the lock even if removal throws.
                    try {
                        for (task in downloadService.downloadTaskList) {
                            if (task.first == item.id) {
                                if (!task.second.isDisposed) {
                                    downloadService.disposables?.remove(task.second)
                                }
                                downloadService.downloadDeleteTaskList(item.id)
                                break
                            }
                        }
                    } finally {
                        downloadService.lock.unlock()
                    }
                }
            }
        }

        holder.binding.btMoveLayout.run{
            // On ACTION_DOWN on the handle, orderList is rebuilt and a drag is started right away
            // without waiting for a long press. Returning false leaves the event unconsumed.
            setOnTouchListener{ _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val newOrderList = makeOrderPairList()
                    orderList.clear()
                    orderList.addAll(newOrderList)
                    touchHelper.startDrag(holder)
                }
                return@setOnTouchListener false
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    inner class DownloadingListHolder(view: View, val binding: ItemDownloadingListBinding) : RecyclerView.ViewHolder(view) {

        private lateinit var holderItem: DownloadEntity
        private var isHolderEditMode: Boolean = false
        /**
         * 40 dp in pixels, for example 80 px at density 2.0; a left margin of minus this value
         * moves the delete checkbox out of view.
         */
        val mLeftMargin: Float = 40 * Resources.getSystem().displayMetrics.density

        init {
            // The listener consumes every touch event and calls onPlay on ACTION_UP only outside
            // edit mode. It relies on holderItem having been set by bindData.
            binding.row.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP && !isHolderEditMode) {
                     downloadingItemListener.onPlay(holderItem)
                }
                true
            }
        }

        /**
         * Edit mode sets the inner layout's left margin to 0 to show the checkbox and hides the
         * download button. Normal mode sets it to minus mLeftMargin and reverses both, and a row
         * already in the target state is left unchanged.
         */
        fun setEditMode(isEditMode: Boolean, isDeleteCheck: Boolean) {
            isHolderEditMode = isEditMode

            val checkDelete = binding.checkDelete
            checkDelete.isChecked = isDeleteCheck

            val innerParams = (binding.rowInnerLayout.layoutParams as RelativeLayout.LayoutParams)
            if (isHolderEditMode && innerParams.leftMargin == 0 || !isHolderEditMode && innerParams.leftMargin == (-mLeftMargin).toInt()) {
                // do nothing..
            } else {
                if (isHolderEditMode && innerParams.leftMargin < 0) {
                    innerParams.leftMargin = 0
                    binding.rowInnerLayout.layoutParams = innerParams

                    binding.checkDelete.visibility = View.VISIBLE
                    binding.btDownload.visibility = View.INVISIBLE
                } else if (!isHolderEditMode && innerParams.leftMargin > (-mLeftMargin).toInt()) {
                    innerParams.leftMargin = (-mLeftMargin).toInt()
                    binding.rowInnerLayout.layoutParams = innerParams

                    binding.checkDelete.visibility = View.INVISIBLE
                    binding.btDownload.visibility = View.VISIBLE
                }
            }
        }

        fun bindData(context: Context, data: DownloadEntity, downloadListener: DownloadingItemListener, isEditMode: Boolean) {
            holderItem = data
            binding.itemTitle.text = data.filename

            // The listener is removed first so that setting isChecked from code in setEditMode
            // does not write back into viewData.
            binding.checkDelete.setOnCheckedChangeListener(null)
            setEditMode(isEditMode, data.viewData.isDeleteCheck)
            // From here on, user taps on the checkbox are stored on the bound entity, so the check
            // survives rebinding.
            binding.checkDelete.setOnCheckedChangeListener { _, isChecked ->
                holderItem.viewData.isDeleteCheck = isChecked
            }

            // An empty thumbnail shows no_image. Values containing "http" load as URLs, all others
            // as local file paths.
            if (data.download_thumb_url.isNotEmpty()){
                if (data.download_thumb_url.contains("http")){
                    GlideApp
                        .with(context).
                        load(data.download_thumb_url).into(binding.itemImage)
                } else{
                    val f = File(data.download_thumb_url)
                    GlideApp
                        .with(context).
                        load(f).into(binding.itemImage)
                }
            } else {
                GlideApp.with(context).load(R.drawable.no_image).into(binding.itemImage)
            }

            // Both sizes go to toProgressPercent, and the result is used for the text and the bar,
            // whose max is 100.
            val progress = data.size.toProgressPercent(data.download_size)

            // download_state is used as an index into DownloadStatus.values(), so it must be a
            // valid ordinal or this line throws.
            binding.itemDownloadInfo.text = "${DownloadStatus.values()[data.download_state].message}" + "  ${data.download_size.toSizeString()} / ${data.size.toSizeString()} (${progress}%)"

            // State 1 is the only one drawn as active: red text, active progress drawable and a
            // selected button, so the next tap stops the task.
            if (data.download_state == 1){
                binding.itemDownloadInfo.setTextColor(Color.parseColor("#ff6666"))
                binding.progressBar.progressDrawable = context.resources.getDrawable(R.drawable.progress_download)

                binding.btDownload.run{
                    this.isSelected = true
                }
            } else{
                binding.itemDownloadInfo.setTextColor(Color.parseColor("#999999"))
                binding.progressBar.progressDrawable = context.resources.getDrawable(R.drawable.progress_download_stopped)

                binding.btDownload.run{
                    this.isSelected = false
                }
            }

            binding.progressBar.max = 100

            binding.progressBar.progress = progress

            // The listener is attached by now, so this writes the same isDeleteCheck value back
            // into viewData.
            if (isEditMode){
                binding.checkDelete.isChecked = data.viewData.isDeleteCheck
            }
        }
    }

}
