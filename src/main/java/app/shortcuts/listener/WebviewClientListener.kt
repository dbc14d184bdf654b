package app.shortcuts.listener

import android.webkit.WebView

/**
 * WebViewClient callbacks tagged with their source WebviewType. errorCode is a non-null Int,
 * unlike the other parameters.
 */
interface WebviewClientListener {
    fun shouldOverrideUrlLoading(type: app.shortcuts.adapter.WebviewType, view: WebView?, url: String?): Boolean?
    fun onPageStarted(type: app.shortcuts.adapter.WebviewType, url: String?)
    fun onPageFinished(type: app.shortcuts.adapter.WebviewType, view: WebView?, url: String?)
    fun onReceivedError(type: app.shortcuts.adapter.WebviewType, view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
}
