/*
 * Holds one pager page and looks up its web view once, when the holder is created.
 */
package app.shortcuts.adapter

import android.view.View
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.mnt.aos.applefile.shortcuts.R

class WebviewPagerHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
     var itemWebview : WebView = itemView.findViewById(R.id.webview_item)
}
