package app.shortcuts.listener

import android.view.View

interface OnPlayerSubViewItemListener {
    /**
     * data is untyped and nullable; implementations must check its type before use.
     */
    fun onPlay(data: Any?)

    /** A tapped list row with its data. */
    fun onPlayerSubviewItemClick(data: Any?) = onPlay(data)

    /** A tapped paged list row, by its position; lists that page their rows resolve it. */
    fun onItemClick(view: View, position: Int) {}
}
