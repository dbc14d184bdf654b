/*
 * Being an object, one instance can serve as any dialog button's listener; which button was
 * pressed is ignored.
 */
package app.shortcuts.control.webview

import android.content.DialogInterface

/** A dialog button that only closes its dialog. */
object WebViewSchemeDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
