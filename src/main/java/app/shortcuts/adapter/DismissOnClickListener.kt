/*
 * Dismisses the BasicCustomDialog stored in a clicked view's tag; any other tag is ignored.
 */
package app.shortcuts.adapter

import android.view.View
import app.shortcuts.utility.dialog.BasicCustomDialog

object DismissOnClickListener : View.OnClickListener {
    override fun onClick(it: View) {
        (it.tag as? BasicCustomDialog)?.dismiss()
    }
}
