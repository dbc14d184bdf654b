/*
 * Answers a JavaScript confirm dialog's negative button by cancelling its JsResult, so the page's
 * confirm() call returns false.
 */
package app.shortcuts.utility.dialog

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * This click cancels the JavaScript dialog result.
 */
class JsConfirmNegativeListener(val result: JsResult) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        result.cancel()
    }
}
