/*
 * Closes the dialog by cancelling it when its button is clicked.
 */
package app.shortcuts.view.fragment

import android.content.DialogInterface

object DownloadCancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.cancel()
    }
}
