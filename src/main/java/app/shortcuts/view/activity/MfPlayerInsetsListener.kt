/*
 * Applies the system window insets to the player screen's overlay layouts whenever insets are
 * dispatched. It saves the insets on the activity and keeps the top controls background clear of
 * the left, top and right bars. It lifts the bottom background above the bottom bar and sets the
 * next-view layout's right margin from the activity's current MFSeen state.
 */
package app.shortcuts.view.activity

import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

import androidx.constraintlayout.widget.ConstraintLayout

internal class MfPlayerInsetsListener(private val activity: MfPlayerActivity) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        // The insets are saved even when none of the layout params below are ConstraintLayout
        // params.
        activity.mInsets = insets

        (activity.binding.controlsTopBackground.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.setMargins(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                0,
            )
            // Reassigning the params is what makes the view apply the new margins.
            activity.binding.controlsTopBackground.layoutParams = it
        }

        (activity.binding.controlsBottomBackground.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            it.setMargins(0, 0, 0, insets.systemWindowInsetBottom)
            activity.binding.controlsBottomBackground.layoutParams = it
        }

        (activity.binding.layoutNextViewLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // In these states the next-view layout ignores the right inset
            if (activity.currentSeen == MFSeen.sNone || activity.currentSeen == MFSeen.sNextPlay
                || activity.currentSeen == MFSeen.sActionDown || activity.currentSeen == MFSeen.sActionMove
            ) {
                // Only the right margin changes, and the left, top and bottom margins keep their
                // current values.
                it.setMargins(
                    it.leftMargin,
                    it.topMargin,
                    0,
                    it.bottomMargin,
                )
            } else {
                it.setMargins(
                    it.leftMargin,
                    it.topMargin,
                    insets.systemWindowInsetRight,
                    it.bottomMargin,
                )
            }
            activity.binding.layoutNextViewLayout.layoutParams = it
        }
        // The insets are returned unchanged rather than consumed.
        return insets
    }
}
