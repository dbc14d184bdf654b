/*
 * Click listener that does one of two unrelated things. For MainActivity it closes the
 * push-permission dialog if it is up and then asks the system for write-storage permission; for
 * MfPlayerActivity it calls onTouchNextView.
 */
package app.shortcuts.view.activity

import android.Manifest
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity

class StoragePermissionClickListener(private val target: AppCompatActivity, private val classId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // classId picks the target type: 0 expects a MainActivity, any other value an
        // MfPlayerActivity; a mismatch throws ClassCastException.
        when(classId) {
            0 -> {
                val activity = target as MainActivity
                // Read once into a local so the null check and the calls below use the same
                // dialog.
                val permissionPushDialog = activity.permissionPushDialog
                // The push-permission dialog is closed before the system permission prompt is
                // requested.
                if (permissionPushDialog != null) {
                    try {
                        if (permissionPushDialog.isShowing) {
                            permissionPushDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        // Dismissing a dialog whose window is gone may throw; ignored.
                    }
                }
                // Request code 1 is what onRequestPermissionsResult receives for this request.
                activity.requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                // requestPermissions returns without waiting, so this log runs before the user
                // answers.
                Log.d("MainActivity", "VERSION_CODES : M1")
            }
            else -> {
                val activity = target as MfPlayerActivity
                // The player branch ignores the clicked view and only calls onTouchNextView.
                activity.onTouchNextView()
            }
        }

    }
}
