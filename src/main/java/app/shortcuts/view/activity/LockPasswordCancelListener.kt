/*
 * Shared top-level click handler for the pattern login dialog's cancel button; it finds the dialog
 * through the clicked view's tag instead of holding it.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.view.View
import app.shortcuts.utility.dialog.UnLockPatternLoginDialog

/**
 * Cancel handler: dismisses only when the view's tag holds the dialog.
 */
val LockPasswordCancelListener = View.OnClickListener {
    Log.d("MainActivity", "lockCheck: onClick Cancel!!!")
    // A safe cast, so a tag of another type, or no tag, gives null and the click does nothing.
    val dialog: UnLockPatternLoginDialog? = it.tag as? UnLockPatternLoginDialog
    
    dialog?.run {
        this.dismiss()
    }

}
