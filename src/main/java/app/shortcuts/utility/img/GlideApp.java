/*
 * Fetches Glide's request manager for a context or view and casts it to GlideRequests, so a
 * manager of any other class throws ClassCastException.
 */
package app.shortcuts.utility.img;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

public final class GlideApp {
    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests with(View view) {
        return (GlideRequests) Glide.with(view);
    }
}
