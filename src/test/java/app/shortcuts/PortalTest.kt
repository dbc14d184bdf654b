/*
 * Starts MainActivity on a fresh AppHost for each test and checks the portal web view in its main
 * fragment. The checks cover its start address on the local test server, its mixed-content
 * setting, the permission notice, the navigation buttons and back key, the NewWebview window and
 * its returned address, and the chrome client's popups, dialogs, file chooser and full-screen
 * view. Robolectric's WebView shadow renders nothing. It counts reload and goBack calls and
 * records the last loaded URL, which is what the assertions read.
 */
package app.shortcuts

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout

import app.shortcuts.control.webview.AppControl
import app.shortcuts.control.webview.MfWebChromeClient
import app.shortcuts.control.webview.NewWebViewControl
import app.shortcuts.model.NewWebviewData
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.activity.NewWebviewActivity
import app.shortcuts.view.fragment.MainFragment

import com.mnt.aos.applefile.shortcuts.R

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PortalTest {
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
    }

    @After
    fun tearDown() = host.stop()

    /**
     * Throws through !! if the main fragment or its web view holder is not there yet, so tests
     * call it only after startMain.
     */
    private fun MainActivity.portal(): WebView = mainFragment!!.mainWebviewHolder!!.itemWebview

    @Test
    fun startShowsThePortalFromTheSettingsAndAsksForPermissions() {
        val activity = host.startMain().get()
        assertEquals(View.VISIBLE, activity.binding.mainView.visibility)
        assertEquals("http://127.0.0.1:${host.server.port}/", shadowOf(activity.portal()).lastLoadedUrl)
        // an https page loads no plain-http script or frame that could reach the app's bridges
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.portal().settings.mixedContentMode)

        val notice = ShadowDialog.getLatestDialog()
        assertTrue(notice.isShowing)
        assertTrue(AppHost.texts(notice.window!!.decorView).contains("앱 접근 권한 안내"))
        // btn_right closes the notice and leads to one request for the video, image and audio
        // permissions, in that order.
        notice.findViewById<Button>(R.id.btn_right).performClick()
        assertFalse(notice.isShowing)
        assertEquals(listOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun grantedPermissionsShowNoNotice() {
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_AUDIO)
        host.startMain()
        // With all three permissions already granted, no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun navigationBarActsOnThePortalUnlessOffline() {
        val activity = host.startMain().get()
        val portal = activity.portal()
        activity.binding.btnRefresh.performClick()
        assertEquals(1, shadowOf(portal).reloadInvocations)

        shadowOf(portal).setCanGoBack(true)
        activity.binding.btnPrev.performClick()
        assertEquals(1, shadowOf(portal).goBackInvocations)

        portal.scrollTo(0, 300)
        activity.binding.btnUp.performClick()
        assertEquals(0, portal.scrollY)

        // With no active network, refresh and back do nothing, so both counts stay at 1.
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.binding.btnRefresh.performClick()
        activity.binding.btnPrev.performClick()
        assertEquals(1, shadowOf(portal).reloadInvocations)
        assertEquals(1, shadowOf(portal).goBackInvocations)
    }

    @Test
    fun backGoesBackInThePortalThenLeavesTheApp() {
        val activity = host.startMain().get()
        val portal = activity.portal()
        // Sends DOWN then UP, as a real key press does.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        activity.showArchiveListView()
        // The first back only returns the pager from the archive list to page 0 and leaves the web
        // view history untouched.
        back()
        assertEquals(0, activity.binding.mainPager.currentItem)
        shadowOf(portal).setCanGoBack(true)
        back()
        assertEquals(1, shadowOf(portal).goBackInvocations)
        assertFalse(activity.isFinishing)

        shadowOf(portal).setCanGoBack(false)
        // With no history left, back finishes the activity.
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newWebviewOpensClosesAndReturnsItsAddress() {
        val activity = host.startMain().get()
        // Calls the bridge object registered under the name AppControl directly, as page script
        // would.
        val control = shadowOf(activity.portal()).getJavascriptInterface("AppControl") as AppControl
        control.NewWebview("http://127.0.0.1:${host.server.port}/event")
        AppHost.idle()
        // The new window is started for a result, and that result later carries an address back to
        // the portal.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(NewWebviewActivity::class.java.name, started.intent.component!!.className)

        // Robolectric does not launch the activity, so it is built from the recorded intent.
        val window = Robolectric.buildActivity(NewWebviewActivity::class.java, started.intent).setup().get()
        val webview = window.findViewById<WebView>(R.id.webview)
        assertEquals("http://127.0.0.1:${host.server.port}/event", shadowOf(webview).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webview.settings.mixedContentMode)
        (shadowOf(webview).getJavascriptInterface("NewWebViewControl") as NewWebViewControl).close()
        AppHost.idle()
        assertTrue(window.isFinishing)

        // a link back to the portal's site ends the window with that address, which the portal shows
        val second = Robolectric.buildActivity(NewWebviewActivity::class.java, started.intent).setup().get()
        val back = "https://m.filehub.example/contents/view.html?idx=3"
        // A link to the portal's own site finishes the window. Its result is then handed to the
        // main activity by hand, as Android would on return.
        shadowOf(second.findViewById<WebView>(R.id.webview)).webViewClient.shouldOverrideUrlLoading(null, back)
        assertTrue(second.isFinishing)
        shadowOf(activity).receiveResult(started.intent, shadowOf(second).resultCode, shadowOf(second).resultIntent)
        AppHost.idle()
        assertEquals(back, shadowOf(activity.portal()).lastLoadedUrl)
    }

    @Test
    fun pagePopupsDialogsChooserAndFullScreen() {
        val activity = host.startMain().get()
        val fragment: MainFragment = activity.mainFragment!!
        val chrome = shadowOf(activity.portal()).webChromeClient as MfWebChromeClient

        // window.open makes a child web view, window.close removes it
        val message = Message.obtain(android.os.Handler(), 0, activity.portal().WebViewTransport())
        assertTrue(chrome.onCreateWindow(activity.portal(), false, true, message))
        assertEquals(1, fragment.binding.popupLayout.childCount)
        assertEquals(View.VISIBLE, fragment.binding.popupLayout.visibility)
        chrome.onCloseWindow(fragment.childWebview)
        assertEquals(0, fragment.binding.popupLayout.childCount)
        assertNull(fragment.childWebview)

        // alert and confirm show their dialogs, whose buttons answer the page
        val confirmResult = JsResult {}
        assertTrue(chrome.onJsConfirm(activity.portal(), "", "delete?", confirmResult))
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("delete?", shadowOf(confirm).message)
        confirm.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(confirmResult.result)
        val alertResult = JsResult {}
        assertTrue(chrome.onJsAlert(activity.portal(), "", "saved", alertResult))
        assertEquals("saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertTrue(alertResult.result)

        // a file input opens the chooser; the picked file goes back to the page
        var picked: Array<Uri>? = null
        // The chooser is started for a result. A RESULT_OK intent with one data Uri reaches the
        // page's callback as a one-element array.
        chrome.onShowFileChooser(activity.portal(), ValueCallback { picked = it }, null)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val photo = Uri.parse("content://media/external/images/media/7")
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(listOf(photo), picked?.toList())

        // full-screen video covers the window and leaves it again
        val video = View(activity)
        var hidden = false
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val decor = activity.window.decorView as FrameLayout
        // The video is the first child of a FullscreenHolder added to the decor view, and the
        // window turns full screen.
        assertTrue((0 until decor.childCount).any { (decor.getChildAt(it) as? MainFragment.FullscreenHolder)?.getChildAt(0) == video })
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        chrome.onHideCustomView()
        assertTrue(hidden)
        // Hiding calls the page's callback, removes the holder and clears FLAG_FULLSCREEN.
        assertFalse((0 until decor.childCount).any { decor.getChildAt(it) is MainFragment.FullscreenHolder })
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
