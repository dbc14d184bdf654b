/*
 * Shows PlayerSubViewListData rows with a title and a thumbnail, marks the row whose fileno
 * matches the playing file's fileID, and reports taps to the listener. setData is the update path:
 * for type 1 it flags playing items, stores the play data, diffs the old list against the new one
 * with SubViewListDiffUtilCallback, and then swaps the list in. For any other type setData leaves
 * the list as it is.
 */
package app.shortcuts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.databinding.ItemPlayerSubviewListBinding
import app.shortcuts.listener.OnPlayerSubViewItemListener
import app.shortcuts.model.PlayVideoData
import app.shortcuts.utility.img.GlideApp
import com.mnt.aos.applefile.shortcuts.R
import java.io.File

class PlayFileListAdapter(
    val context: Context?,
    val type: Int,
    val listener: OnPlayerSubViewItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var currentVideoData: PlayVideoData? = null
    var playerSubViewItemList: List<PlayerSubViewListData> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlayerSubViewListHolder(
            ItemPlayerSubviewListBinding.inflate(LayoutInflater.from(parent.context), parent),
            listener,
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as PlayerSubViewListHolder
        val videoData = currentVideoData

        // Without play data no row shows the playing marker.
        val ctx = context!!
        // The position indexes playerSubViewItemList, which must already hold the list whose
        // changes were dispatched.
        val data = playerSubViewItemList[position]
        itemHolder.data = data
        itemHolder.binding.title.text = data.title
        when {
            data.imgUrl.isNotEmpty() -> {
                // Unlike BuyListAdapter, an imgUrl without "http" is treated as a local file path
                // and loaded from a File rather than given a scheme.
                if (data.imgUrl.contains("http")) {
                    GlideApp.with(ctx)
                        .load(data.imgUrl.replace("////","//"))
                        .error(R.drawable.no_image)
                        .into(itemHolder.binding.imageThumbnail)
                } else {
                    GlideApp.with(ctx)
                        .load(File(data.imgUrl))
                        .error(R.drawable.no_image)
                        .into(itemHolder.binding.imageThumbnail)
                }
            }
            else -> {
                GlideApp.with(ctx).load(R.drawable.no_image).into(itemHolder.binding.imageThumbnail)
            }
        }
        itemHolder.currentFileID = videoData?.fileID
        // The marker compares fileno against the stored play data, not isPlayingMarker. With
        // fileno 7 and playing fileID 7 the marker shows, and any other fileID hides it.
        itemHolder.binding.imgRecentPlay.visibility = if (data.fileno != videoData?.fileID) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return playerSubViewItemList.size
    }

    fun setData(list: List<PlayerSubViewListData>, playData: PlayVideoData?) {
        // type 1 is the file list page
        if (type == 1) {
            for (item in list) {
                // This only ever sets flags to true. An item already flagged true keeps its flag
                // even when it is no longer playing.
                val isCurrentPlaying = playData != null && item.fileno == playData.fileID
                if (isCurrentPlaying) {
                    item.isPlayingMarker = true
                }
            }
            currentVideoData = playData

            // The diff is computed synchronously, on the calling thread, over the old and the new
            // lists.
            val diffResult = DiffUtil.calculateDiff(SubViewListDiffUtilCallback(type, playerSubViewItemList, list))
            // The list must be swapped after the diff is computed and before dispatch, because
            // dispatch triggers binds that read playerSubViewItemList.
            playerSubViewItemList = list
            diffResult.dispatchUpdatesTo(this@PlayFileListAdapter)
        }
    }

    class PlayerSubViewListHolder(
        val binding: ItemPlayerSubviewListBinding,
        val onPlayerSubviewItemListener: OnPlayerSubViewItemListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        var data: PlayerSubViewListData? = null
        var currentFileID: Long? = null

        init {
            binding.wrapContents.setOnClickListener {
                // A tap before the first bind throws, since data is still null.
                onPlayerSubviewItemListener.onPlayerSubviewItemClick(data!!)
            }
        }
    }

    class SubViewListDiffUtilCallback(
        val type: Int,
        val oldItemList: List<PlayerSubViewListData>,
        val newItemList: List<PlayerSubViewListData>,
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int {
            return oldItemList.size
        }

        override fun getNewListSize(): Int {
            return newItemList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by fileno on type 1, and by bbsNo otherwise.
            return if (type == 1) oldItemList[oldItemPosition].fileno == newItemList[newItemPosition].fileno
            else oldItemList[oldItemPosition].bbsNo == newItemList[newItemPosition].bbsNo
        }

        /**
         * isPlayingMarker lies outside data class equality, so for type 1 it is compared here as
         * well. Equal fields with the flag going from false to true count as changed, and the row
         * rebinds.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            (oldItemList[oldItemPosition] == newItemList[newItemPosition]) && !(type == 1 && oldItemList[oldItemPosition].isPlayingMarker != newItemList[newItemPosition].isPlayingMarker)
    }

    data class PlayerSubViewListData(
        val isOffline: Boolean,
        val bbsNo: Long,
        val fileno: Long,
        val title: String,
        val imgUrl: String,
        var type: String,
        var apiKey: String?,
    ) {
        /**
         * Because it is declared in the class body, it is left out of equals, hashCode and copy.
         */
        var isPlayingMarker: Boolean = false
    }
}
