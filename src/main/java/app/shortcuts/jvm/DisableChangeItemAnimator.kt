/*
 * With supportsChangeAnimations false, a changed item is rebound in its existing view holder
 * rather than animated from an old holder to a new one.
 */
package app.shortcuts.jvm

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Moves, adds and removes as usual, but no cross-fade when a row's contents change.
 */
class DisableChangeItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
