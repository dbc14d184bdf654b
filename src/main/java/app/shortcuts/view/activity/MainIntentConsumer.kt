/*
 * Each value, null included, reaches the stored function unchanged; the Any? type lets intents and
 * other objects through without a cast.
 */
package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer; MainIntentSubscribeRunnable passes classId 0.
 */
class MainIntentConsumer(function: (t: Any?) -> Unit, private val classId: Int) : Consumer<Any?> {
    private val function: (t: Any?) -> Unit = function

    override fun accept(t: Any?) {
        // Every variant forwards the value to the wrapped function.
        when(classId) {
            0 -> function(t)
            else -> function(t)
        }

    }
}
