/*
 * Negative-button handler that only cancels the dialog. As an object, it is one shared instance.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

internal object CancelDialogClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
