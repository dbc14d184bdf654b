/*
 * Acts as two different callbacks depending on which interface is invoked. As an RxJava Consumer,
 * it calls target as a function. As a Firebase Deferred handler, it treats target as a Crashlytics
 * AnalyticsDeferredProxy. When the analytics connector arrives, handle registers a Crashlytics
 * listener under the "clx" origin, falling back to "crash". On success it wires one breadcrumb
 * receiver and one blocking event logger into both the listener and the proxy. Each method casts
 * target without checking, so a caller must pass the kind of target that matches the entry point
 * it uses.
 */
package app.shortcuts.view.activity

import android.util.Log

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.CrashlyticsAnalyticsListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar

import io.reactivex.functions.Consumer


/**
 * Forwards events to a callback, or, when holding an analytics proxy, registers
 * the Crashlytics analytics listener once the connector becomes available.
 */
class AnalyticsConnectorHandler(val target: Any?) : Consumer<Any>, Deferred.DeferredHandler<AnalyticsConnector> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(o: Any) {
        // The function type's parameters are erased, so this cast only checks that target is some
        // one-argument function.
        val function = target as (Any) -> Any?
        function(o)
    }

    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: Provider<AnalyticsConnector>) {
        val proxy = target as AnalyticsDeferredProxy
        val logger = Logger.DEFAULT_LOGGER
        logger.d("AnalyticsConnector now available.")
        val connector = provider.get()
        val registrar = GlobalLibraryVersionRegistrar(connector)
        val listener = CrashlyticsAnalyticsListener()
        // A null handle means the connector refused the listener for this origin, so the older
        // "crash" origin is tried next.
        var handle: AnalyticsConnector.AnalyticsConnectorHandle? = connector.registerAnalyticsConnectorListener("clx", listener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener)
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.")
            val receiver = BreadcrumbAnalyticsEventReceiver()
            val eventLogger = BlockingAnalyticsEventLogger(registrar)
            // Holding the proxy's monitor means code synchronized on the same proxy sees the
            // handler list read and the receiver and logger swapped in together.
            synchronized(proxy) {
                // Every handler already in the proxy's list is registered on the new receiver, so
                // it gets breadcrumb events from now on.
                for (handler in proxy.breadcrumbHandlerList as ArrayList<BreadcrumbHandler>) {
                    receiver.registerBreadcrumbHandler(handler)
                }
                listener.breadcrumbEventReceiver = receiver
                listener.crashlyticsOriginEventReceiver = eventLogger
                proxy.breadcrumbSource = receiver
                proxy.analyticsEventLogger = eventLogger
            }
        } else {
            // Reached when both origins returned null; the proxy keeps its previous source and
            // logger.
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }
}
