/*
 * Drives the settings screen and the pattern lock through Robolectric against the test host. Each
 * test starts MainActivity from a fresh AppHost and reaches SettingActivity through the web view's
 * JavaScript bridge. After each tap, it checks the preferences in AppConfigure. The draw helper
 * turns grid cells into touch events on a PatternLockView, so the same four-dot pattern can be
 * registered on SavePatternActivity and then entered on the main screen's lock. The lock tests
 * preset IsAppLock, LockUserID and LockPattern before main starts, and the password tests rely on
 * the host's server answering the login check.
 */
package app.shortcuts

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.widget.TextView

import app.shortcuts.control.webview.AppControl
import app.shortcuts.model.AppConfigure
import app.shortcuts.model.gson.LockPatternData
import app.shortcuts.model.gson.LockPatternDotData
import app.shortcuts.utility.dialog.UnLockPatternLoginDialog
import app.shortcuts.view.activity.MainActivity
import app.shortcuts.view.activity.SavePatternActivity
import app.shortcuts.view.activity.SettingActivity

import com.andrognito.patternlockview.PatternLockView
import com.google.gson.Gson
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsLockTest {
    /**
     * Made anew in setUp and stopped in tearDown, so each test works against its own host.
     */
    private lateinit var host: AppHost

    @Before
    fun setUp() {
        host = AppHost()
        host.grantStorage()
    }

    @After
    fun tearDown() = host.stop()

    /**
     * Calls ShowSettings on the object the main fragment's web view registered as "AppControl",
     * the same path a page script takes. It then builds SettingActivity from the intent that main
     * started for a result. The second assertion reads the same intent from the plain
     * started-activity queue, which also takes it off that queue, so later nextStartedActivity
     * checks on main see only newer starts. setup() takes the settings screen through create,
     * start and resume.
     */
    private fun openSettings(main: MainActivity): ActivityController<SettingActivity> {
        (shadowOf(main.mainFragment!!.mainWebviewHolder!!.itemWebview).getJavascriptInterface("AppControl") as AppControl).ShowSettings()
        AppHost.idle()
        val intent = shadowOf(main).nextStartedActivityForResult
        assertEquals(MainActivity.REQUEST_SETTING, intent.requestCode)
        assertEquals(intent.intent, shadowOf(main).nextStartedActivity)
        return Robolectric.buildActivity(SettingActivity::class.java, intent.intent).setup()
    }

    /**
     * Toggle state is read from the resource id the background drawable was created from, since
     * the checks compare it with icon_check_on and icon_check_off.
     */
    private fun drawable(view: View) = shadowOf(view.background).createdFromResId

    /** Draws the dots, given as row and column, with one finger. */
    private fun draw(view: PatternLockView, vararg dots: Pair<Int, Int>) {
        // All events carry the same down time, so they form one gesture from the first ACTION_DOWN
        // to the closing ACTION_UP.
        val downTime = SystemClock.uptimeMillis()
        dots.forEachIndexed { index, (row, column) ->
            val action = if (index == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            // The point is the centre of the cell: on a view 300 px wide, column 2 gives 300 * 2.5
            // / 3 = 250, and rows are placed the same way on the height.
            view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, action,
                view.width * (column + 0.5f) / 3, view.height * (row + 0.5f) / 3, 0))
        }
        // Lifting ends the gesture after the last dot, so the caller's assertions see the screen's
        // reaction to the whole pattern.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_UP, 0f, 0f, 0))
        AppHost.idle()
    }

    /**
     * Four dots in drawing order: top-left, top-middle, centre, bottom-right. Four is the fewest
     * the register screen accepts, as the refused three-dot line in the lock test shows, and the
     * saved list keeps this order.
     */
    private val pattern = arrayOf(0 to 0, 0 to 1, 1 to 1, 2 to 2)

    /**
     * Checks the version and free-space labels, that each of the seven toggles flips both its
     * preference and its icon, and that the archive and download entries close the settings and
     * send main to the matching download tab.
     */
    @Test
    fun settingsShowVersionAndSpaceTogglePreferencesAndLeadToTheTabs() {
        val main = host.startMain().get()
        val settings = openSettings(main).get()
        // On the size check below, a million 4 KB blocks are 4,096,000,000 bytes, which divided by
        // 1024³ gives 3.81, so the label shows binary gigabytes with two decimals.
        assertEquals("1.0", settings.binding.textVersionInfo.text)
        // the host's storage: a million free blocks of 4 KB
        assertEquals("3.81GB", settings.binding.textStorageSize.text)
        assertEquals(View.GONE, settings.binding.sdcardSizeLayout.visibility)

        // Each toggle is paired with the AppConfigure key it writes; keys such as "UseWarringLTE"
        // are spelt as the app stores them.
        val toggles = listOf(settings.binding.btnCheckLteBlock to "UseBlockLTE", settings.binding.btnCheckLteWarring to "UseWarringLTE",
            settings.binding.btnCheckPush to "UsePush", settings.binding.btnCheckPlayer to "UsePlayer",
            settings.binding.btnCheckStreamingPlayer to "UseStreamingPlayer", settings.binding.btnCheckAutoNextPlay to "IsAutoNextPlay",
            settings.binding.btnCheckPlayerStarAlert to "UsePlayerAD")
        for ((button, key) in toggles) {
            // The starting state comes from the icon rather than being assumed, so the loop holds
            // whatever defaults the app starts with.
            val before = drawable(button) == R.drawable.icon_check_on
            button.performClick()
            // Passing the old state as the default means a key the click never wrote reads back
            // unchanged and fails; the key doubles as the assertion message.
            assertEquals(key, !before, AppConfigure.preferences.getBoolean(key, before))
            assertEquals(key, if (before) R.drawable.icon_check_off else R.drawable.icon_check_on, drawable(button))
        }

        // The archive entry finishes the settings screen. Robolectric does not pass the result
        // back, so the test hands its result code to main by hand. It then waits 200 ms for main
        // to move its pager to page 1 and the download fragment to tab 2.
        settings.binding.layoutArchiveBox.performClick()
        assertTrue(settings.isFinishing)
        shadowOf(main).receiveResult(Intent(main, SettingActivity::class.java), shadowOf(settings).resultCode, null)
        AppHost.idle(200)
        assertEquals(1, main.binding.mainPager.currentItem)
        assertEquals(2, main.downloadFragment!!.currentTab)

        // A second settings screen, opened the same way, shows that the download entry leads to
        // tab 1 instead.
        val again = openSettings(main).get()
        again.binding.layoutDownloadMenu.performClick()
        shadowOf(main).receiveResult(Intent(main, SettingActivity::class.java), shadowOf(again).resultCode, null)
        AppHost.idle(200)
        assertEquals(1, main.downloadFragment!!.currentTab)

        // the download tab's title bar opens the settings too
        main.downloadFragment!!.binding.layoutTitle.btnSet.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /**
     * Registration needs a signed-in user whose id comes from a cookie. The pattern must have at
     * least four dots and be drawn the same way twice before IsAppLock is set and the dots are
     * saved as JSON.
     */
    @Test
    fun theLockIsRegisteredWithTheSamePatternTwice() {
        val main = host.startMain().get()
        val settingsController = openSettings(main)
        val settings = settingsController.get()

        // without a signed-in user
        settings.binding.btnCheckAppLock.performClick()
        // Before any cookie is set, the tap only shows a toast and starts nothing.
        assertEquals("로그인 체크에 실패하였습니다.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(settings).nextStartedActivity)

        // The user id is read from the cookie for the SettingDomain address, and the next tap
        // copies it into LockUserID before starting the register screen.
        CookieManager.getInstance().setCookie(AppConfigure.getString("SettingDomain", ""), "userid=tester")
        settings.binding.btnCheckAppLock.performClick()
        val started = shadowOf(settings).nextStartedActivity
        assertEquals("tester", AppConfigure.getString("LockUserID", ""))
        val controller = Robolectric.buildActivity(SavePatternActivity::class.java, started).setup()
        val register = controller.get()
        val view = register.findViewById<PatternLockView>(R.id.change_pattern_lock_view)

        // A three-dot line is refused with a toast and leaves the screen on its first step.
        draw(view, 0 to 0, 0 to 1, 0 to 2)
        assertEquals("최소 4개이상의 점을 연결해야 합니다. 다시 시도하세요.", ShadowToast.getTextOfLatestToast())
        // The first valid drawing changes the title to the request to draw the pattern once more.
        draw(view, *pattern)
        assertEquals("패턴을 한 번 더 입력해주세요.", register.findViewById<TextView>(R.id.lock_view_title).text)
        // A repeat that ends on the bottom-middle cell instead of the bottom-right one is refused,
        // and the lock stays off.
        draw(view, 0 to 0, 0 to 1, 1 to 1, 2 to 1)
        assertEquals("첫 번째 등록했던 패턴과 같아야 합니다. 다시 시도하세요.", ShadowToast.getTextOfLatestToast())
        assertFalse(AppConfigure.getBoolean("IsAppLock", false))
        // Only the matching repeat stores the pattern, shows the confirmation toast and closes the
        // register screen.
        draw(view, *pattern)
        assertEquals("패턴이 등록되었습니다", ShadowToast.getTextOfLatestToast())
        assertTrue(register.isFinishing)
        assertTrue(AppConfigure.getBoolean("IsAppLock", false))
        // The stored JSON parses back to LockPatternData whose list holds the dots in the order
        // they were drawn.
        val saved = Gson().fromJson(AppConfigure.getString("LockPattern", ""), LockPatternData::class.java)
        assertEquals(pattern.map { LockPatternDotData(it.first, it.second) }, saved.list)

        // back on the settings, the lock shows on, and a tap turns it off
        settingsController.pause().resume()
        assertEquals(R.drawable.icon_check_on, drawable(settings.binding.btnCheckAppLock))
        settings.binding.btnCheckAppLock.performClick()
        // The default of true means this passes only if the tap wrote false.
        assertFalse(AppConfigure.getBoolean("IsAppLock", true))
        assertEquals(R.drawable.icon_check_off, drawable(settings.binding.btnCheckAppLock))
    }

    /**
     * Stores the lock flag, the user and the four-dot pattern in the same JSON form that
     * registration produces, then starts main. The overlay must already be showing when main
     * appears.
     */
    private fun lockOn(): MainActivity {
        AppConfigure.setBoolean("IsAppLock", true)
        AppConfigure.setString("LockUserID", "tester")
        AppConfigure.setString("LockPattern", Gson().toJson(LockPatternData(pattern.map { LockPatternDotData(it.first, it.second) })))
        val main = host.startMain().get()
        assertEquals(View.VISIBLE, main.lockViewLayout!!.visibility)
        return main
    }

    /**
     * A wrong pattern shows an error title that returns to the prompt after 500 ms while the
     * overlay stays up; the saved pattern hides the overlay.
     */
    @Test
    fun theStartAsksForTheSavedPattern() {
        val main = lockOn()
        val view = main.findViewById<PatternLockView>(R.id.lock_pattern_view)
        // Down the left column, then right along the bottom: four dots, so length is not the
        // reason it fails.
        draw(view, 0 to 0, 1 to 0, 2 to 0, 2 to 1)
        assertEquals("패턴을 잘못입력했습니다.", main.lockViewTitle!!.text)
        AppHost.idle(500)
        assertEquals("패턴을 입력해 주세요.", main.lockViewTitle!!.text)
        assertEquals(View.VISIBLE, main.lockViewLayout!!.visibility)

        draw(view, *pattern)
        AppHost.idle(500)
        assertEquals(View.GONE, main.lockViewLayout!!.visibility)
    }

    /**
     * The password button opens an UnLockPatternLoginDialog showing the stored LockUserID;
     * latestDialog returns it as the newest dialog.
     */
    private fun passwordDialog(main: MainActivity): UnLockPatternLoginDialog {
        main.findViewById<View>(R.id.btn_lock_password).performClick()
        val dialog = AppHost.latestDialog() as UnLockPatternLoginDialog
        assertEquals("tester", dialog.binding.userId.text)
        return dialog
    }

    /**
     * An empty password is refused by a toast. A wrong one goes to the host's server, whose
     * refusal shows as a toast and an inline message. The right one closes the dialog, hides the
     * overlay and clears IsAppLock.
     */
    @Test
    fun thePasswordOfTheUserOpensTheAppAndTurnsTheLockOff() {
        val main = lockOn()
        val dialog = passwordDialog(main)
        dialog.binding.okButton.performClick()
        assertEquals("비밀번호를 입력해주세요.", ShadowToast.getTextOfLatestToast())

        dialog.binding.lockResetLoginPassword.setText("wrong")
        dialog.binding.okButton.performClick()
        // The answer comes back from a network call, so the test polls the main looper for the
        // reply rather than asserting at once.
        waitFor { ShadowToast.getTextOfLatestToast() == "아이디 또는 비밀번호가 일치하지 않습니다." }
        assertEquals("비밀번호가 틀렸습니다. 다시 입력해주세요.", dialog.binding.lockResetPasswordFailComment.text)
        assertEquals(View.VISIBLE, dialog.binding.lockResetPasswordFailComment.visibility)

        // The test expects the host's server to accept this password for tester.
        dialog.binding.lockResetLoginPassword.setText("secret123")
        dialog.binding.okButton.performClick()
        waitFor { !dialog.isShowing }
        assertEquals(View.GONE, main.lockViewLayout!!.visibility)
        assertFalse(AppConfigure.getBoolean("IsAppLock", true))
    }

    /**
     * With the server stopped, the inline message reports the failed connection and the overlay
     * stays up.
     */
    @Test
    fun withoutTheServerThePasswordCheckSaysTheConnectionFailed() {
        val main = lockOn()
        host.server.stop()
        val dialog = passwordDialog(main)
        dialog.binding.lockResetLoginPassword.setText("secret123")
        dialog.binding.okButton.performClick()
        waitFor { dialog.binding.lockResetPasswordFailComment.visibility == View.VISIBLE }
        assertEquals("서버와의 연결이 실패하였습니다.", dialog.binding.lockResetPasswordFailComment.text)
        assertEquals(View.VISIBLE, main.lockViewLayout!!.visibility)
    }
}
