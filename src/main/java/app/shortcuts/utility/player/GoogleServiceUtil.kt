/*
 * Asks GoogleApiAvailability, using the activity's application context, whether Play services can
 * be used.
 */
package app.shortcuts.utility.player

import android.app.Activity

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * True only when Play services report SUCCESS (0). With no activity, it returns true.
 */
fun checkPlayServices(activity: Activity?): Boolean {
    var result = true
    activity?.applicationContext?.let { applicationContext ->
        val googleApi = GoogleApiAvailability.getInstance()
        // Codes such as SERVICE_MISSING or SERVICE_VERSION_UPDATE_REQUIRED all count as
        // unavailable.
        val googleApiAvailability = googleApi.isGooglePlayServicesAvailable(applicationContext)
        if (googleApiAvailability != ConnectionResult.SUCCESS) {
            result = false
        }
    }

    return result
}
