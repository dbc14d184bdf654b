/*
 * Adapts a no-argument action to a dialog button, so the caller supplies what the button does.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

class MobileNetworkDownloadListener(private val downFunc: () -> Unit) : DialogInterface.OnClickListener {
    /**
     * Dialog and button index are ignored; only the stored action runs.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        downFunc()
    }
}
