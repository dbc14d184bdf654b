package app.shortcuts.utility.img;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {
    public static GlideRequests with(Context context) {
        // The cast fails with ClassCastException unless Glide.with returns a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }
}
