/*
 * Adapts a Kotlin function to an RxJava Consumer and discards its result.
 */
package app.shortcuts.view.activity

import io.reactivex.functions.Consumer

class MainActivityDownloadFileLambda0(private val function: (Any?) -> Any?) :
    Consumer<Any> {
    override fun accept(t: Any?) {
        function(t)
    }
}
