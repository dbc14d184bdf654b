/*
 * Hosts a WebView that loads the URL from the launching intent's NewWebviewData extra, with
 * JavaScript, DOM storage and cookies (including third-party cookies) enabled. Page alerts and
 * confirms appear as native dialogs that cannot be dismissed, and their buttons resolve the
 * pending JsResult, so the page's script waits until the user answers. Navigation passes through
 * one URL filter: links to one mobile host outside its /ebook/ path close the screen and return
 * the URL to the caller, and one feed URL opens in another app. The page can close the screen with
 * window.close, and a Close callback arriving through onJavaScriptCall also finishes it.
 */
package app.shortcuts.view.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import app.shortcuts.control.webview.NewWebViewControl
import app.shortcuts.databinding.ActivityNewWebviewBinding
import app.shortcuts.listener.WebJsListener
import app.shortcuts.model.NewWebviewData

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class NewWebviewActivity: AppCompatActivity(), WebJsListener {
    private lateinit var binding: ActivityNewWebviewBinding

    /**
     * Back first steps through the WebView's own history and leaves the screen only when there is
     * no earlier page.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewWebviewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Webview Settings
        binding.webview.run {
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.domStorageEnabled = true
            settings.builtInZoomControls = false
            settings.loadWithOverviewMode = true
            // With overview mode, the page is laid out at the width its viewport declares and then
            // zoomed out to fit the screen.
            settings.useWideViewPort = true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.setSupportMultipleWindows(false)
            // A fixed text zoom of 100 keeps page text at its authored size whatever the system
            // font scale is.
            settings.textZoom = 100
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // CookieManager is process-wide, but third-party acceptance is set per WebView, so
            // this WebView is passed in.
            val cookieManager = CookieManager.getInstance()
            cookieManager?.setAcceptCookie(true)
            cookieManager?.setAcceptThirdPartyCookies(binding.webview, true)

            // Appends a fixed token to the platform's default user agent rather than replacing it.
            settings.userAgentString = settings.userAgentString + " SHORTCUT/579(10.1.4)"

            // Exposes the bridge to page scripts as a global named NewWebViewControl, built with
            // this activity as its WebJsListener.
            addJavascriptInterface(NewWebViewControl(this@NewWebviewActivity), "NewWebViewControl")

            webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    // Returning false hands the alert back to the WebView's default handling.
                    if (view == null || result == null) {
                        return false
                    }

                    try {
                        val ab = AlertDialog.Builder(view.context)
                            .setTitle("알림")
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                            .setCancelable(false)
                            .create()
                        ab.show()
                    } catch (e: Exception) {
                        return false
                    }
                    // Returning true tells the WebView that this dialog owns the result. Because
                    // the dialog cannot be canceled, OK is the only way out, so result.confirm
                    // always runs.
                    return true
                }

                override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    if (view == null || result == null) {
                        return false
                    }

                    try {
                        val ab = AlertDialog.Builder(view.context)
                            .setTitle("알림")
                            .setMessage(message)
                            .setPositiveButton("네") { _, _ -> result.confirm() }
                            .setNegativeButton("아니오") { _, _ -> result.cancel() }
                            .setCancelable(false)
                            .create()
                        ab.show()
                    } catch (e: Exception) {
                        return false
                    }
                    return true
                }

                override fun onCloseWindow(window: WebView?) {
                    finish()
                }
            }

            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    // Both overloads feed the private string check, so old and new API levels
                    // filter the same way. A null request becomes the text "null", which matches
                    // no rule, so loading goes on.
                    return shouldOverrideUrlLoading(request?.url.toString())
                }

                @Suppress("DEPRECATION")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return shouldOverrideUrlLoading(url!!)
                }

                private fun shouldOverrideUrlLoading(url: String): Boolean {

                    Log.d("NewWebviewActivity", "NewWebviewActivity shouldOverrideUrlLoading: $url")
                    // On that host, a URL whose path contains /ebook/ stays in the WebView, and
                    // any other URL closes the screen.
                    if (url.contains("m.filehub.example") && !url.contains("/ebook/")) {
                        val intent = Intent()
                        intent.putExtra("url", url)
                        // The URL comes back under "url" even though the result code is
                        // RESULT_CANCELED, so the caller must read the data intent for a canceled
                        // result too.
                        setResult(Activity.RESULT_CANCELED, intent)
                        finish()
                        return true
                    } else if (url.contains("https://webfeed.buzzvil.com/YOUR_APP_ID/feed")) {
                        // The feed is handed to whichever app handles ACTION_VIEW, and returning
                        // true keeps the WebView from also loading it.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }
                    // Every other URL loads inside the WebView.
                    return false
                }
            }
        }

        // load url
        if (intent.hasExtra("data")) {
            // The "data" extra must be a NewWebviewData; any other Parcelable becomes null through
            // the safe cast.
            val data = intent.getParcelableExtra<Parcelable>("data") as? NewWebviewData
            binding.webview.loadUrl(data?.url!!)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onJavaScriptCall(function: String?, callback: String?, argv: MutableList<String>?) {
        // Only the callback name is checked; function and argv are ignored.
        if (callback == "Close") {
            finish()
        }
    }
}
