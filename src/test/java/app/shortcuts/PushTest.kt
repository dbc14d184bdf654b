/*
 * Feeds messages and tokens to MfFirebaseMessagingService as intents, the way the messaging
 * library delivers them, each run through create, startCommand and destroy. It then checks the
 * notification with id 1 that results. Notification layouts are inflated from their RemoteViews
 * into a spare FrameLayout so their texts and image can be read. Token tests check what
 * AppConfigure keeps and what the test server registers, including when the server is stopped.
 */
package app.shortcuts

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.shortcuts.model.AppConfigure
import app.shortcuts.service.MfFirebaseMessagingService

import com.google.firebase.messaging.FirebaseMessagingService
import com.mnt.aos.applefile.shortcuts.R

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest : MainScreenTest() {
    /** The push service stand-in hands the service a message as Google's would. */
    private fun push(vararg data: Pair<String, String>) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // The service is destroyed right after startCommand, so the notification must not depend
        // on the service staying alive.
        Robolectric.buildService(MfFirebaseMessagingService::class.java, intent).create().startCommand(0, 1).destroy()
    }

    private fun shown(): Notification? =
        host.app.getSystemService(NotificationManager::class.java).activeNotifications.singleOrNull { it.id == 1 }?.notification

    private fun clear() = host.app.getSystemService(NotificationManager::class.java).cancelAll()

    /** What a layout of the notification shows. */
    private fun FrameLayout.show(views: android.widget.RemoteViews) = views.apply(context, this)

    @Test
    fun eachTypeOfPushShowsItsNotificationUnlessPushIsOff() {
        val parent = FrameLayout(host.app)
        // The img type shows its picture only once it is fetched from the test server, hence the
        // waitFor below.
        push("type" to "img", "title" to "New film", "message" to "Now showing", "url" to "http://portal/new",
            "img_url" to "${host.server.baseUrl}img/board1001.jpg")
        waitFor { shown() != null }
        val big = parent.show(shown()!!.bigContentView)
        assertEquals("New film", big.findViewById<TextView>(R.id.push_title).text)
        assertEquals("Now showing", big.findViewById<TextView>(R.id.push_message).text)
        assertNotNull(big.findViewById<ImageView>(R.id.push_img).drawable)

        // Cleared between pushes, because shown() expects at most one notification with id 1.
        clear()
        push("type" to "big", "title" to "Notice", "message" to "A longer text")
        val text = parent.show(shown()!!.bigContentView)
        assertEquals("A longer text", text.findViewById<TextView>(R.id.push_message_text).text)
        // The big type puts the longer text in the expanded view and the title in the collapsed
        // view's mini field.
        assertEquals("Notice", parent.show(shown()!!.contentView).findViewById<TextView>(R.id.push_title_mini).text)

        clear()
        // Without a type, the standard title and text extras carry the message.
        push("title" to "Hello", "message" to "Plain")
        assertEquals("Hello", shown()!!.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Plain", shown()!!.extras.getString(Notification.EXTRA_TEXT))

        clear()
        // With UsePush false, a push shows nothing.
        AppConfigure.setBoolean("UsePush", false)
        push("title" to "Hello", "message" to "Plain")
        assertNull(shown())
    }

    @Test
    fun tappingThePushOpensTheAppOnItsUrl() {
        val url = "${host.server.baseUrl}event.php"
        // a later push's tap opens its own address
        push("title" to "Earlier", "message" to "Open", "url" to "${host.server.baseUrl}earlier.php")
        // Both pushes use id 1, so the second replaces the first, and its contentIntent opens url.
        push("title" to "Event", "message" to "Open", "url" to url)
        shown()!!.contentIntent.send()
        val opened = shadowOf(host.app).nextStartedActivity
        // The opened intent carries the address in the runurl extra.
        assertEquals(url, opened.getStringExtra("runurl"))
        // MainActivity is single-task, so the running one gets the intent
        host.controllers.last().newIntent(opened)
        // 500 ms of looper time lets the portal load the new address.
        AppHost.idle(500)
        assertEquals(url, shadowOf(activity.mainFragment!!.mainWebviewHolder!!.itemWebview).lastLoadedUrl)
    }

    /** The push service stand-in hands the service a new token; Android may end the service at once. */
    private fun newToken(token: String) {
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token)
        Robolectric.buildService(MfFirebaseMessagingService::class.java, intent).create().startCommand(0, 1).destroy()
    }

    @Test
    fun aNewTokenIsSavedAndRegisteredWithTheDevicesId() {
        // The id registered below is read from Settings.Secure.ANDROID_ID.
        Settings.Secure.putString(host.app.contentResolver, Settings.Secure.ANDROID_ID, "device-42")
        newToken("token-1")
        assertEquals("token-1", AppConfigure.getString("FcmKey", ""))
        waitFor { host.server.registeredTokens.isNotEmpty() }
        assertEquals(mapOf("android_id" to "device-42", "regid" to "token-1"), host.server.registeredTokens.single())
        assertTrue(AppConfigure.getString("AndroidID", "") == "device-42")

        // with the server out of reach, the token is still kept and the failure ends nothing
        host.server.stop()
        // The token is kept even though the request fails, and the failure reaches no Rx error
        // handler. The 500 ms sleep gives the request time to fail inside rxErrors.
        val errors = rxErrors {
            newToken("token-2")
            Thread.sleep(500)
        }
        assertEquals("token-2", AppConfigure.getString("FcmKey", ""))
        assertEquals(emptyList<Throwable>(), errors)
    }
}
