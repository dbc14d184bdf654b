/*
 * Handles the server's answer to a lock-screen password login. A status containing ok clears the
 * IsAppLock preference, hides the lock layout and dismisses the dialog. Any other status that
 * carries a message shows that message and resets the dialog's password field.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.view.View
import android.widget.Toast

import app.shortcuts.model.AppConfigure
import app.shortcuts.model.gson.RetLoginCheck
import app.shortcuts.utility.dialog.UnLockPatternLoginDialog

/**
 * LoginCheckResultHandler
 * 로그인 서버 검증 결과 처리 핸들러
 */
class LoginCheckResultHandler(
    private val activity: MainActivity, private val dlg: UnLockPatternLoginDialog, view: View
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        // A non-RetLoginCheck argument throws here, outside the try, so the catch below does not
        // cover it.
        val retLoginCheck = p as RetLoginCheck
        Log.d("MainActivity", "lockCheck111111:$retLoginCheck///////  ) ")
        try {
            // The test is a case-insensitive substring match, so a status of OK or Ok_Login both
            // count as success.
            if (retLoginCheck.status.contains("ok", ignoreCase = true)
            ) {
                // apply writes the preference asynchronously; the lock layout is hidden right
                // after, without waiting for the write.
                AppConfigure.preferences.edit().putBoolean("IsAppLock", false)
                    .apply()
                activity.lockViewLayout?.visibility = View.GONE
                dlg.dismiss()
                Log.d("MainActivity", "lockCheck111111:$retLoginCheck///////  ) ")
            } else {
                // A failed status with a null message changes nothing on screen.
                if (retLoginCheck.msg != null) {
                    Toast.makeText(activity, retLoginCheck.msg, Toast.LENGTH_LONG).show()
                    dlg.setFailComment("비밀번호가 틀렸습니다. 다시 입력해주세요.")
                    dlg.binding.lockResetLoginPassword.setText("")
                    dlg.setVisibilityFailComment(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.d("MainActivity", "lockCheck2222222:$retLoginCheck///////  ) ")
    }
}
