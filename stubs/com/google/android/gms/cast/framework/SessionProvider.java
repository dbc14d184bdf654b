/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: a provider
 * of sessions other than cast ones.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
