/*
 * On any error, just runs the optional callback and ignores the error itself.
 */
package app.shortcuts.view.activity

class SaveSeekErrorCallback(
    private val callback: (() -> Unit)?
):(Throwable)->Unit{
    override fun invoke(error: Throwable) {
        callback?.invoke()
    }
}
