package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

/**
 * The same adapter, typed for Throwable, such as an RxJava error callback.
 */
private class SecondFunctionConsumer(private val function: Function1<Throwable, Unit>): Consumer<Throwable> {

    override fun accept(value: Throwable) {
        function(value)
    }
}
