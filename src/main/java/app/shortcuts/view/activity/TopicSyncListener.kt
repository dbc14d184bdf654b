/*
 * Acts as an RxJava Consumer that forwards values to a wrapped function, and as a Tasks success
 * listener. Given a FirebaseMessaging target and a TopicsSubscriber result, it starts a topic sync
 * when one is due and none is already under way.
 */
package app.shortcuts.view.activity

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.TopicsSubscriber

import io.reactivex.functions.Consumer

class TopicSyncListener(private val target: Any, private val classId: Int) : Consumer<Any?>, OnSuccessListener<Any?> {

    override fun accept(t: Any?) {
        // Every variant forwards the value to the wrapped function.
        when(classId) {
            0 -> (target as (t: Any?) -> Unit)(t)
            1 -> (target as (t: Any?) -> Unit)(t)
            else -> (target as (t: Any?) -> Unit)(t)
        }
    }

    /**
     * Syncs topics at once only when auto-init is on and a topic operation is pending.
     */
    override fun onSuccess(o: Any?) {
        val messaging = target as FirebaseMessaging
        // The success value must be a TopicsSubscriber, or this cast throws ClassCastException.
        val subscriber = o as TopicsSubscriber
        if (messaging.autoInit.isEnabled() && subscriber.store.nextTopicOperation != null) {
            // The flag is read while holding the subscriber's monitor; a sync already scheduled or
            // running is not started again.
            val syncScheduledOrRunning = synchronized(subscriber) {
                // synchronized returns the block's value, so the flag is copied out and the lock
                // is released before the check below.
                subscriber.syncScheduledOrRunning
            }
            if (!syncScheduledOrRunning) {
                // Zero delay requests the sync immediately.
                subscriber.syncWithDelaySecondsInternal(0L)
            }
        }
    }
}
