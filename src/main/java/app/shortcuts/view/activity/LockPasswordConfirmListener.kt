/*
 * Confirm handler for the pattern login dialog opened from MainActivity's lock view. It reads the
 * typed password from the dialog and checks it with the server, together with the stored user id.
 * The reply goes to LoginCheckResultHandler through LoginCheckConsumer, and errors go to
 * LoginFailureHandler through ErrorConsumer. Both handlers are given the dialog, and the result
 * handler also gets the clicked view.
 */
package app.shortcuts.view.activity

import android.util.Log
import android.view.View
import android.widget.Toast
import app.shortcuts.retrofit.RetrofitClient
import app.shortcuts.utility.dialog.UnLockPatternLoginDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Confirm handler for the pattern login dialog. The dialog is read from the clicked view's tag, so
 * nothing happens when the tag holds something else.
 */
class LockPasswordConfirmListener(private val activity: MainActivity, private val userId:String) : View.OnClickListener{
    override fun onClick(v: View?) {
        Log.d("MainActivity", "lockCheck: onClick Ok!!!")
        // The same view v is later handed to LoginCheckResultHandler.
        val dialog: UnLockPatternLoginDialog? = v?.tag as? UnLockPatternLoginDialog
        dialog?.apply {
            try {
                // An empty password is rejected with a toast, without a network call.
                if (this.password.isEmpty()) {
                    activity.run {
                        Toast.makeText(
                            this, "비밀번호를 입력해주세요.", Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // The login check runs on the io scheduler; the success and failure callbacks
                    // run on the main thread.
                    val disposable = RetrofitClient.mainService.loginCheck(userId, password, "login")
                        .subscribeOn(
                            Schedulers.io()
                        ).observeOn(AndroidSchedulers.mainThread()).subscribe(LoginCheckConsumer(
                            LoginCheckResultHandler(activity, this, v), 0
                        )
                        ,
                            ErrorConsumer(LoginFailureHandler(this, userId, activity))

                        )
                    // Tracked in the activity's disposables together with its other requests.
                    activity.disposables.add(disposable)
                    Log.d(
                        "MainActivity",
                        "lockCheck33333333333:/// " + activity.disposables + " ////  ) "
                    )
                }
            } catch (e: Exception) {
                // Catches only what is thrown while reading the password or building and
                // subscribing the request; failures of the network call itself arrive at the
                // ErrorConsumer instead.
                e.printStackTrace()
            }
        }
        
    }
}
