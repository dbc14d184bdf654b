/*
 * The listener is read each time run is called, so the one set at that moment receives the
 * message.
 */
package app.shortcuts.view.fragment

import app.shortcuts.listener.InteractionListener

/**
 * Sends message 0 to the fragment's listener, or does nothing if none is set.
 */
class PortalReadyRunnable(private val target: MainFragment) : Runnable {
    override fun run() {
        val listener: InteractionListener? = target.listener
        listener?.onFragmentMessage(0)
    }
}
