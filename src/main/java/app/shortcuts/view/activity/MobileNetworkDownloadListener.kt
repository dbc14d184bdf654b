package app.shortcuts.view.activity

import android.content.DialogInterface

class MainActivityLambda1(downFunc: () -> Unit) : DialogInterface.OnClickListener {
    private val downFunc: () -> Unit = downFunc

    /**
     * Dialog and button index are ignored; only the stored action runs.
     */
    override fun onClick(di: DialogInterface?, i: Int) {
        downFunc()
    }
}
