/*
 * Each value from the stream reaches function unchanged, with no null check or error handling
 * added.
 */
package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to the RxJava Consumer interface.
 */
private class FunctionConsumer(private val function: Function1<Any, Unit>): Consumer<Any> {

    override fun accept(value: Any) {
        function(value)
    }
}
