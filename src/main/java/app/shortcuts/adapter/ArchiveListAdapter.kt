/*
 * Backs a reorderable RecyclerView of archived files stored as ArchiveEntity rows. Each row shows
 * its title, size, duration, play progress and thumbnail. Row actions (play, delete, rename, copy
 * to gallery, drag) go through the shared holderListener to the disk, to ArchiveRepository or to
 * the outer ArchiveItemListener. archiveItemList is the one list that binding, diffing, dragging
 * and submenu handling all read and change in place. A drag copies (id, order_number) pairs into
 * orderList, swaps order numbers as rows move, and writes the pairs to the repository when the
 * drag ends. onAttachedToRecyclerView must run before any submenu or drag handling, because it
 * sets recyclerView and attaches touchHelper.
 */
package app.shortcuts.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.MainApplication
import app.shortcuts.databinding.ItemArchiveListBinding
import app.shortcuts.db.ArchiveRepository
import app.shortcuts.db.entity.ArchiveEntity
import app.shortcuts.listener.ArchiveHolderListener
import app.shortcuts.listener.ArchiveItemListener
import app.shortcuts.model.ArchiveListDiffCallback
import app.shortcuts.model.enumerate.FileMimeTypeInfo
import app.shortcuts.utility.toTimeString
import app.shortcuts.utility.dialog.BasicCustomDialog
import app.shortcuts.utility.file.getExtension
import app.shortcuts.utility.file.makeFullFilePath
import app.shortcuts.utility.file.mimeType
import app.shortcuts.utility.file.toSizeString
import app.shortcuts.utility.img.GlideApp
import com.mnt.aos.applefile.shortcuts.R
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArchiveListAdapter(
    val context: Context,
    val archiveItemListener: ArchiveItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Scope on the IO dispatcher in which updateActor is launched.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Shared list behind binding, diffing, dragging and submenu handling; setData replaces its
     * contents rather than the reference, so code holding this instance sees the updates.
     */
    var archiveItemList = mutableListOf<ArchiveEntity>()
    /**
     * Set in onAttachedToRecyclerView; showedSubMenu reads it to find visible holders, so
     * accessing it before attachment throws.
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Lazily casts the application context, so the context passed in must belong to a
     * MainApplication.
     */
    private val application by lazy { context.applicationContext as MainApplication }
    val archiveRepository: ArchiveRepository by lazy {
        ArchiveRepository(
            application
        )
    }
    /**
     * One listener shared by every holder; its callbacks run from touch events and act on the
     * adapter's list, views and repository.
     */
    val holderListener = object : ArchiveHolderListener {
        override fun deleteFile(item: ArchiveEntity) {
            // Builds the path on disk from the entity's fields, treating is_sdcard == 1 as the SD
            // card location.
            val fileFullPath = makeFullFilePath(
                context,
                item.contents_id,
                item.is_sdcard == 1,
                item.download_type,
                item.filename
            )
            val file = File(fileFullPath)
            // A missing file is skipped, so the repository is still asked to delete the row by id
            // on the next line.
            if (file.exists()) file.delete()
            archiveRepository.archiveDeleteItemList(listOf(item.id))
        }

        override fun renameFile(item: ArchiveEntity) {
            try {
                Log.d("ArchiveListAdapter", "renameFile: context $context")

                // The dialog's callback receives a view whose tag holds the dialog itself; that is
                // how the handler below reaches the entered text and dismisses the dialog.
                val renameDialog = BasicCustomDialog(
                    this@ArchiveListAdapter.context, item.filename
                ) { v ->
                    try {
                        (v.tag as BasicCustomDialog).let { viewDialog ->
                            val exceptionReasonTxt = viewDialog.isValidFileName(viewDialog.text)
                            // A non-empty reason from isValidFileName rejects the name; the toast
                            // shows the reason and the early return leaves the dialog open for
                            // another try.
                            if (exceptionReasonTxt.isNotEmpty()) {
                                Toast.makeText(
                                    this@ArchiveListAdapter.context,
                                    exceptionReasonTxt,
                                    Toast.LENGTH_SHORT
                                ).show()
                                return@BasicCustomDialog
                            }

                            val newFileName =
                                if (viewDialog.text != item.filename) {
                                    // When the typed name's extension differs from the stored one,
                                    // the stored extension is appended to keep the file type:
                                    // typing "b" for "a.mp4" gives "b" followed by the extension
                                    // of "a.mp4".
                                    if (getExtension(viewDialog.text) != getExtension(item.filename))
                                        viewDialog.text + getExtension(item.filename)
                                    else viewDialog.text
                                } else {
                                    // An unchanged name is refused with a toast and the dialog
                                    // stays open.
                                    Toast.makeText(
                                        this@ArchiveListAdapter.context,
                                        "이름을 수정해 주세요.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    return@BasicCustomDialog
                                }

                            val oldFilePath = makeFullFilePath(
                                this@ArchiveListAdapter.context,
                                item.contents_id,
                                item.is_sdcard == 1,
                                item.download_type,
                                item.filename
                            )

                            val newFilePath = makeFullFilePath(
                                this@ArchiveListAdapter.context,
                                item.contents_id,
                                item.is_sdcard == 1,
                                item.download_type,
                                newFileName
                            )

                            // The file is moved on disk first, and the repository row is updated
                            // only when renameTo reports success, so a failed move leaves the
                            // stored name matching the real file.
                            val isSuccessed = File(oldFilePath).renameTo(File(newFilePath))
                            if (isSuccessed) {
                                archiveRepository.updateFleName(newFileName, item.id)

                                Toast.makeText(
                                    this@ArchiveListAdapter.context,
                                    "파일 이름이 변경되었습니다..",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    this@ArchiveListAdapter.context,
                                    "파일 이름이 실패하였습니다..",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            // Runs after either outcome: closes any open submenu row and then
                            // dismisses the dialog.
                            showedSubMenu(null)
                            viewDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                renameDialog.setTitle(item.filename)
                renameDialog.show()
            } catch (e: Exception) {
                // Errors while building or showing the dialog are only printed.
                e.printStackTrace()
            }


        }

        override fun copyGalleryFile(item: ArchiveEntity) {
            archiveItemListener.copyGalleryFile(item)
        }

        // Closes at most one open submenu: the first row other than menuShowedItem whose flag is
        // set, then stops. With null, the first open row is closed. Because opening a menu calls
        // this, other rows are closed as a new one opens.
        override fun showedSubMenu(menuShowedItem: ArchiveEntity?) {
            for (i in 0 until itemCount) {
                val archiveItem = archiveItemList[i]
                if ((menuShowedItem == null || menuShowedItem.id != archiveItem.id)
                    && archiveItem.viewData.isSubMenu
                ) {
                    (recyclerView.findViewHolderForAdapterPosition(i) as? ArchiveListHolder)?.let {
                        it.showSubMenu(false, true)
                    } ?: run {
                        archiveItem.viewData.isSubMenu = false
                    }
                    break
                }
            }
        }

        // Copies the current ids and order numbers into orderList before the drag starts, because
        // onMove swaps entries of that list by adapter position.
        override fun startDrag(viewHolder: ArchiveListHolder) {
            val orderList = makeOrderPairList()
            this@ArchiveListAdapter.orderList.clear()
            this@ArchiveListAdapter.orderList.addAll(orderList)
            touchHelper.startDrag(viewHolder)
        }

        // Ignored in edit mode. The outer listener is called on the main thread. Afterwards, for
        // video items only, updateLastPlayCheckClear runs and then this item's last_play_check is
        // set to 1, both on the IO dispatcher.
        override fun onPlay(item: ArchiveEntity) {
            if (isEditMode) return
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.Main) {
                    archiveItemListener.onPlay(item)
                }
                if (item.mimeType() == FileMimeTypeInfo.Video) {
                    archiveRepository.let {
                        it.archiveDao.updateLastPlayCheckClear()
                        it.archiveDao.updateLastPlayCheck(1, item.id)
                    }
                }
            }
        }

    }

    // Pairs of item id and order number, kept in step with the list while dragging.
    var orderList = ArrayList<Pair<Long, Long>>()

    val touchHelper: ItemTouchHelper =
        ItemTouchHelper(
            object : ItemTouchHelper.Callback() {

                // ItemTouchHelper queries this when deciding on a long-press drag. Each query
                // tells the outer listener and refreshes the orderList copy, and returning true
                // lets a long press start a drag.
                override fun isLongPressDragEnabled(): Boolean {
                    archiveItemListener.onIsLongPressDragEnabled()
                    makeOrderPairList().let {
                        orderList.clear()
                        orderList.addAll(it)
                    }
                    return true
                }

                // Swiping is turned off by the zero swipe flags below, so this stays empty.
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Rows can be dragged only up and down; the zero second argument turns swiping
                    // off.
                    return ItemTouchHelper.Callback.makeMovementFlags(
                        ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                        0
                    )
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    try {
                        var fromPosition = viewHolder.adapterPosition
                        var toPosition = target.adapterPosition

                        // Order numbers stay with positions while entities move. With from=2
                        // holding (A,5) and to=3 holding (B,6), the number swap gives (A,6),(B,5),
                        // and the position swap then gives position 2 = (B,5) and position 3 =
                        // (A,6).
                        orderList[fromPosition].second.let { tmpOrderNumber ->
                            orderList[fromPosition] = orderList[fromPosition].copy(
                                second = orderList[toPosition].second
                            )

                            orderList[toPosition] = orderList[toPosition].copy(
                                second = tmpOrderNumber
                            )
                        }

                        // The same swap is applied to the entities, so their order_number matches
                        // the pairs that clearView saves.
                        archiveItemList[fromPosition].order_number.let { tmpItem ->
                            archiveItemList[fromPosition].order_number =
                                archiveItemList[toPosition].order_number
                            archiveItemList[toPosition].order_number = tmpItem
                        }

                        // Both lists must be swapped the same way, or orderList would drift from
                        // the positions in archiveItemList.
                        Collections.swap(orderList, fromPosition, toPosition)
                        Collections.swap(archiveItemList, fromPosition, toPosition)
                        notifyItemMoved(fromPosition, toPosition)
                        return true
                    } catch (e: Exception) {
                        // Any failure, such as an index outside orderList, is printed and false is
                        // returned, so ItemTouchHelper treats the move as not done.
                        e.printStackTrace()
                    }
                    return false
                }

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    // Called when the dragged row is released, so the final (id, order) pairs are
                    // written to the repository once per drag.
                    archiveRepository.archiveUpdateOrderList(orderList)
                    super.clearView(recyclerView, viewHolder)
                }
            }
        )


    var isEditMode = false
        get() = field
        set(value) {
            field = value
        }


    sealed class UpdateListOperation {
        data class update(val newList: MutableList<ArchiveEntity>?) : UpdateListOperation()
    }

    /**
     * Actor on the main dispatcher with a rendezvous channel (capacity 0), so a sender suspends
     * until the actor takes the message; it stops reading once its scope is no longer active.
     */
    val updateActor = scope.actor<UpdateListOperation>(Dispatchers.Main, 0) {
        for (x in channel) if (isActive) when (x) {
            is UpdateListOperation.update -> {
                val newList = x.newList ?: throw NullPointerException()
            }
        } else {
            break
        }
    }

    /**
     * Copies the id and order_number of each entity in list order; an empty list gives an empty
     * result.
     */
    fun makeOrderPairList(): List<Pair<Long, Long>> {
        val list = ArrayList<Pair<Long, Long>>()
        for (item in archiveItemList) {
            list.add(Pair(item.id, item.order_number))
        }
        return list
    }

    /**
     * The diff is computed against the old contents before they are replaced; clearing first would
     * compare the new list with itself and dispatch no changes.
     */
    fun setData(newList: List<ArchiveEntity>) {
        val result = DiffUtil.calculateDiff(
            ArchiveListDiffCallback(
                this.archiveItemList,
                newList
            )
        )
        this.archiveItemList.clear()
        this.archiveItemList.addAll(newList)
        result.dispatchUpdatesTo(this)
    }

    /**
     * Stores the RecyclerView for showedSubMenu and attaches the drag helper; both are needed
     * before any touch handling.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun getItemId(position: Int): Long {
        return archiveItemList[position].id
    }

    override fun getItemCount(): Int {
        return this.archiveItemList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return ItemArchiveListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            ArchiveListHolder(
                itemView = it.root,
                binding = it,
                holderListener
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ArchiveListHolder).run {
            val data = archiveItemList[position]
            val isEditMode = this@ArchiveListAdapter.isEditMode
            // holderItem is set before setEditMode because changing checkDelete fires its
            // listener, which writes into holderItem's viewData.
            holderItem = data
            setEditMode(isEditMode, data.viewData.isDeleteCheck)
            // Submenu state is restored only outside edit mode, and without animation.
            if (!isEditMode) showSubMenu(data.viewData.isSubMenu, false)
            binding.itemTitle.text = data.filename
            binding.itemCurrentPlayState.visibility =
                if (data.last_play_check == 1) View.VISIBLE else View.INVISIBLE
            binding.itemPlayTime.text = toTimeString(
                data.duration,
                false
            )

            binding.itemFileSize.text = data.size.toSizeString()
            binding.itemPlayProgress.max = 100
            // Percent played, rounded down: a duration of 200 and a last_position of 50 give 25. A
            // zero duration or position gives 0, which also avoids dividing by zero.
            binding.itemPlayProgress.progress =
                if (data.duration > 0 && data.last_position > 0)
                    Math.floor(
                        data.last_position.toDouble()
                                / data.duration.toDouble() * 100
                    ).toInt()
                else 0
            binding.itemPlayProgress.setPadding(0, 0, 0, 0)
            binding.itemPlayProgress.isClickable = false
            try {
                // Strings containing "http" are loaded as URLs and other non-empty ones as local
                // file paths; an empty string skips loading.
                if (data.download_thumb_url.isNotEmpty()) {
                    if (data.download_thumb_url.contains("http")) {
                        GlideApp.with(context).load(data.download_thumb_url).into(binding.itemImage)
                    } else {
                        GlideApp.with(context).load(File(data.download_thumb_url)).into(binding.itemImage)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        (holder as ArchiveListHolder).run {
            // With no payloads a full bind runs; any payload only resets the row's alpha to fully
            // opaque.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                itemView.alpha = 1f
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    class ArchiveListHolder(
        itemView: View,
        val binding: ItemArchiveListBinding,
        val holderListener: ArchiveHolderListener,
    ) : RecyclerView.ViewHolder(itemView) {

        var holderItem: ArchiveEntity? = null
        var isHolderEditMode = false
        /**
         * 40 dp converted to pixels with the system density, e.g. 120 px at density 3; setEditMode
         * uses it as the hidden offset.
         */
        private val mLeftMargin: Float = Resources.getSystem().displayMetrics.density * 40
        /**
         * Shared by the submenu and action buttons. It acts on ACTION_DOWN only and returns true,
         * consuming every event, so click listeners on these views do not fire.
         */
        private val touchListener = View.OnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    when (view.id) {
                        binding.btRightButtonLayout.id -> {
                            // The submenu opens only outside edit mode.
                            if (!isHolderEditMode) {
                                showSubMenu(true, true)
                            }
                        }

                        binding.btHideMenu.id -> showSubMenu(false, true)

                        binding.btDelete.id -> holderItem?.let {
                            holderListener.deleteFile(it)
                        }

                        binding.btEditName.id -> holderItem?.let {
                            holderListener.renameFile(it)
                        }

                        binding.btSave.id ->
                            holderItem?.let { holderListener.copyGalleryFile(it) }

                    }
                }
            }
            true
        }

        init {
            binding.let {
                it.btRightButtonLayout.setOnTouchListener(touchListener)
                it.btHideMenu.setOnTouchListener(touchListener)
                it.btDelete.setOnTouchListener(touchListener)
                it.btEditName.setOnTouchListener(touchListener)
                it.btSave.setOnTouchListener(touchListener)
                it.row.setOnTouchListener(
                    View.OnTouchListener { view, motionEvent ->
                        when (motionEvent.action) {
                            // A tap on the row plays the item when the finger lifts; returning
                            // true consumes the gesture.
                            MotionEvent.ACTION_UP -> {
                                holderItem?.let { item ->
                                    Log.d("ArchiveListAdapter", "on Play.........: ")
                                    holderListener.onPlay(
                                        item
                                    )
                                }
                            }
                        }
                        true
                    })
                it.btMoveLayout.setOnTouchListener(View.OnTouchListener { view, motionEvent ->
                    when (motionEvent.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Starts a drag when the handle is touched down; returning false lets
                            // the event pass on.
                            holderListener.startDrag(this@ArchiveListHolder)
                        }
                    }
                    false
                })

                // Stores the checkbox state in the bound entity so it survives rebinding.
                it.checkDelete.setOnCheckedChangeListener { _: CompoundButton?, b: Boolean ->
                    holderItem?.viewData?.isDeleteCheck = b
                }
            }
        }

        // Slides the row so the delete check box shows in edit mode and hides otherwise.
         fun setEditMode(isEditMode: Boolean, isChecked: Boolean) {
            isHolderEditMode = isEditMode
            // The check state is restored only when entering edit mode.
            if (isHolderEditMode) binding.checkDelete.isChecked = isChecked
            (binding.rowInnerLayout.layoutParams as RelativeLayout.LayoutParams).also {
                // Skips the work when the margin already matches the target state: 0 in edit mode,
                // minus mLeftMargin otherwise.
                if (!(isHolderEditMode && it.leftMargin == 0)
                    && !(!isHolderEditMode && it.leftMargin == -mLeftMargin.toInt())
                ) {
                    // Edit mode: a margin of 0 reveals the checkbox and hides the submenu opener.
                    if (isHolderEditMode && it.leftMargin < 0) {
                        it.leftMargin = 0
                        binding.rowInnerLayout.layoutParams = it
                        binding.checkDelete.visibility = View.VISIBLE
                        binding.btShowSubmenu.visibility = View.INVISIBLE
                    } else if (!isHolderEditMode && it.leftMargin > -mLeftMargin.toInt()) {
                        it.leftMargin = -mLeftMargin.toInt()
                        binding.rowInnerLayout.layoutParams = it
                        binding.checkDelete.visibility = View.INVISIBLE
                        binding.btShowSubmenu.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Shows or hides the right-hand menu, animating only when asked to and when the row is on
         * screen.
         */
        fun showSubMenu(isShow: Boolean, isAnimate: Boolean) {
            if (isShow) {
                if (binding.btRightButtonLayout.visibility == View.VISIBLE) {
                    // btShowSubmenu is invisible in edit mode, so the menu cannot open there.
                    if (binding.btShowSubmenu.visibility == View.VISIBLE) {
                        if (isAnimate && itemView.isShown) {
                            val rightMenuShowAnimation = AnimationUtils.loadAnimation(
                                binding.rightMenuLayout.context,
                                R.anim.anim_rightmenu_show
                            )
                            binding.rightMenuLayout.startAnimation(rightMenuShowAnimation)
                        }
                        binding.rightMenuLayout.visibility = View.VISIBLE
                        binding.btRightButtonLayout.visibility = View.INVISIBLE
                        // Marks the item as open, then asks the listener to close any other open
                        // row.
                        holderItem.apply {
                            this?.viewData?.isSubMenu = true
                        }
                        holderListener.showedSubMenu(holderItem)
                    }
                }
            } else {
                // Hiding acts only if the menu is showing, and it does not notify the listener.
                if (binding.rightMenuLayout.visibility == View.VISIBLE) {
                    if (isAnimate && itemView.isShown) {
                        AnimationUtils.loadAnimation(
                            binding.rightMenuLayout.context,
                            R.anim.anim_rightmenu_hide
                        ).also {
                            binding.rightMenuLayout.startAnimation(it)
                        }
                    }
                    binding.rightMenuLayout.visibility = View.INVISIBLE
                    binding.btRightButtonLayout.visibility = View.VISIBLE
                    holderItem.apply {
                        this?.viewData?.isSubMenu = false
                    }
                }
            }
        }
    }
}
