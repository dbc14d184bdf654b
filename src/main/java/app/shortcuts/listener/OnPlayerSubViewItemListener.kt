package app.shortcuts.listener

interface OnPlayerSubViewItemListener {
    /**
     * data is untyped and nullable; implementations must check its type before use.
     */
    fun onPlay(data: Any?)
}
