/*
 * Turns web page requests from a MainFragment's WebViews into fragment UI. A new window becomes a
 * child WebView placed in the fragment's popup layout and kept in childWebview until onCloseWindow
 * destroys it. JavaScript alerts and confirms become non-cancelable dialogs that answer their
 * JsResult. The file chooser and fullscreen requests each keep one pending callback, on the
 * fragment or in this listener, so a later result or hide can answer it. onHideCustomView relies
 * on the container and callback that onShowCustomView stored, so the two must come in that order.
 */
package app.shortcuts.view.fragment

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.RelativeLayout

import app.shortcuts.adapter.WebviewType
import app.shortcuts.control.webview.MfWebChromeClient
import app.shortcuts.control.webview.MfWebviewClient
import app.shortcuts.listener.WebChromeClientListener

/**
 * One instance holds the fullscreen container and callback; popup, chooser and custom-view state
 * live on the fragment.
 */
class PortalWebChromeClientListener(private val fragment: MainFragment) : WebChromeClientListener {
    /**
     * Set by onShowCustomView and called once by onHideCustomView to tell the page the fullscreen
     * view is gone.
     */
    var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    /**
     * Kept so onHideCustomView removes the same holder that onShowCustomView added to the decor
     * view.
     */
    var mFullscreenContainer: MainFragment.FullscreenHolder? = null
    /**
     * One set of match-parent params, used both for the custom view inside the holder and for the
     * holder inside the decor view.
     */
    val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

    /**
     * 새창이 열릴때 .
     *
     * @param type
     * @param resultMsg 새창
     * @return 사용여부
     */
    override fun onCreateWindow(type: WebviewType, resultMsg: Message?): Boolean {
        Log.d(TAG, "onCreateWindow: " + resultMsg)
        // Popups never open further windows; returning false tells the WebView no window was
        // created.
        if (type === WebviewType.POPUP_PAGE) return false
        Log.d(TAG, "WebviewType: " + type)
        // Without a context or a result message no window can be supplied, so the request is
        // declined.
        val context = fragment.context ?: return false
        resultMsg ?: return false
        val view = WebView(context)
        // initializeWebview runs before the clients below are assigned, so the clients set here
        // are the ones in effect.
        fragment.initializeWebview(view)
        Log.d(TAG, "tttttttttttt: ")
        Log.d(TAG, "WebviewTypechildWebview: " + type)
        // The child is typed POPUP_PAGE, so its own window requests are refused.
        val newWebviewType = WebviewType.POPUP_PAGE
        view.webViewClient = MfWebviewClient(newWebviewType)
            .apply {
                // The child shares the fragment's listeners instead of getting its own.
                listener = fragment.webviewClientListener
            }
        view.webChromeClient = MfWebChromeClient(newWebviewType)
            .apply {
                listener = fragment.webChromeClientListener
            }

        // DIMENSION CHANGE
        val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        view.layoutParams = layoutParams
        // childWebview is set before the child is shown and returned, so onCloseWindow can find
        // it. A second request while one is open adds another view and replaces this reference.
        fragment.childWebview = view

        fragment.binding.popupLayout.addView(fragment.childWebview)
        fragment.binding.popupLayout.visibility = View.VISIBLE
        Log.d(TAG, "qqqqqqqqqqqqqqqqqqqqq: ")
        // The child is handed back through the WebViewTransport in resultMsg, and sendToTarget
        // lets the opener load into it. Returning true reports that a window was supplied.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = fragment.childWebview
        resultMsg.sendToTarget()
        return true
    }

    /**
     * 자식 webview 닫기.
     */
    override fun onCloseWindow(type: WebviewType) {
        // Clearing childWebview makes repeated close calls no-ops.
        if (fragment.childWebview != null) {
            // The layout is hidden and emptied before destroy, so the WebView is detached from the
            // view tree when it is destroyed.
            fragment.binding.popupLayout.visibility = View.GONE
            fragment.binding.popupLayout.removeAllViews()
            Log.e(TAG, "지호 이거")
            fragment.childWebview?.destroy()
            fragment.childWebview = null
        }
    }

    /**
     * 경고창
     */
    override fun onJsAlert(type: WebviewType, view: WebView?, title: String?, result: JsResult?): Boolean {
        // Without a view or result, false leaves the alert to the WebView's default handling.
        if (view == null || result == null) return false
        try {
            // The dialog cannot be cancelled, so the page waits until OK confirms the result.
            val alertDialog = AlertDialog.Builder(view.context)
                .setTitle("알림")
                .setMessage(title)
                .setPositiveButton(android.R.string.ok)
            { dialog, i -> result.confirm() }
                .setCancelable(false)
                .create()
            alertDialog.show()
        } catch (e: Exception) {
            // Without the dialog, false passes the alert back to default handling.
            return false
        }
        // True tells the WebView this client shows the alert and will answer result itself.
        return true
    }

    /**
     * 확인창
     */
    override fun onJsConfirm(type: WebviewType, view: WebView?, title: String?, result: JsResult?): Boolean {
        if (view == null || result == null) return false
        // If the dialog cannot be shown, false passes the confirm back to default handling.
        val returnValue = try {
            val alertDialog = AlertDialog.Builder(view.context)
                .setTitle("알림")
                .setMessage(title)
                .setPositiveButton("네") { dialog, i -> result.confirm() }
                .setNegativeButton("아니오") { dialog, i -> result.cancel() }
                .setCancelable(false)
                .create()
            alertDialog.show()
            true
        } catch (e: Exception) {
            false
        }
        return returnValue
    }

    /* ********************************************************************************************************
     * CALL-BACK METHOD FOR WEB CHROME CLIENT
     * ********************************************************************************************************
     */
    override fun onShowFileChooser(filePathCallback: ValueCallback<Array<Uri>>?) {
        // Only one chooser callback is kept. A pending one is answered with null first so its page
        // is not left waiting.
        if (fragment.mFilePathCallback != null) {
            fragment.mFilePathCallback!!.onReceiveValue(null)
            fragment.mFilePathCallback = null
        }

        // SET CALL-BACK METHOD
        fragment.mFilePathCallback = filePathCallback

        // INTENT FOR FILE CHOOSER
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // The MIME filter offers only images; CATEGORY_OPENABLE asks for items that can be opened
        // as a stream.
        i.type = "image/*"
        // Request code 300 marks this chooser's result for the fragment.
        fragment.startActivityForResult(Intent.createChooser(i, "File Chooser"), 300)
    }

    /**
     * Console messages are ignored.
     */
    override fun onConsoleMessage(type: WebviewType) {}
    override fun onProgressChanged(type: WebviewType, progress: Int) {
        // Progress arrives as 0 to 100 and goes straight into the bar.
        fragment.binding.progressbarHorizontal.progress = progress
    }

    /* ********************************************************************************************************
     * CALL-BACK METHOD FOR CUSTOM VIEW - FULLSCREEN
     * ********************************************************************************************************
     */
    override fun onShowCustomView(view: View?, callback: WebChromeClient.CustomViewCallback?) {
        // Only one custom view at a time. A second is refused by telling its callback that it is
        // hidden.
        if (fragment.mCustomView != null) {
            callback!!.onCustomViewHidden()
            return
        }

        // The decor view is taken from the fragment's activity; if that activity or its window is
        // null, the cast throws.
        var decorView: FrameLayout = fragment.mainActivity?.window?.decorView as FrameLayout
        mFullscreenContainer = MainFragment.FullscreenHolder(fragment.mainActivity!!)
        // The holder and view fill the decor view, so the custom view covers the whole window.
        mFullscreenContainer!!.addView(view, COVER_SCREEN_PARAMS)
        decorView.addView(mFullscreenContainer, COVER_SCREEN_PARAMS)
        // mCustomView is the flag both methods test, so it is set only once the views are
        // attached.
        fragment.mCustomView = view
        // CHANGE FLAG FOR FULL SCREEN
        fragment.setFullscreen(true)

        // SET CALL-BACK METHOD
        mCustomViewCallback = callback
    }

    override fun onHideCustomView() {
        // With nothing shown, there is no container to remove and no callback to notify.
        if (fragment.mCustomView == null) return

        // CHANGE FLAG FOR FULL SCREEN
        fragment.setFullscreen(false)
        // The callback is notified last, after the container is removed and the state is cleared.
        val decorView: FrameLayout = fragment.mainActivity!!.window.decorView as FrameLayout
        // Removing the holder also takes the custom view out of the window, since the view sits
        // inside it.
        decorView.removeView(mFullscreenContainer)
        mFullscreenContainer = null
        // Clearing mCustomView lets the next onShowCustomView go ahead instead of refusing.
        fragment.mCustomView = null

        // CALL-BACK METHOD
        mCustomViewCallback!!.onCustomViewHidden()
    }

    companion object {
        /**
         * Log tag for every log line in this listener.
         */
        private const val TAG = "MainFragment"
    }
}
