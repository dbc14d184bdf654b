/*
 * Posted task that makes the player view invisible while it keeps its layout space.
 */
package app.shortcuts.view.activity

import android.view.View

internal class HidePlayerViewRunnable(private val activity: MfPlayerActivity) : Runnable {

    override fun run() {
        activity.binding.playerView.visibility = View.INVISIBLE
    }
}
