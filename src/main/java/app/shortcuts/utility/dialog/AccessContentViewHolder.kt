/*
 * Holds the image and the two text views of one permission row, looked up once per holder so that
 * binding does not search the layout again.
 */
package app.shortcuts.utility.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mnt.aos.applefile.shortcuts.R

class AccessContentViewHolder(root: View) : RecyclerView.ViewHolder(root) {
    var imgPermission: ImageView = root!!.findViewById<ImageView>(R.id.imgPermission)
    var txtTypePermission: TextView = root.findViewById<TextView>(R.id.txt_typeAccess)
    var txtInfoPermission: TextView = root.findViewById<TextView>(R.id.txt_typeInfo)
}
