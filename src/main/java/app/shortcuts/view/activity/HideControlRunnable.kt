/*
 * Posted task that hides the player controls through setShowControl(false).
 */
package app.shortcuts.view.activity

internal class HideControlRunnable(private val activity: MfPlayerActivity) : Runnable {

    override fun run() {
        activity.setShowControl(false)
    }
}
