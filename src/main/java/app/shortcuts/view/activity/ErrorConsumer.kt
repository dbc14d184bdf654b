/*
 * Hands each error an RxJava stream reports to a Kotlin function; LockPasswordConfirmListener
 * pairs it with LoginFailureHandler.
 */
package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

/**
 * FunctionConsumer typed for Throwable, for an RxJava error callback.
 */
internal class ErrorConsumer(private val function: Function1<Throwable, Unit>): Consumer<Throwable> {

    override fun accept(value: Throwable) {
        function(value)
    }
}
