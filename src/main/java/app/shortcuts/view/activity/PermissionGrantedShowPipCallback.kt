/*
 * Handles a TedPermissionResult for one MfPlayerActivity; the activity given at construction is
 * both the one released and the one the ShowMiniPlayerPipAction is built on.
 */
package app.shortcuts.view.activity

import com.gun0912.tedpermission.TedPermissionResult

/**
 * After permission is granted, releases the player and then enters picture-in-picture.
 */
class PermissionGrantedShowPipCallback(
    private val activity: MfPlayerActivity
) : (TedPermissionResult) -> Unit {
    override fun invoke(
        it: TedPermissionResult
    ) {
        // Does nothing without play data, even when permission is granted.
        if (it.isGranted && activity.playVideoData != null)
            activity.releasePlayer(
                ShowMiniPlayerPipAction(activity)
            )
    }
}
