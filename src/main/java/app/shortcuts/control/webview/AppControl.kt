/*
 * Gives the page a fixed set of callable methods and turns each into one listener call carrying
 * "AppControl", the method name and its arguments in order. The bridge method returns before the
 * listener runs, so the page never gets a result back, and calls reach the listener in the order
 * they were posted.
 */
package app.shortcuts.control.webview

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface

import app.shortcuts.listener.WebJsListener

/**
 * The page's "AppControl" object. Bridge calls arrive off the main thread, so each one is posted
 * to the main looper before it reaches the listener.
 */
class AppControl(val listener: WebJsListener) {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * args is copied into a new mutable list per call; methods without arguments, such as
     * ShowSettings, pass an empty list.
     */
    private fun call(method: String, vararg args: String) {
        handler.post { listener.onJavaScriptCall("AppControl", method, args.toMutableList()) }
    }

    @JavascriptInterface
    fun DownloadBoard(bbs_idx: String, mode: String, token: String) = call("DownloadBoard", bbs_idx, mode, token)

    @JavascriptInterface
    fun DownloadFile(file_idx: String, mode: String, token: String) = call("DownloadFile", file_idx, mode, token)

    @JavascriptInterface
    fun StreamingBoard(bbs_idx: String, mode: String, token: String) = call("StreamingBoard", bbs_idx, mode, token)

    @JavascriptInterface
    fun StreamingFile(file_idx: String, mode: String, token: String) = call("StreamingFile", file_idx, mode, token)

    @JavascriptInterface
    fun ShowArchiveList() = call("ShowArchiveList")

    @JavascriptInterface
    fun ShowDonwloadingList() = call("ShowDonwloadingList")

    @JavascriptInterface
    fun ShowSettings() = call("ShowSettings")

    @JavascriptInterface
    fun NewWebview(url: String) = call("NewWebview", url)
}
