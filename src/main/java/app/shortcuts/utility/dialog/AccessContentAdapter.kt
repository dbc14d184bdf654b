/*
 * Feeds a RecyclerView with permission rows. Each DialogPermissionItem's two texts and image
 * resource are bound into an AccessContentViewHolder inflated from item_dialog. contentsItem must
 * be set before the list is laid out, since both the count and binding dereference it with !!; a
 * null list throws.
 */
package app.shortcuts.utility.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mnt.aos.applefile.shortcuts.R

internal class AccessContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var contentsItem: ArrayList<DialogPermissionItem>? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here only ever creates
        // AccessContentViewHolder.
        val accessHolder = holder as AccessContentViewHolder
        val item = contentsItem!![position]
        accessHolder.txtTypePermission.setText(item.txtTypePermission)
        accessHolder.txtInfoPermission.setText(item.txtInfoPermission)
        accessHolder.imgPermission.setImageResource(item.imgPermission)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dialog, parent, false)
        return AccessContentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return contentsItem!!.size
    }
}
