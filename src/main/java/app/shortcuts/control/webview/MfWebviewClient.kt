/*
 * Forwards WebView load, error and navigation callbacks to an optional listener, tagging each with
 * the webviewType given at construction so one listener can tell several web views apart.
 */
package app.shortcuts.control.webview

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.shortcuts.adapter.WebviewType
import app.shortcuts.listener.WebviewClientListener

class MfWebviewClient(val webviewType: WebviewType) : WebViewClient() {
    var listener: WebviewClientListener? = null

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        listener?.onReceivedError(webviewType, view, errorCode, description, failingUrl)
        Log.d("MfWebviewClient", "onReceivedError: $errorCode" + webviewType + failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A non-null answer from the listener decides whether loading is overridden; with no
        // listener or a null answer, the default WebViewClient behaviour applies.
        listener?.shouldOverrideUrlLoading(webviewType, view, url)?.let {
            return it
        }
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request gives the string "null" here, because toString is called on a nullable
        // Uri.
        val url = request?.url.toString()
        listener?.shouldOverrideUrlLoading(webviewType, view, url)?.let {
            return it
        }
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        listener?.onPageFinished(webviewType, view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        listener?.onPageStarted(webviewType, url)
    }
}
