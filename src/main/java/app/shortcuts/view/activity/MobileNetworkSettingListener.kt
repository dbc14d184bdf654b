/*
 * Gives a dialog button the main activity's openSettingActivity action; the dialog is cancelled,
 * not dismissed, so a cancel listener also runs.
 */
package app.shortcuts.view.activity

import android.content.DialogInterface

class MobileNetworkSettingListener(private val activity: MainActivity) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Opens settings first, then cancels the dialog that offered the choice.
        activity.openSettingActivity()
        di.cancel()
    }
}
