/*
 * Dialog negative-button handler that calls cancel, which closes the dialog and fires any cancel
 * listener set on it.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

internal object BuyStreamingCancelListener : DialogInterface.OnClickListener {

    /**
     * Same as CancelDialogClickListener; here it is the negative button of the purchase dialog.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
