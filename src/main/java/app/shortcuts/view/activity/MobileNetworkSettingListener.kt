package app.shortcuts.view.activity

import android.content.DialogInterface

class MainActivityLambda0(activity: MainActivity) : DialogInterface.OnClickListener {
    private val activity: MainActivity = activity

    override fun onClick(di: DialogInterface, i: Int) {
        // Opens settings first, then cancels the dialog that offered the choice.
        activity.openSettingActivity()
        di.cancel()
    }
}
