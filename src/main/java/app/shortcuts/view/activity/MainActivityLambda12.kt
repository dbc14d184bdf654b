package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to an RxJava Consumer; classId 0, 1 or any other value act alike.
 */
class MainActivityLambda12(function: (t: Any?) -> Unit, private val classId: Int) : Consumer<Any?> {
    private val function: (t: Any?) -> Unit = function

    override fun accept(t: Any?) {
        // Every variant forwards the value to the wrapped function.
        when(classId) {
            0 -> function(t)
            1 -> function(t)
            else -> function(t)
        }

    }
}
