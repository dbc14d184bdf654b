/*
 * Shows a paged list of top-100 entries as rows with a title and a thumbnail, and reports row
 * clicks by position. The paging base class diffs incoming pages with ITEM_COMPARATOR.
 * onCreateViewHolder builds a holder that wires its click handler once, and onBindViewHolder fills
 * that holder from the item at its position and stores the item on it. Glide loads each thumbnail
 * and shows no_image when a load fails.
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
import app.shortcuts.model.gson.RetPlayerSubviewTop100ListInfo
import app.shortcuts.utility.img.GlideApp

import com.mnt.aos.applefile.shortcuts.R

private const val TAG = "Top100ListAdapter"

class Top100ListAdapter(val context: Context, type: Int, val listener: OnPlayerSubViewItemListener) :
    PagedListAdapter<RetPlayerSubviewTop100ListInfo, Top100ListAdapter.Top100ListHolder>(ITEM_COMPARATOR) {

    companion object {
        /**
         * Items match by bbsNo alone; contents compare every field, so a changed title or image
         * under the same bbsNo is rebound.
         */
        val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<RetPlayerSubviewTop100ListInfo>() {
            override fun areItemsTheSame(oldItem: RetPlayerSubviewTop100ListInfo, newItem: RetPlayerSubviewTop100ListInfo) =
                oldItem.bbsNo == newItem.bbsNo

            override fun areContentsTheSame(oldItem: RetPlayerSubviewTop100ListInfo, newItem: RetPlayerSubviewTop100ListInfo) =
                oldItem == newItem
        }
    }

    /**
     * Every holder shares the adapter's single listener, and only the holder's click wiring uses
     * it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Top100ListHolder {
        Log.d(TAG, "onCreateViewHolder: $listener")
        val inflater = LayoutInflater.from(parent.context)
        return Top100ListHolder(ItemPlayerSubviewListBinding.inflate(inflater, parent), listener)
    }

    override fun onBindViewHolder(holder: Top100ListHolder, position: Int) {
        val data = getItem(position)
        Log.d(TAG, "onBindViewHolder: $data")
        // getItem gives null for a position that is not loaded yet, and such a row is left as it
        // was, so a recycled row keeps its old title and image.
        data?.also {
            val context = context
            Log.d(TAG, "bind: $it")
            holder.data = it
            holder.binding.title.text = it.title
            try {
                if (it.imgUrl.length > 0) {
                    if (it.imgUrl.contains("http")) {
                        GlideApp.with(context)
                            .load(it.imgUrl.replace("////", "//"))
                            .error(R.drawable.no_image)
                            .into(holder.binding.imageThumbnail)
                    } else {
                        GlideApp.with(context)
                            .load(("http://" + it.imgUrl).replace("////", "//"))
                            .error(R.drawable.no_image)
                            .into(holder.binding.imageThumbnail)
                    }
                } else {
                    GlideApp.with(context).load(R.drawable.no_image).into(holder.binding.imageThumbnail)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            holder.binding.imgRecentPlay.visibility = View.GONE
            Log.d(TAG, "onBindViewHolder2: $data")
        }
    }

    class Top100ListHolder(val binding: ItemPlayerSubviewListBinding, val onPlayerSubviewItemListener: OnPlayerSubViewItemListener) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind; after that, it holds the last item bound to this row.
         */
        var data: RetPlayerSubviewTop100ListInfo? = null

        init {
            Log.d(TAG, "Top100ListHolder1: $data")
            // bindingAdapterPosition is read at click time, so it follows later moves, and it is
            // NO_POSITION (-1) once the row is no longer bound.
            binding.wrapContents.setOnClickListener {
                onPlayerSubviewItemListener.onItemClick(it, bindingAdapterPosition)
            }
            Log.d(TAG, "Top100ListHolder3: $data")
        }
    }

}
