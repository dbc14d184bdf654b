/*
 * Stand-in for Google's cast framework and a cast device, which are not rebuilt here: the receiver
 * of the cast notification's buttons.
 */
package com.google.android.gms.cast.framework.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MediaIntentReceiver extends BroadcastReceiver {
    public static final String ACTION_SKIP_NEXT = "com.google.android.gms.cast.framework.action.SKIP_NEXT";
    public static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK";
    public static final String ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING";

    /**
     * Does nothing here, while the real receiver acts on the current session's media for these
     * actions.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
