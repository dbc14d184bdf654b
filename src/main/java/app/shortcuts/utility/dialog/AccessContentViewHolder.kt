package app.shortcuts.utility.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mnt.aos.applefile.shortcuts.R

/**
 * Root must be non-null and contain all three ids, or construction throws.
 */
class AccessContentViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    var imgPermission: ImageView = root!!.findViewById<View>(R.id.imgPermission) as ImageView
    var txtTypePermission: TextView = root.findViewById<View>(R.id.txt_typeAccess) as TextView
    var txtInfoPermission: TextView = root.findViewById<View>(R.id.txt_typeInfo) as TextView
}
