/*
 * One callback for a JavaScript call, given by call name, method and string arguments.
 */
package app.shortcuts.listener

interface WebJsListener {
    fun onJavaScriptCall(callName: String?, method: String?, args: MutableList<String>?)
}
