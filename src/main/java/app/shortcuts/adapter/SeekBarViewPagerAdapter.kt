/*
 * Serves exactly 100 seek-bar preview pages. Each page loads the single image at thuUrl as a
 * bitmap, and GlideThumbnailTransformation, given the page position, produces that page's image.
 */
package app.shortcuts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.shortcuts.databinding.ItemSeekBarThumbnailBinding
import app.shortcuts.utility.img.GlideApp
import app.shortcuts.utility.img.GlideThumbnailTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy

class SeekBarViewPagerAdapter(
    var thuUrl: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // The count is fixed at 100 whatever image thuUrl points to.
        return 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val binding = ItemSeekBarThumbnailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder captures thuUrl when it is created. A later change to thuUrl only reaches
        // holders created afterwards.
        return CustomViewHolder(binding, thuUrl)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as CustomViewHolder
        // With DiskCacheStrategy.NONE the loaded image is not stored in Glide's disk cache.
        GlideApp.with(itemHolder.binding.viewpagerItem).asBitmap()
            .load(itemHolder.imgUrl.replace("////","//"))
            .override()
            .transform(GlideThumbnailTransformation(position))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .thumbnail()
            // The view's own target: a new load on a recycled page cancels the one before, and a
            // cleared bitmap is taken off the view.
            .into(itemHolder.binding.viewpagerItem)
    }

    class CustomViewHolder(val binding: ItemSeekBarThumbnailBinding, val imgUrl: String) : RecyclerView.ViewHolder(binding.root)
}
