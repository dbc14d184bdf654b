/*
 * Callbacks mirroring WebViewClient page events, each tagged with the WebviewType that raised it;
 * the URL-override decision returns a nullable Boolean.
 */
package app.shortcuts.listener

import android.webkit.WebView

import app.shortcuts.adapter.WebviewType

interface WebviewClientListener {
    fun shouldOverrideUrlLoading(type: WebviewType, view: WebView?, url: String?): Boolean?
    fun onPageStarted(type: WebviewType, url: String?)
    fun onPageFinished(type: WebviewType, view: WebView?, url: String?)
    fun onReceivedError(type: WebviewType, view: WebView?, errorCode: Int, description: String?, failingUrl: String?)
}
