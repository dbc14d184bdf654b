/*
 * Starts streaming for bbsno only when the response is non-null, has no error and has a code
 * containing "ok"; any other response does nothing.
 */
package app.shortcuts.view.activity

import app.shortcuts.model.gson.RetBuyBoard

class BuyStreamingCallback(private val activity: MfPlayerActivity, private val bbsno: String) : (RetBuyBoard?) -> Unit {
    override fun invoke(it: RetBuyBoard?) {
        if (it != null) {
            if (it.error == null) {
                if ((it.code ?: "").contains("ok")) {
                    activity.startStreaming(bbsno, it.token ?: "")
                }
            }
        }
    }
}
