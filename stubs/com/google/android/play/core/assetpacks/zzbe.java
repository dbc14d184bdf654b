/*
 * Stand-in for Play Core asset packs, a Google service not rebuilt here: a piece the shrinker
 * merged into the app's classes.
 */
package com.google.android.play.core.assetpacks;

public interface zzbe {
    int zza(int i);
}
