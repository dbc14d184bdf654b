/*
 * Wraps one deferred action behind Runnable, chosen per instance by classId. target is untyped and
 * cast only when run, so pairing a classId with the wrong target throws ClassCastException at that
 * point, not at construction.
 */
package app.shortcuts.view.activity

import android.view.View

import com.google.firebase.installations.FirebaseInstallations

internal class ShowPlayerViewRunnable(private val target: Any, private val classId: Int): Runnable {

    override fun run() {
        // classId 0 shows the player view. Any other value starts a FirebaseInstallations
        // registration or refresh with false.
        when (classId) {
            0 -> {
                val t = target as MfPlayerActivity
                t.binding.playerView.setVisibility(View.VISIBLE)
            }
            else -> {
                val t = target as FirebaseInstallations
                t.doRegistrationOrRefresh(false)
            }
        }
    }
}
