/*
 * Handles the server's purchase-check reply for a streaming item and turns it into one action on
 * the player activity: an error alert, an immediate buyStreaming or startStreaming call, or a
 * yes/no dialog whose buttons call the activity later. A null reply or a null state is logged and
 * dropped. A state that contains neither "error" nor "ok" is only logged.
 */
package app.shortcuts.view.activity

import android.app.AlertDialog
import android.util.Log

import app.shortcuts.control.webview.WebViewSchemeDismissListener
import app.shortcuts.model.gson.RetBuyBoardCheck

import com.mnt.aos.applefile.shortcuts.R

/**
 * Used as a plain function of the reply. bbsno is passed unchanged to every activity call and
 * dialog listener that it creates.
 */
internal class BuyCheckStreamingCallback(
    private val activity: MfPlayerActivity,
    private val bbsno: String
) : (RetBuyBoardCheck?) -> Unit {

    override fun invoke(check: RetBuyBoardCheck?) {
        if (check == null) {
            Log.d("TEST", "buyCheckStreaming: buyCheckRet == null")
            return
        }
        val state = check.state
        if (state == null) {
            Log.d("TEST", "buyCheckStreaming: buyCheckRet.state == null")
            return
        }
        when {
            // This check runs before the "ok" check, so a state that contains both strings shows
            // the error alert.
            state.contains("error") ->
                AlertDialog.Builder(activity)
                    .setTitle("알림")
                    .setMessage(check.msg)
                    .setPositiveButton(
                        android.R.string.ok,
                        WebViewSchemeDismissListener
                    )
                    .create()
                    .show()

            // A null use value does nothing at all, not even a log line.
            state.contains("ok") ->
                check.use?.let { use ->
                    val cnt = check.cnt ?: 0

                    when {
                        // A "free" item calls buyStreaming immediately, with no confirmation
                        // dialog.
                        use == "free" -> activity.buyStreaming(bbsno)

                        // For example, use "redown" with cnt 0 starts streaming with the reply's
                        // key. A null key is passed as an empty string.
                        use == "redown" && cnt == 0 ->
                            activity.startStreaming(bbsno, check.key ?: "")

                        // A "redown" reply with a nonzero cnt asks first. Yes starts streaming
                        // through BuyStreamingStartListener, and no only cancels the dialog.
                        use == "redown" ->
                            androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setMessage(check.msg)
                                .setPositiveButton(
                                    "네",
                                    BuyStreamingStartListener(activity, bbsno, check)
                                )
                                .setNegativeButton(
                                    "아니오",
                                    CancelDialogClickListener
                                )
                                .setTitle(
                                    activity.resources.getString(R.string.app_name)
                                )
                                .create()
                                .show()

                        else ->
                            androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setMessage(check.msg)
                                .setPositiveButton(
                                    "네",
                                    BuyStreamingConfirmListener(activity, bbsno)
                                )
                                .setNegativeButton(
                                    "아니오",
                                    BuyStreamingCancelListener
                                )
                                .setTitle(
                                    activity.resources.getString(R.string.app_name)
                                )
                                .create()
                                .show()
                    }
                }

            else -> Log.d("TEST", "buyCheckStreaming: $check")
        }
    }
}
