/*
 * One callback passing an optional integer message whose meaning callers define.
 */
package app.shortcuts.listener

interface InteractionListener {
    fun onFragmentMessage(message: Int?)
}
