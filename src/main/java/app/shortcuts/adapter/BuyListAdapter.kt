/*
 * Shows a paged list of RetPlayerSubViewBuyListInfo items as rows with a title and a thumbnail,
 * and passes row taps to the listener given to the constructor. The paging library diffs pages
 * with ITEM_COMPARATOR. Each bind stores its item on the BuyListHolder, and the click handler set
 * up when the holder is created reads that field at tap time, so a tap always reports the item
 * bound last.
 */
package app.shortcuts.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.databinding.ItemPlayerSubviewListBinding
import app.shortcuts.listener.OnPlayerSubViewItemListener
import app.shortcuts.model.gson.RetPlayerSubViewBuyListInfo
import app.shortcuts.utility.img.GlideApp
import com.mnt.aos.applefile.shortcuts.R

class BuyListAdapter(
    val context: Context?,
    val listener: OnPlayerSubViewItemListener
) : PagedListAdapter<RetPlayerSubViewBuyListInfo, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        /**
         * Items match by bbsno; contents compare every field, so a changed title or image under
         * the same bbsno is rebound.
         */
        val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<RetPlayerSubViewBuyListInfo>() {
            override fun areItemsTheSame(oldItem: RetPlayerSubViewBuyListInfo, newItem: RetPlayerSubViewBuyListInfo): Boolean {
                return oldItem.bbsno == newItem.bbsno
            }

            override fun areContentsTheSame(oldItem: RetPlayerSubViewBuyListInfo, newItem: RetPlayerSubViewBuyListInfo): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Each row always shows the same kind of content. Only the image source changes, picked from
     * imgUrl.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as BuyListHolder
        val data = getItem(position)

        // A paged list gives null for a placeholder position. Such a row is left untouched,
        // keeping whatever it showed before, including its holder's data.
        data ?: return

        // The adapter needs a non-null context by the time rows bind, or this line throws.
        val ctx = context!!
        itemHolder.data = data
        itemHolder.binding.title.text = data.title
        // A null imgUrl is treated like an empty one and takes the no_image branch.
        val imgUrl = data.imgUrl ?: ""
        when {
            imgUrl.isNotEmpty() -> {
                if (imgUrl.contains("http")) {
                    GlideApp.with(ctx)
                        .load(data.imgUrl?.replace("////","//"))
                        .error(R.drawable.no_image)
                        .into(itemHolder.binding.imageThumbnail)
                } else {
                    GlideApp.with(ctx)
                        .load("http://$imgUrl".replace("////","//"))
                        .error(R.drawable.no_image)
                        .into(itemHolder.binding.imageThumbnail)
                }
            }
            else -> {
                GlideApp.with(ctx)
                    .load(R.drawable.no_image)
                    .into(itemHolder.binding.imageThumbnail)
            }
        }
        // This list never shows the recent-play marker.
        itemHolder.binding.imgRecentPlay.visibility = View.GONE

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Log.d("Top100ListAdapter", "onCreateViewHolder: ")
        return BuyListHolder(
            ItemPlayerSubviewListBinding.inflate(LayoutInflater.from(parent.context), parent),
            listener
        )
    }


    /**
     * Row holder whose click handler is bound once, at creation, rather than on every bind.
     */
    class BuyListHolder(
        val binding: ItemPlayerSubviewListBinding,
        val onPlayerSubviewItemListener: OnPlayerSubViewItemListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first bind, and a tap before that reports null.
         */
        var data: RetPlayerSubViewBuyListInfo? = null

        init {
            binding.wrapContents.setOnClickListener {
                onPlayerSubviewItemListener.onPlayerSubviewItemClick(data)
            }
        }
    }
}
