/*
 * Sets up the Robolectric environment that the app's tests run in and tears it down afterwards.
 * The constructor clears static state, gives the device mounted storage with space and a Wi-Fi
 * network, and points the app's WebProtocol and Domain settings at a local ContentServer. It then
 * registers the content providers and calls bindServices, which connects the app's proxies to real
 * DownloadService and ArchiveService instances. startMain records each activity controller it
 * launches, and stop destroys them, the services, the image-library singletons and the server, so
 * the next test starts from the same state. The companion's idle and texts helpers move the main
 * looper forward and read the visible text on screen.
 */
package app.shortcuts

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.shortcuts.model.AppConfigure
import app.shortcuts.service.ArchiveService
import app.shortcuts.service.ArchiveServiceInterface
import app.shortcuts.service.DownloadService
import app.shortcuts.service.DownloadServiceInterface
import app.shortcuts.view.activity.MainActivity

import com.bumptech.glide.Glide
import com.gun0912.tedpermission.provider.TedPermissionProvider
import com.squareup.picasso.Picasso
import com.squareup.picasso.PicassoProvider

import contentserver.ContentServer

import java.time.Duration

import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

/**
 * Robolectric's part as the app's host: the content server stand-in the settings point at, the
 * media store, the bound services Android would start, the start of the launcher activity, and
 * what the screen shows.
 */
class AppHost {
    val app: MainApplication = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The server's actual port is read back through server.port when the Domain setting is built
     * below.
     */
    val server: ContentServer = ContentServer.start(0)
    lateinit var downloadService: DownloadService
    lateinit var archiveService: ArchiveService
    /**
     * Registered under the system MediaStore authority, so the app's media queries resolve to
     * MediaStoreHost.
     */
    val mediaStore: MediaStoreHost = Robolectric.setupContentProvider(MediaStoreHost::class.java, MediaStore.AUTHORITY)
    /**
     * Every launched activity is kept here so that stop can pause, stop and destroy it.
     */
    val controllers = ArrayList<ActivityController<*>>()

    init {
        // APP_LOG=1 prints the app's log
        if (System.getenv("APP_LOG") != null) ShadowLog.stream = System.out
        // Called here and again at the end of stop, so static state left by an earlier test is
        // cleared either way.
        forgetStatics()
        // the device's storage is there and has room
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The first external files directory reports 1,000,000 blocks in total, free and
        // available, so space checks pass.
        ShadowStatFs.registerStats(ContextCompat.getExternalFilesDirs(app, null)[0], 1_000_000, 1_000_000, 1_000_000)
        // and it is on Wi-Fi
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
        AppConfigure.setString("WebProtocol", "http")
        AppConfigure.setString("Domain", "127.0.0.1:${server.port}")
        // Android creates the providers of the manifest at the start
        Robolectric.setupContentProvider(PicassoProvider::class.java, "${app.packageName}.com.squareup.picasso")
        Robolectric.setupContentProvider(TedPermissionProvider::class.java, "${app.packageName}.tedpermissionprovider")
        // Binding comes last, after the settings and providers that the services may read when
        // they start.
        bindServices()
    }

    /** Android starts the services the app binds; Robolectric needs them handed in. */
    fun bindServices() {
        // Each service's binder from onBind is registered for its intent, so the app's bindService
        // on that intent gets the same service object the test holds.
        downloadService = Robolectric.setupService(DownloadService::class.java)
        archiveService = Robolectric.setupService(ArchiveService::class.java)
        val shadowApp = shadowOf(app)
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(Intent(app, DownloadService::class.java),
            ComponentName(app, DownloadService::class.java), downloadService.onBind(Intent()))
        shadowApp.setComponentNameAndServiceForBindServiceForIntent(Intent(app, ArchiveService::class.java),
            ComponentName(app, ArchiveService::class.java), archiveService.onBind(Intent()))
        // Both proxies are replaced with new ones. Only the archive proxy is bound here, through
        // its serviceConnection with flags 0.
        app.downloadServiceProxy = DownloadServiceInterface(app)
        app.archiveServiceProxy = ArchiveServiceInterface(app).also { proxy ->
            app.bindService(Intent(app, ArchiveService::class.java), proxy.serviceConnection!!, 0)
        }
        // Runs the queued onServiceConnected callbacks, so the proxy is connected before the
        // constructor returns.
        idle()
    }

    /** The storage permissions the start asks for, as the user grants them. */
    fun grantStorage() = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_AUDIO)

    /**
     * setup runs create, start, postCreate, resume and visible. The 2000 ms idle then lets delayed
     * startup posts run before the test inspects the screen.
     */
    fun startMain(intent: Intent? = null): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controllers.add(controller)
        idle(2000)
        return controller
    }

    /** Ends what a test started, so that nothing of it runs on into the next test. */
    fun stop() {
        controllers.forEach { it.pause().stop().destroy() }
        downloadService.onDestroy()
        archiveService.onDestroy()
        // Glide and Picasso keep process-wide singletons, so both are reset here. Otherwise the
        // next test would get instances built for this test's app and server.
        Glide.tearDown()
        Picasso.singleton = null
        server.stop()
        forgetStatics()
    }

    companion object {
        /** Lets the main looper run [millis] of time. */
        fun idle(millis: Long = 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The texts a view shows on the screen, in drawing order. */
        fun texts(view: View): List<String> {
            // A view counts only if it and its parents are shown and some part of it is on screen.
            // Blank TextViews add nothing. Children are visited depth first in index order, so a
            // visible title "A" beside a hidden "B" gives ["A"].
            if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return emptyList()
            return when (view) {
                is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
                is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
                else -> emptyList()
            }
        }

        fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

        /**
         * Robolectric's record of the last dialog created, or null if none was created.
         */
        fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()
    }
}
