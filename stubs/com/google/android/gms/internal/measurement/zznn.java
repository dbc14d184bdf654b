/*
 * Stand-in for Google Analytics for Firebase (measurement), a Google service not rebuilt here: a
 * piece the shrinker merged into the app's classes.
 */
package com.google.android.gms.internal.measurement;

/** A feature flag holder: every flag is off here. */
public final class zznn {
    public static final zznn zza = new zznn();

    public zznn zza() {
        return this;
    }

    public long zzh() {
        return 0L;
    }

    public Object zzF() {
        return Boolean.FALSE;
    }
}
