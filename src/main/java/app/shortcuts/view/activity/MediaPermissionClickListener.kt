/*
 * One click listener class serves two screens: on the main activity it closes the push-permission
 * dialog and requests the three media read permissions, and on the download screen it opens
 * SettingActivity from the hosting activity.
 */
package app.shortcuts.view.activity

import android.Manifest
import android.content.Intent
import android.util.Log
import android.view.View

import app.shortcuts.view.fragment.DownloadFragment

class MediaPermissionClickListener(private val target: Any, private val classId: Int) : View.OnClickListener {

    /**
     * The clicked view is unused; only classId and target decide the action.
     */
    override fun onClick(v: View?) {
        // classId picks the target type: 0 expects a MainActivity, any other value a
        // DownloadFragment; a mismatch throws ClassCastException.
        when(classId) {
            0 -> {
                val activity = target as MainActivity
                // When no dialog is held, the request runs alone.
                val permissionPushDialog = activity.permissionPushDialog
                // The push-permission dialog is closed before the system permission prompt is
                // requested.
                if (permissionPushDialog != null) {
                    // The try covers both isShowing and dismiss, so an exception from either is
                    // swallowed and the request below still runs.
                    try {
                        if (permissionPushDialog.isShowing) {
                            permissionPushDialog.dismiss()
                        }
                    } catch (e: Exception) {
                        // Dismissing a dialog whose window is gone may throw; ignored.
                    }
                }
                // Requests the granular media permissions introduced in Android 13; request code 1
                // marks the result in onRequestPermissionsResult.
                activity.requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO), 1)
            }
            else -> {
                val fragment = target as DownloadFragment
                // Debug log only; it does not affect the navigation.
                Log.d("DownloadFragment", "openSettingActivity")
                // The hosting activity serves as the Intent context for SettingActivity.
                fragment.startActivity(Intent(fragment.activity, SettingActivity::class.java))
            }
        }

    }
}
