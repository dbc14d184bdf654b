/*
 * JavaScript calls to close() are posted through one shared Handler, so the listener runs on that
 * Handler's looper rather than the bridge thread.
 */
package app.shortcuts.control.webview

import android.os.Handler
import android.webkit.JavascriptInterface
import app.shortcuts.listener.WebJsListener

class NewWebViewControl(val listener: WebJsListener) {
    companion object {
        val handler = Handler()
    }

    @JavascriptInterface
    fun close() {
        handler.post { listener.onJavaScriptCall("NewWebViewControl", "Close", null) }
    }
}
