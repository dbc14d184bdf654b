/*
 * Runnable that shows a toast with the given message, long when isLong is true and short
 * otherwise.
 */
package app.shortcuts.service

import android.widget.Toast

class ArchiveServiceToast(
    private val service: ArchiveService,
    private val msg: String,
    private val isLong: Boolean) : Runnable{

    override fun run() {
        Toast.makeText(service.applicationContext, msg, if(isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
            .show()

    }
}
