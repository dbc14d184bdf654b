/*
 * Answers a JavaScript confirm dialog's positive button by confirming its JsResult, so the page's
 * confirm() call returns true.
 */
package app.shortcuts.utility.dialog

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * This click also confirms the JavaScript dialog result.
 */
class JsConfirmPositiveListener(val result: JsResult) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        result.confirm()
    }
}
