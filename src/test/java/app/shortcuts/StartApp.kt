/*
 * Starts the app inside a test, then prints the content server address, the portal address from
 * mainUrlSubject, and the visible texts of the main screen and of any showing dialog. It saves a
 * PNG of the window; native graphics mode makes drawing the decor view produce real pixels.
 */
package app.shortcuts

import android.graphics.Bitmap
import android.graphics.Canvas

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

import java.io.File

/**
 * The README's start command: the app starts as Android starts it (MainApplication, then the
 * launcher activity) against the content server stand-in; what the screen shows is printed and
 * saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val host = AppHost()
        val activity = host.startMain().get()
        println("Content server stand-in: ${host.server.baseUrl}")
        println("Portal address: ${activity.mainUrlSubject.value}")
        println("Screen: " + AppHost.texts(activity).joinToString(" | "))
        AppHost.latestDialog()?.takeIf { it.isShowing }?.let {
            println("Dialog: " + AppHost.texts(it.window!!.decorView).joinToString(" | "))
        }
        val root = activity.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so a window that was never laid
        // out still gets a 1 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the directory the test runs in.
        val file = File("app/target/start-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        host.stop()
    }
}
