/*
 * Positive-button handler for the purchase-confirm dialog; pressing yes calls buyStreaming for the
 * item it was built with.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

internal class BuyStreamingConfirmListener(
    private val activity: MfPlayerActivity,
    private val bbsno: String
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        activity.buyStreaming(bbsno)
    }
}
