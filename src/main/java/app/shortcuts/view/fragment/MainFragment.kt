/*
 * Hosts a pager of WebViews for the main activity, with a main page at position 0 and a contents
 * page at position 1, plus an optional child WebView for popups. It routes navigation, back
 * presses and JavaScript bridge messages among these views. onViewCreated sets up the pager
 * adapter, and each pager holder is then passed to setWebviewPageHolderConfiguration, which gives
 * every WebView the same settings, bridges and clients. The main page also subscribes to the
 * activity's URL subject. locationUrl, navigationAction and onBackPressed pick their target the
 * same way: the child WebView first if it exists, otherwise the page at the pager's current item.
 * The client listeners are lateinit and created in onStart, so configuring a holder before onStart
 * has run would fail.
 */
package app.shortcuts.view.fragment

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import app.shortcuts.adapter.WebviewPagerHolder
import app.shortcuts.adapter.WebviewPagerRecyclerAdapter
import app.shortcuts.adapter.WebviewType
import app.shortcuts.control.webview.AppControl
import app.shortcuts.control.webview.ArchiveBridge
import app.shortcuts.control.webview.CommonBridge
import app.shortcuts.control.webview.DownloadBridge
import app.shortcuts.control.webview.MfWebChromeClient
import app.shortcuts.control.webview.MfWebviewClient
import app.shortcuts.control.webview.PlayerBridge
import app.shortcuts.control.webview.WebViewFitBridge
import app.shortcuts.databinding.FragmentMainBinding
import app.shortcuts.listener.InteractionListener
import app.shortcuts.listener.WebChromeClientListener
import app.shortcuts.listener.WebviewClientListener
import app.shortcuts.listener.WebJsListener
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.NewWebviewData
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.activity.NewWebviewActivity

import com.mnt.aos.applefile.shortcuts.R

import io.reactivex.disposables.CompositeDisposable

class MainFragment : Fragment(), WebJsListener {

    /**
     * Resolved on first use and then cached. The cast throws if the host is any other activity or
     * if it is first read while detached, unlike mainActivity below, which yields null.
     */
    private val mainActivityDelegate by lazy {
        activity as MainActivity
    }

    /**
     * Holds the main page's URL subscriptions and is disposed in onDetach, after which a
     * CompositeDisposable disposes anything added to it immediately.
     */
    val disposables = CompositeDisposable()
    var listener: InteractionListener? = null
    val handler: Handler = Handler(Looper.getMainLooper())
    lateinit var webviewPagerRecyclerAdapter: WebviewPagerRecyclerAdapter
    /**
     * Both holders stay null until assigned, and every use goes through safe calls, so actions
     * aimed at a missing page are skipped.
     */
    var mainWebviewHolder: WebviewPagerHolder? = null
    var contentsWebviewHolder: WebviewPagerHolder? = null
    var mCustomView: View? = null
    /**
     * The pending file chooser callback, answered and cleared in onActivityResult for request code
     * 300.
     */
    var mFilePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * When non-null, forward, reload, scroll to top and back all act on this WebView instead of
     * the pager pages.
     */
    var childWebview: WebView? = null
    lateinit var webviewClientListener: WebviewClientListener
    lateinit var webChromeClientListener: WebChromeClientListener
    lateinit var binding: FragmentMainBinding

    companion object {

    }

    //region Override functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the inflated view right away so binding is ready before onViewCreated runs.
        return inflater.inflate(R.layout.fragment_main, container, false).also {
            binding = FragmentMainBinding.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region WebView
        webviewPagerRecyclerAdapter = WebviewPagerRecyclerAdapter(this@MainFragment)
        // Keeps up to three pages on either side of the current one created, so the main and
        // contents pages are not dropped when switching between them.
        binding.webviewPager.offscreenPageLimit = 3
        binding.webviewPager.adapter = webviewPagerRecyclerAdapter
        // Swiping is off, so pages change only through setCurrentItem calls.
        binding.webviewPager.isUserInputEnabled = false
        binding.webviewPager.setCurrentItem(0)
        // The no-argument Handler uses the calling thread's looper, which is the main one here, so
        // the runnable runs on the main thread 1500 ms after the view is created.
        Handler().postDelayed(PortalReadyRunnable(this), 1500)
        //endregion
    }

    override fun onStart() {
        super.onStart()

        // Registers this instance with the activity on every start, so the activity always holds
        // the current fragment.
        getMainActivity().mainFragment = this
        // The listeners are rebuilt on each start, but clients configured earlier keep the
        // instances they were given, because setWebviewPageHolderConfiguration copies the
        // reference at configuration time.
        webviewClientListener = PortalWebviewClientListener(this@MainFragment)
        webChromeClientListener = PortalWebChromeClientListener(this@MainFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement InteractionListener.
        this.listener = if (context is InteractionListener) {
            context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null

        disposables.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 300 is handled. On success the callback gets exactly one Uri; on
        // cancel it gets null. Either way it is cleared afterwards so it is never answered twice.
        if (requestCode != 300) {
            return
        } else if (resultCode == RESULT_OK) {
            if (null == mFilePathCallback) {
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            val results: Array<Uri> = arrayOf(getResultUri(data)!!)
            mFilePathCallback!!.onReceiveValue(results)
            mFilePathCallback = null
        } else {
            if (null != mFilePathCallback) mFilePathCallback!!.onReceiveValue(null)
            mFilePathCallback = null
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
    //endregion

    //region Class functions
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "JavascriptInterface")
    fun initializeWebview(webView: WebView) {
        // Applies the shared settings, bridges and cookie policy to a pager WebView. It is called
        // from setWebviewPageHolderConfiguration after multiple-window support is enabled.
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.useWideViewPort = true
        webSettings.builtInZoomControls = false
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // A text zoom of 100 keeps page text at its authored size regardless of the system font
        // scale.
        webSettings.textZoom = 100
        // Appends a fixed suffix to the default user agent, so servers receive the platform agent
        // plus this app marker.
        webSettings.userAgentString = webSettings.userAgentString + " SHORTCUT/579(10.1.4)"

        // From Android O the platform autofill service takes over form filling. The WebView is
        // marked important for autofill only when the AutofillManager service is available, while
        // older releases fall back to the deprecated form and password saving.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.apply {
                ContextCompat.getSystemService(
                    this,
                    AutofillManager::class.java
                )?.also {
                    webView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
                }
            }
        } else {
            //Deprecated
            webSettings.saveFormData = true
            webSettings.savePassword = true
        }

        Log.d("MainFragment", "initializeWebview: initializeWebview")
        // Each bridge receives this fragment and is exposed to page scripts under the given name.
        // Pages call these names as JavaScript globals, so renaming one breaks the page side.
        webView.addJavascriptInterface(ArchiveBridge(this@MainFragment), "AppArchive")
        webView.addJavascriptInterface(CommonBridge(this@MainFragment), "AppCommon")
        webView.addJavascriptInterface(
            DownloadBridge(this@MainFragment),
            "AppDownload"
        )
        webView.addJavascriptInterface(PlayerBridge(this@MainFragment), "bankplayer")
        webView.addJavascriptInterface(
            WebViewFitBridge(this@MainFragment),
            "AppWebViewFit"
        )
        webView.addJavascriptInterface(AppControl(this@MainFragment), "AppControl")

        //region Cookie
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        // CookieManager is process-wide, so accepting cookies here affects every WebView, while
        // third-party cookie acceptance is set per WebView.
        val cookieManager: CookieManager? = CookieManager.getInstance()
        cookieManager?.setAcceptCookie(true)
        cookieManager?.setAcceptThirdPartyCookies(webView, true)
        //endregion
    }

    /**
     * Gives a holder's WebView the shared configuration plus clients tagged with its page type.
     * Only the main page also subscribes to the activity's URL subject: each emitted URL loads in
     * the main WebView, and the pager returns to position 0 if needed.
     */
    fun setWebviewPageHolderConfiguration(holder: WebviewPagerHolder, webViewType: WebviewType) {
        val webview = holder.itemWebview

        // Multiple-window support lets window.open calls reach the chrome client rather than
        // loading in the same WebView.
        webview.settings.setSupportMultipleWindows(true)

        initializeWebview(webview)

        val webviewClient = MfWebviewClient(webViewType)
        webviewClient.listener = this.webviewClientListener
        webview.webViewClient = webviewClient

        val chromeClient = MfWebChromeClient(webViewType)
        chromeClient.listener = this.webChromeClientListener
        webview.webChromeClient = chromeClient

        when (webViewType) {
            WebviewType.MAIN_PAGE -> {
                // Each call for a MAIN_PAGE holder adds a further subscription, and all of them
                // are disposed together in onDetach.
                getMainActivity().mainUrlSubject.subscribe {
                    Log.d("MainFragment","setWebviewPageHolderConfiguration: mainUrlSubject : Url : $it")

                    locationUrl(it, WebviewType.MAIN_PAGE)
                    if (binding.webviewPager.currentItem != 0) {
                        binding.webviewPager.setCurrentItem(0)
                    }
                }.also {
                    disposables.add(it)
                }

                //메인 컨텐츠 로딩
                if (binding.webviewPager.currentItem != 0) {
                    binding.webviewPager.setCurrentItem(0)
                }
            }

            WebviewType.CONTENTS_PAGE -> {
            }

            WebviewType.POPUP_PAGE -> {
            }
        }
    }
    //endregion

    //region Delegate Functions
    fun setFullscreen(fullscreen: Boolean) {
        // Toggles the window's fullscreen flag and immersive sticky system UI. Leaving fullscreen
        // also clears the system UI flags on mCustomView if one is shown. The edited attributes
        // take effect only when reassigned at the end.
        val window = getMainActivity().window
        val attributes = window.attributes
        if (fullscreen) {
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            // Clearing uses the inverse mask, so if flags held FLAG_FULLSCREEN plus other bits,
            // only FLAG_FULLSCREEN drops and the rest stay.
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            mCustomView?.systemUiVisibility = 0
            window.decorView.systemUiVisibility = 0
        }
        window.attributes = attributes
    }

    /**
     * With history and no forceClose, it goes back one step. Otherwise it runs self.close() inside
     * the page, so closing goes through the page's own window close. childWebview itself is not
     * cleared here.
     */
    fun backToChildWebView(forceClose: Boolean) {
        if (childWebview == null) {
            return
        }

        if (childWebview!!.canGoBack() && forceClose == false) {
            Log.d("MainFragment", "backToChildWebView1: backToChildWebView1")
            childWebview!!.goBack()
        } else {
            Log.d("MainFragment", "backToChildWebView2: backToChildWebView2")
            childWebview!!.loadUrl("javascript:self.close()")
        }

    }

    /**
     * Passes the URL wrapped in NewWebviewData to a separate activity. The activity is started
     * from the host with MainActivity.REQUEST_NEW_WEBVIEW, so its result goes to the activity
     * rather than this fragment's onActivityResult. Nothing starts while detached.
     */
    fun startNewWebviewActivity(url: String?) {
        Log.d("MainFragment", "startNewWebviewActivity: startNewWebviewActivity")
        var intent = Intent(
            context,
            NewWebviewActivity::class.java
        )
        intent.putExtra("data", NewWebviewData(url))
        activity?.startActivityForResult(intent, MainActivity.REQUEST_NEW_WEBVIEW)
    }

    fun getMainActivity(): MainActivity {
        return mainActivityDelegate
    }

    /**
     * The JvmName avoids a JVM signature clash with getMainActivity(), the non-null cached
     * accessor.
     */
    @get:JvmName("mainActivityOrNull")
    val mainActivity: MainActivity? get() = activity as? MainActivity

    /**
     * Loads url in the WebView for the given type only when it differs from that WebView's current
     * URL, so repeated emissions of the page already shown do not reload it. A missing holder or
     * child makes this a no-op.
     */
    fun locationUrl(url: String, webViewType: WebviewType) {
        var delegate: WebView? = null

        when (webViewType) {
            WebviewType.MAIN_PAGE -> {
                delegate = mainWebviewHolder?.itemWebview
            }

            WebviewType.CONTENTS_PAGE -> {
                delegate = contentsWebviewHolder?.itemWebview
            }

            WebviewType.POPUP_PAGE -> {
                delegate = childWebview
            }

        }

        delegate?.apply {
            if (this.url != url) {
                Log.d("MainFragment", "locationUrl: $url $webViewType")
                this.loadUrl(url)
            }
        }
    }

    // action: 1 = back, 2 = forward, 3 = reload, 4 = scroll to top
    fun navigationAction(action: Int) {
        // While offline, every action is dropped.
        if (isOfflineCheck()) return

        when (action) {
            1 -> {
                // The result of onBackPressed is ignored here, so back at the root of the main
                // page does nothing.
                onBackPressed()
            }

            2 -> {
                // A child WebView takes over forward entirely: when it cannot go forward, nothing
                // else is tried.
                val child = childWebview
                if (child != null) {
                    if (child.canGoForward()) {
                        childWebview?.goForward()
                    }
                    return
                }
                if (binding.webviewPager.currentItem == 0) {
                    val main = mainWebviewHolder?.itemWebview
                    if (main != null && main.canGoForward()) {
                        main.goForward()
                    } else {
                        // Without forward history on the main page, forward switches to the
                        // contents page, but only if that page holds a content view URL.
                        val contentsUrl = contentsWebviewHolder?.itemWebview?.url
                        if (contentsUrl != null && contentsUrl.contains("contents/view.html?idx")) {
                            binding.webviewPager.setCurrentItem(1)
                        }
                    }
                }
            }

            3 -> {
                val child = childWebview
                if (child != null) {
                    child.reload()
                    return
                }
                Log.d("MainFragment", "navigationAction: " + mainWebviewHolder?.itemWebview?.url)
                when (binding.webviewPager.currentItem) {
                    0 -> {
                        // A blank main page has nothing to reload, so the site root built from the
                        // stored protocol and domain is loaded instead. Each part falls back to
                        // its default when missing or null.
                        if (mainWebviewHolder?.itemWebview?.url?.contains("about:blank") == true) {
                            val protocol = AppConfigure.preferences.getString("WebProtocol", "https") ?: "https"
                            val domain = AppConfigure.preferences.getString("Domain", "m.service.example") ?: "m.service.example"
                            locationUrl("$protocol://$domain/", WebviewType.MAIN_PAGE)
                            return
                        }
                        mainWebviewHolder?.itemWebview?.reload()
                    }

                    1 -> {
                        contentsWebviewHolder?.itemWebview?.reload()
                    }
                }
            }

            4 -> {
                val child = childWebview
                if (child != null) {
                    child.scrollTo(0, 0)
                    return
                }
                // Only pager positions 0 and 1 are handled here and in reload, so any other
                // position ignores the action.
                when (binding.webviewPager.currentItem) {
                    0 -> {
                        mainWebviewHolder?.itemWebview?.scrollTo(0, 0)
                    }

                    1 -> {
                        contentsWebviewHolder?.itemWebview?.scrollTo(0, 0)
                    }
                }
            }
        }
    }

    /**
     * Reports online when the fragment has no context, so calls made while detached are never
     * blocked. Otherwise, offline means there is no active network, or the active one is neither
     * connected nor connecting.
     */
    fun isOfflineCheck(): Boolean {
        val context = context ?: return false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        return (networkInfo == null || !networkInfo.isConnectedOrConnecting)
    }

    /**
     * Returns the intent's data URI, or null when detached, when data is null, or when its data
     * string is null or empty.
     */
    fun getResultUri(data: Intent?): Uri? {
        if (null == context) return null

        var result: Uri? = null
        if (null == data || TextUtils.isEmpty(data.dataString)) return null
        result = Uri.parse(data.dataString)
        return result
    }

    /**
     * Returns true when the caller should handle back itself and false when it was consumed here.
     * Checks run in order: offline returns true, then the child WebView goes back or closes, then
     * the contents page returns to main, then the main page goes back in history, and otherwise
     * true. For example, on the contents page with no child, back switches to page 0 and returns
     * false.
     */
    fun onBackPressed(): Boolean {
        if (isOfflineCheck()) return true

        if (childWebview != null) {
            backToChildWebView(false)
            return false
        } else {
            if (binding.webviewPager.currentItem != 0) {
                binding.webviewPager.setCurrentItem(0)
                return false
            }

            mainWebviewHolder?.itemWebview?.apply {
                if (this.canGoBack()) {
                    this.goBack()
                    return false
                }
            }

            return true
        }
    }
    //endregion

    //region Json Bridge Interface Functions
    override fun onJavaScriptCall(
        interfaceName: String?,
        msgType: String?,
        msgBody: MutableList<String>?
    ) {
        //AppControl
        if (interfaceName.equals("AppControl")) {
            // Only AppControl messages are handled. A null interfaceName compares unequal, and
            // unknown message types are ignored. Each download or streaming message needs at least
            // three body entries, passed in order to the matching MainActivity method, and a null
            // body makes it a no-op.
            Log.d("MainFragment", "appControlJSProcess4: $msgType $msgBody")
            Log.d("MainFragment", "appControlJSProcess: $msgType $msgBody")
            when (msgType) {
                "DownloadBoard" -> {
                    msgBody?.apply {
                        Log.d("MainFragment", "appControlJSProcess2: $msgType $this")
                        getMainActivity().downloadBoard(this[0], this[1], this[2])
                    }
                }

                "DownloadFile" -> {
                    msgBody?.apply {
                        Log.d("MainFragment", "appControlJSProcess3: $msgType $this")
                        getMainActivity().downloadFile(this[0], this[1], this[2])
                    }
                }

                "StreamingBoard" -> {
                    msgBody?.apply {
                        getMainActivity().streamingBoard(this[0], this[1], this[2])
                    }
                }

                "StreamingFile" -> {
                    msgBody?.apply {
                        getMainActivity().streamingFile(this[0], this[1], this[2])
                    }
                }

                "ShowArchiveList" -> {
                    getMainActivity().showArchiveListView()
                }

                "ShowDonwloadingList" -> {
                    getMainActivity().showDownloadingListView()
                }

                "ShowSettings" -> {
                    getMainActivity().openSettingActivity()
                }

                "NewWebview" -> {
                    msgBody?.apply {
                        // Only the first body entry is used, as the URL.
                        startNewWebviewActivity(msgBody[0])
                    }
                }
            }
        }
    }
    //endregion

    class FullscreenHolder(context: Context) : FrameLayout(context) {

        /**
         * A black frame whose onTouchEvent returns false, so touches its children do not consume
         * are passed back up instead of being handled here.
         */
        init {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))
        }

        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return false
        }
    }

}
