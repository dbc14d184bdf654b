/*
 * Positive-button handler for the re-download dialog. It keeps the whole reply, so the key is read
 * only on click, and a null key is passed as an empty string.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

import app.shortcuts.model.gson.RetBuyBoardCheck

internal class BuyStreamingStartListener(
    private val activity: MfPlayerActivity,
    private val bbsno: String,
    private val check: RetBuyBoardCheck
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        activity.startStreaming(bbsno, check.key ?: "")
    }
}
