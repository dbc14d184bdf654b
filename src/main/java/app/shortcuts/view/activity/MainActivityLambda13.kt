/*
 * Wraps a Kotlin function as an RxJava Consumer and forwards each value to it, including null.
 */
package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

class MainActivityLambda13(function: (t: Any?) -> Unit) : Consumer<Any?> {
    private val function: (t: Any?) -> Unit = function

    override fun accept(t: Any?) {
        function(t)
    }
}
