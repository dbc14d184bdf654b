/*
 * Runnable that does one of two unrelated jobs, chosen by classId: on MainActivity it sends
 * fragment message 1 and starts the download; on MfPlayerActivity it flips the controls according
 * to currentSeen.
 */
package app.shortcuts.view.activity

import androidx.appcompat.app.AppCompatActivity
import app.shortcuts.MainApplication

/**
 * classId 0 expects a MainActivity as target; any other value expects a MfPlayerActivity.
 */
class StartDownloadOrToggleControlRunnable(private val target: AppCompatActivity,private val  classId:Int) :
    Runnable {
    override fun run() {
        when( this.classId){
        0 ->{
            (target as MainActivity).apply {
                // onFragmentMessage(1) is called first, even when no download proxy exists.
                onFragmentMessage(1)
                // The download starts only when the application is a MainApplication with a
                // service proxy.
                (application as? MainApplication)?.downloadServiceProxy?.startDownload()
            }
        }
        else ->{
            (target as MfPlayerActivity).apply{
                // Toggles the controls: states in which they are shown hide them, and all other
                // states show them.
                val visible: Boolean = when (currentSeen) {
                    MFSeen.sAlive, MFSeen.sRunControl, MFSeen.sActionDown, MFSeen.sActionMove -> true
                    MFSeen.sHideControl, MFSeen.sActionUp, MFSeen.sNone, MFSeen.sNextPlay   -> false
                }
                setShowControl(!visible)

        }

        }
        }
    }
}
