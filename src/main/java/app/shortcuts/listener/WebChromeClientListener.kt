/*
 * Callbacks mirroring WebChromeClient events; most carry a WebviewType so one listener can tell
 * several web views apart, while the custom-view and file-chooser calls carry none.
 */
package app.shortcuts.listener

import android.net.Uri
import android.os.Message
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import app.shortcuts.adapter.WebviewType

interface WebChromeClientListener {
    fun onProgressChanged(type: WebviewType, progress: Int)
    fun onConsoleMessage(type: WebviewType)
    /**
     * The nullable Boolean, as in the JS dialog calls, lets an implementer give no answer besides
     * true or false.
     */
    fun onCreateWindow(type: WebviewType, message: Message?): Boolean?
    fun onCloseWindow(type: WebviewType)
    fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?)
    fun onHideCustomView()
    fun onShowFileChooser(callback: ValueCallback<Array<Uri>>?)
    fun onJsAlert(type: WebviewType, view: WebView?, url: String?, result: JsResult?): Boolean?
    fun onJsConfirm(type: WebviewType, view: WebView?, url: String?, result: JsResult?): Boolean?
}
