/*
 * Stand-in for Google Play services, which this machine does not have.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    public static final int SERVICE_MISSING = 1;
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** Google Play services are missing on this device. */
    public int isGooglePlayServicesAvailable(Context context) {
        // Fixed here whatever the device has, while the real call checks the installed services.
        return SERVICE_MISSING;
    }
}
