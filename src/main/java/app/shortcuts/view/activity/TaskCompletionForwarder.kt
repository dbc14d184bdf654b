/*
 * Adapter that acts as an RxJava Consumer, forwarding each value to a wrapped function, or as a
 * Tasks Continuation, copying a finished task's outcome into a TaskCompletionSource.
 */
package app.shortcuts.view.activity

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

import io.reactivex.functions.Consumer

/**
 * target must be a function for accept and a TaskCompletionSource for then.
 */
class TaskCompletionForwarder(private val target: Any) : Consumer<Any?>, Continuation<Any?, Any?> {

    override fun accept(t: Any?) {
        (target as (t: Any?) -> Unit)(t)
    }

    override fun then(task: Task<Any?>): Any? {
        val source = target as TaskCompletionSource<Any?>
        // The try-set calls leave an already completed source unchanged instead of throwing.
        if (task.isSuccessful) {
            source.trySetResult(task.result)
        } else {
            val exception = task.exception
            source.trySetException(exception!!)
        }
        // then returns null, so a task chained from this continuation completes with null; the
        // outcome reaches callers only through the source.
        return null
    }
}
