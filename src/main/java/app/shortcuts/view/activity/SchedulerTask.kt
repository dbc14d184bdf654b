/*
 * Wraps one untyped target for two uses. As a critical section it treats the target as a work
 * initializer and schedules each active transport context. As an action it invokes the target as a
 * function.
 */
package app.shortcuts.view.activity

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import io.reactivex.functions.Action

internal class SchedulerTask(private val target: Any): SynchronizationGuard.CriticalSection<Any?>, Action {

    override fun execute(): Any? {
        val t = target as WorkInitializer
        val iterator = t.store.loadActiveContexts().iterator()
        while (iterator.hasNext()) {
            val transportContext = iterator.next()
            t.scheduler.schedule(transportContext, 1)
        }
        return null
    }

    override fun run() {
        // A null target makes run do nothing.
        val t = target as Function0<Unit>?
        t?.invoke()
    }
}
