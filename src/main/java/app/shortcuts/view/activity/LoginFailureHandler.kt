/*
 * Reports a failed server connection during lock-screen login. It logs the user id, shows a long
 * toast, and puts a failure text into the dialog's comment area, which it then makes visible. The
 * argument passed in is ignored.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.widget.Toast

import app.shortcuts.utility.dialog.UnLockPatternLoginDialog

class LoginFailureHandler(
    private val dlg: UnLockPatternLoginDialog,
    private val userID: String,
    private val activity: MainActivity
):(Any) -> Unit {
    override fun invoke(p: Any) {
        try {
            Log.d("MainActivity", "lockCheck:$userID////  ) ")
            Toast.makeText(
                activity, "서버와의 연결이 실패하였습니다...", Toast.LENGTH_LONG
            ).show()
            dlg.setFailComment("서버와의 연결이 실패하였습니다.")
            dlg.setVisibilityFailComment(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
