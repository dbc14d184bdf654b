/*
 * Adapts one target to one of two roles: an Rx Consumer that passes each value to a function, or a
 * Crashlytics breadcrumb source that registers handlers with an AnalyticsDeferredProxy. Which role
 * applies depends only on the interface the caller uses.
 */
package app.shortcuts.datasource

import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
import com.google.firebase.crashlytics.internal.breadcrumbs.DisabledBreadcrumbSource

import io.reactivex.functions.Consumer

/**
 * One object serves two roles. As a Consumer, target must be a Function1; as a BreadcrumbSource,
 * target must be an AnalyticsDeferredProxy. Otherwise the cast throws ClassCastException.
 */
class DeferredBreadcrumbSource(val target: Any) : BreadcrumbSource, Consumer<Any?> {
    override fun accept(value: Any?) {
        (target as Function1<Any?, Any?>).invoke(value)
    }
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        val source = target as AnalyticsDeferredProxy
        synchronized(source) {
            // The check and the add run under the proxy's lock, so other registrations that lock
            // the proxy see them as one step.
            if (source.breadcrumbSource is DisabledBreadcrumbSource) {
                source.breadcrumbHandlerList.add(handler)
            }
            // Runs whether or not the handler was queued, so while the disabled source is current
            // the handler is both listed and passed to it.
            source.breadcrumbSource.registerBreadcrumbHandler(handler)
        }
    }
}
