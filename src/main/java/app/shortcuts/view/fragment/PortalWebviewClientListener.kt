/*
 * Routes the portal WebView's link loads and page events for MainFragment. A link that is not http
 * or https is turned into an Intent and handed to IntentLauncher. A content link on the main page
 * is loaded into the contents page instead, and ShowContentsPageRunnable is then posted to slide
 * that page in. Page start and finish events show and hide the horizontal progress bar. Any other
 * link returns null, so this listener makes no decision about it.
 */
package app.shortcuts.view.fragment

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView

import app.shortcuts.adapter.WebviewType
import app.shortcuts.listener.WebviewClientListener

/**
 * The portal's page callbacks. A content page ("contents/view.html?idx") opens in the contents
 * page, which slides in; links that are not web addresses go to the app that handles them.
 */
class PortalWebviewClientListener(private val fragment: MainFragment) : WebviewClientListener {

    override fun shouldOverrideUrlLoading(type: WebviewType, view: WebView?, url: String?): Boolean? {
        // A null URL gets null back, the same answer as an ordinary web link.
        url ?: return null
        // The prefix check also passes "https", so secure pages load in the WebView like plain
        // http ones.
        if (!url.startsWith("http")) {
            // An "intent:" URI is parsed with its extras and target. If parsing throws, the raw
            // string becomes a plain ACTION_VIEW intent, so a "tel:" or "mailto:" link still
            // reaches an app.
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: Exception) {
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
            // A failed launch, for example when no app handles the scheme, is only printed. The
            // method still returns true, so the WebView never tries to load the scheme itself.
            try {
                IntentLauncher(fragment).invoke(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // Only the main page diverts content links. A matching link clicked inside the contents
        // page falls through to null.
        if (type == WebviewType.MAIN_PAGE && url.contains("contents/view.html?idx")) {
            fragment.locationUrl(url, WebviewType.CONTENTS_PAGE)
            // The runnable is posted rather than run here, so the slide starts after this callback
            // returns and after the contents page has been given its URL.
            fragment.handler.post(ShowContentsPageRunnable(fragment))
            return true
        }
        return null
    }

    override fun onPageStarted(type: WebviewType, url: String?) {
        fragment.binding.progressbarHorizontal.visibility = View.VISIBLE
    }

    override fun onPageFinished(type: WebviewType, view: WebView?, url: String?) {
        fragment.binding.progressbarHorizontal.visibility = View.GONE
    }

    /**
     * A portal page that cannot load is replaced by a blank page; refresh then loads the portal's
     * address again.
     */
    override fun onReceivedError(type: WebviewType, view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (type == WebviewType.MAIN_PAGE) view?.loadUrl("about:blank")
    }
}
