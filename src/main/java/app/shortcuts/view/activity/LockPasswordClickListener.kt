/*
 * Opens the pattern login dialog over MainActivity when the lock screen's password button is
 * tapped, titled "check".
 */
package app.shortcuts.view.activity

import android.view.View
import app.shortcuts.model.AppConfigure
import app.shortcuts.utility.dialog.UnLockPatternLoginDialog

    class LockPasswordClickListener(private val target: MainActivity) : View.OnClickListener{
        override fun onClick(v: View?) {
            target.apply {
                // A missing LockUserID gives an empty id, not null, and the dialog still opens
                // with it.
                val userId = AppConfigure.preferences.getString("LockUserID", "")?.trim() ?: ""

                // The confirm listener gets the same trimmed id the dialog is built with, so the
                // server check uses that id.
                UnLockPatternLoginDialog(this, userId, LockPasswordConfirmListener(this, userId)).apply {
                    setTitle("check")
                    show()
                }
            }
        }

    }
