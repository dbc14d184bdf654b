package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

private class DispatchConsumer(private val target: Any, private val classId: Int): Consumer<Any> {

    override fun accept(value: Any) {
        // classId picks which caller this consumer was created for
        when (classId) {
            // Both branches invoke the target the same way.
            0 -> {
                val t: Function1<Any, Unit> = target as Function1<Any, Unit>
                t.invoke(value)
            }
            else -> {
                val t: Function1<Any, Unit> = target as Function1<Any, Unit>
                t.invoke(value)
            }
        }
    }
}
