/*
 * Request manager that hands out GlideRequest builders instead of plain RequestBuilder ones, so
 * every load started from it can use the chained GlideRequest setters. as() is the one place that
 * constructs builders, and the asX, load and download methods cast whatever the base class
 * returns, so they rely on it building through as(). Default options are stored as GlideOptions
 * for the same reason. Manager-level calls return GlideRequests so that chaining keeps working.
 */
package app.shortcuts.utility.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public final class GlideRequests extends RequestManager {
    /**
     * Passes everything to RequestManager, which keeps the glide and context values in the fields
     * that as() reads.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> listener) {
        return (GlideRequests) super.addDefaultRequestListener(listener);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds a fresh GlideRequest on every call, bound to this manager, so no two loads share
        // a builder.
        return new GlideRequest<ResourceType>(this.glide, this, resourceClass, this.context);
    }

    /**
     * synchronized is not inherited by overrides, so it is declared here for this method to hold
     * the manager's lock while it runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions options) {
        return (GlideRequests) super.applyDefaultRequestOptions(options);
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    @Override
    public GlideRequest<File> download(Object o) {
        // Loads the model as a File, fetching it into the cache without decoding it into an image.
        return (GlideRequest) super.download(o);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer id) {
        return (GlideRequest) super.load(id);
    }

    @Deprecated
    @Override
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] bytes) {
        return (GlideRequest) super.load(bytes);
    }

    // Wraps plain options in GlideOptions so that the generated request types are kept
    @Override
    public void setRequestOptions(RequestOptions toSet) {
        // Options already of this type are stored as given, while anything else is merged into a
        // new GlideOptions, so plain RequestOptions with centerCrop keep that setting.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @Override
    public GlideRequest<Drawable> load(Object o) {
        // Like the typed overloads, this produces a Drawable request, so call asBitmap or asFile
        // first to get another resource.
        return (GlideRequest) super.load(o);
    }

    /**
     * Also synchronized, and unlike applyDefaultRequestOptions, which merges into the current
     * defaults, this replaces them.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions options) {
        return (GlideRequests) super.setDefaultRequestOptions(options);
    }
}
