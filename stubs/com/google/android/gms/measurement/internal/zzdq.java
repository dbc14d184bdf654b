/*
 * Stand-in for Google Analytics for Firebase (measurement), a Google service not rebuilt here: a
 * piece the shrinker merged into the app's classes.
 */
package com.google.android.gms.measurement.internal;

public interface zzdq {
    Object zza();
}
