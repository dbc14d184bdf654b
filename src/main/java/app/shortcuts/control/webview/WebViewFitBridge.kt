/*
 * Relays a JavaScript Show() call straight to the listener as "AppWebViewFit", without posting.
 */
package app.shortcuts.control.webview

import android.webkit.JavascriptInterface
import app.shortcuts.listener.WebJsListener

class WebViewFitBridge(val listener: WebJsListener) {
    @JavascriptInterface
    fun Show() {
        listener.onJavaScriptCall("AppWebViewFit", "show", null)
    }
}
