/*
 * Relays one WebView's chrome events to a shared listener, adding webviewType so the listener can
 * tell the views apart. Progress, console, close and custom-view events only notify. Window
 * creation and JS alerts and confirms let the listener answer, and the file chooser is handed over
 * entirely whenever a listener is set.
 */
package app.shortcuts.control.webview

import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import app.shortcuts.adapter.WebviewType
import app.shortcuts.listener.WebChromeClientListener

/**
 * Forwards the chrome callbacks of one WebView, tagged with its webviewType, to the listener.
 * Without a listener, or with a null answer from it, the default handling applies.
 */
class MfWebChromeClient(val webviewType: WebviewType) : WebChromeClient() {
    var listener: WebChromeClientListener? = null

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        listener?.onProgressChanged(webviewType, newProgress)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        listener?.onConsoleMessage(webviewType)
        // The listener only learns that a message arrived, not its content; the default result is
        // returned either way.
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // A null answer falls back to the default, which opens no window.
        return listener?.onCreateWindow(webviewType, resultMsg)
            ?: super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onCloseWindow(window: WebView?) {
        listener?.onCloseWindow(webviewType)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        listener?.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        listener?.onHideCustomView()
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // With a listener, true is returned, so the listener then owns filePathCallback and must
        // answer it, with null meaning cancelled.
        val listener = listener ?: return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        listener.onShowFileChooser(filePathCallback)
        return true
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        // A listener answering true must confirm or cancel result itself; false lets WebView show
        // its default dialog.
        return listener?.onJsAlert(webviewType, view, message, result) ?: super.onJsAlert(view, url, message, result)
    }

    override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        return listener?.onJsConfirm(webviewType, view, message, result) ?: super.onJsConfirm(view, url, message, result)
    }
}
