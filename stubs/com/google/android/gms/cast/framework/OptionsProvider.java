/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the app's
 * provider of its cast options, named in the manifest.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
