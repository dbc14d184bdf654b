/*
 * Stand-in for Picasso, whose served version hides the members the first commit's slide view
 * reaches: a load into an image view. Resource images are set at once, cropped or fitted as asked.
 */
package com.squareup.picasso;


import android.net.Uri;
import android.widget.ImageView;

public class RequestCreator {
    private final Picasso picasso;
    public boolean deferred;
    public final Request.Builder data;

    public RequestCreator(Picasso picasso, Uri uri, int resourceId) {
        this.picasso = picasso;
        this.data = new Request.Builder(resourceId);
    }

    public void into(ImageView target, Callback callback) {
        if (data.centerCrop) {
            target.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (data.centerInside) {
            target.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (deferred) {
            target.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        try {
            // Set at once on the calling thread and the uri is never used, while Picasso loads the
            // uri or resource asynchronously.
            target.setImageResource(data.resourceId);
        } catch (RuntimeException e) {
            if (callback != null) callback.onError(e);
            return;
        }
        if (callback != null) callback.onSuccess();
    }
}
