/*
 * Cancels the dialog on any button press, so its cancel listener runs.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

/**
 * Holds no state, so one shared instance serves every dialog.
 */
object MobileNetworkCancelListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
