/*
 * Shows a paged list of wish-list entries as title-and-thumbnail rows and reports row clicks by
 * position to the listener. Diffing of incoming pages uses ITEM_COMPARATOR. Each holder wires its
 * click handler once at creation, and each bind copies the item at that position onto the holder
 * and its views.
 */
package app.shortcuts.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.databinding.ItemPlayerSubviewListBinding
import app.shortcuts.listener.OnPlayerSubViewItemListener
import app.shortcuts.model.gson.RetPlayerSubViewWishListInfo
import app.shortcuts.utility.img.GlideApp

import com.mnt.aos.applefile.shortcuts.R

class WishListAdapter(val context: Context,
                      val listener: OnPlayerSubViewItemListener) : PagedListAdapter<RetPlayerSubViewWishListInfo, WishListAdapter.WishListHolder>(
    ITEM_COMPARATOR
) {

    companion object {
        /**
         * Items match by bbsNo alone; contents compare every field, so a changed title or image
         * under the same bbsNo is rebound.
         */
        val ITEM_COMPARATOR =
            object : DiffUtil.ItemCallback<RetPlayerSubViewWishListInfo>() {
                override fun areItemsTheSame(
                    oldItem: RetPlayerSubViewWishListInfo,
                    newItem: RetPlayerSubViewWishListInfo
                ) = oldItem.bbsNo == newItem.bbsNo

                override fun areContentsTheSame(
                    oldItem: RetPlayerSubViewWishListInfo,
                    newItem: RetPlayerSubViewWishListInfo
                ) = oldItem == newItem
            }
    }

    /**
     * All holders share the adapter's one listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishListHolder {
        val inflater = LayoutInflater.from(parent.context)
        return WishListHolder(ItemPlayerSubviewListBinding.inflate(inflater,parent),listener)
    }

    override fun onBindViewHolder(holder: WishListHolder, position: Int) {
        val data = getItem(position)
        // A null item from getItem, such as a position not yet loaded, is skipped, which leaves a
        // recycled row's old content on screen.
        data?.also {
            val context = context
            holder.data = it
            holder.binding.title.text = it.title
            val imgUrl = it.imgUrl ?: ""
            // A null or empty imgUrl shows no_image.
            if (imgUrl.length > 0) {
                if (imgUrl.contains("http")) {
                    GlideApp.with(context)
                        .load(imgUrl.replace("////", "//"))
                        .error(R.drawable.no_image)
                        .into(holder.binding.imageThumbnail)
                } else {
                    GlideApp.with(context)
                        .load(("http://" + imgUrl).replace("////", "//"))
                        .error(R.drawable.no_image)
                        .into(holder.binding.imageThumbnail)
                }
            } else {
                GlideApp.with(context).load(R.drawable.no_image).into(holder.binding.imageThumbnail)
            }
            // The recent-play marker is hidden on every bind in this list.
            holder.binding.imgRecentPlay.visibility = View.GONE
        }
    }

    class WishListHolder(val binding: ItemPlayerSubviewListBinding,
                         val onPlayerSubviewItemListener: OnPlayerSubViewItemListener) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind; after that, it holds the last item bound to this row.
         */
        var data : RetPlayerSubViewWishListInfo ? = null

        init {
            binding.wrapContents.setOnClickListener {
                // The position is read when the click happens and is NO_POSITION (-1) if the row
                // is no longer bound.
                onPlayerSubviewItemListener.onItemClick(it,bindingAdapterPosition)
            }
        }
    }
}
