/*
 * Answers a JavaScript alert from a WebView by confirming its JsResult when the dialog button is
 * clicked, so the page resumes.
 */
package app.shortcuts.utility.dialog

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * Positive click: confirms the JavaScript dialog result.
 */
class JsAlertConfirmListener(val result: JsResult) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        result.confirm()
    }
}
