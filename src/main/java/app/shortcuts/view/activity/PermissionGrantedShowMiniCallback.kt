/*
 * When the permission is granted and video data exists, releases the player with an action that
 * hands that data to the mini player; otherwise nothing happens.
 */
package app.shortcuts.view.activity

import com.gun0912.tedpermission.TedPermissionResult

class PermissionGrantedShowMiniCallback(
    private val activity: MfPlayerActivity
) : (TedPermissionResult) -> Unit {
    override fun invoke(
        it: TedPermissionResult
    ) {
        if (it.isGranted)
            activity.playVideoData?.let { data ->
                activity.releasePlayer(
                    ShowMiniPlayerAction(
                        activity,
                        data
                    )
                )
            }
    }
}
