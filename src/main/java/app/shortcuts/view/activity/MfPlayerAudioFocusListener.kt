/*
 * Receives audio focus changes and ignores every one of them.
 */
package app.shortcuts.view.activity

import android.media.AudioManager

internal class MfPlayerAudioFocusListener : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {}
}
