/*
 * Feeds the web view pages of a pager. Every page uses one view type and one layout, and on bind
 * the holder is handed to MainFragment, saved as its main or contents holder, and set up for that
 * page type.
 */
package app.shortcuts.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.shortcuts.view.fragment.MainFragment

import com.mnt.aos.applefile.shortcuts.R

class WebviewPagerRecyclerAdapter(val mainFragment: MainFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.pager_item_webview, parent, false)
        return WebviewPagerHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        // 고정 페이지 2개(메인, 콘텐츠)
        return WebviewType.values().size - 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val webViewHolder = holder as WebviewPagerHolder
        val webviewType = WebviewType.MAIN_PAGE

        // Positions map to WebviewType ordinals, so reordering the enum changes which page is
        // which; rebinding a position replaces the holder the fragment keeps.
        when (position) {
            webviewType.ordinal -> {
                mainFragment.mainWebviewHolder = webViewHolder
                mainFragment.setWebviewPageHolderConfiguration(webViewHolder, webviewType)
            }
            else -> {
                val contentsWebviewType = WebviewType.CONTENTS_PAGE
                if (position == contentsWebviewType.ordinal) {

                    mainFragment.contentsWebviewHolder = webViewHolder
                    mainFragment.setWebviewPageHolderConfiguration(webViewHolder, contentsWebviewType)
                }
            }
        }
    }
}
