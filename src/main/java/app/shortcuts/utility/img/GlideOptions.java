/*
 * Request options whose chainable setters each delegate to RequestOptions and cast the result back
 * to GlideOptions. A chain such as new GlideOptions().centerCrop().override(100) therefore stays
 * typed as GlideOptions instead of dropping to the base type. The class holds no state of its own,
 * and every setting lives in the base class. GlideRequests wraps plain options into this type
 * before storing them, and GlideRequest.apply accepts it like any other BaseRequestOptions.
 */
package app.shortcuts.utility.img;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Every cast here assumes the base method returns this instance or a clone of it, and a result of
 * any other class would throw ClassCastException.
 */
public final class GlideOptions extends RequestOptions {
    @Override
    public GlideOptions apply(BaseRequestOptions<?> options) {
        // Merges the settings made on the given options into this instance, and the argument may
        // be any BaseRequestOptions, not only GlideOptions.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public GlideOptions clone() {
        // Gives an independent copy, so shared options can be varied without changing the
        // original.
        return (GlideOptions) super.clone();
    }

    @Override
    public GlideOptions error(Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public GlideOptions fallback(Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    public GlideOptions optionalTransform(Transformation transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    public GlideOptions override(int width, int height) {
        // Target size in pixels for decoding, and GlideRequest.override() passes Integer.MIN_VALUE
        // for both dimensions to keep the source size.
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public GlideOptions transform(Transformation transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    public GlideOptions error(int id) {
        return (GlideOptions) super.error(id);
    }

    @Override
    public GlideOptions fallback(int id) {
        return (GlideOptions) super.fallback(id);
    }

    @Override
    public GlideOptions optionalTransform(Class clazz, Transformation transformation) {
        return (GlideOptions) super.optionalTransform(clazz, transformation);
    }

    @Override
    public GlideOptions override(int size) {
        // Square target, where the same value is used for both width and height, so override(64)
        // acts like override(64, 64).
        return (GlideOptions) super.override(size);
    }

    @Override
    public GlideOptions placeholder(int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @SafeVarargs
    @Override
    public final GlideOptions transform(Transformation... transformations) {
        return (GlideOptions) super.transform(transformations);
    }

    @Override
    public GlideOptions transform(Class clazz, Transformation transformation) {
        return (GlideOptions) super.transform(clazz, transformation);
    }

    @Override
    public GlideOptions autoClone() {
        // After this call, later changes act on a clone rather than on this object, so shared
        // presets can serve as a starting point.
        return (GlideOptions) super.autoClone();
    }

    @Override
    public GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public GlideOptions decode(Class clazz) {
        return (GlideOptions) super.decode(clazz);
    }

    @Override
    public GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public GlideOptions downsample(DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    /**
     * Quality used when encoding bitmaps for the disk cache, on the 0 to 100 scale of
     * Bitmap.compress.
     */
    @Override
    public GlideOptions encodeQuality(int value) {
        return (GlideOptions) super.encodeQuality(value);
    }

    @Override
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public GlideOptions format(DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    /**
     * Time in microseconds of the video frame to decode.
     */
    @Override
    public GlideOptions frame(long value) {
        return (GlideOptions) super.frame(value);
    }

    @Override
    public GlideOptions lock() {
        // Freezes these options so that further changes to this instance throw, unless autoClone
        // was called, in which case a clone is made first.
        return (GlideOptions) super.lock();
    }

    @Override
    public GlideOptions onlyRetrieveFromCache(boolean flag) {
        // When true, the load fails instead of fetching from the source if no cached copy exists.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * The optional variants apply the transformation only to resource types it supports, and leave
     * the others untouched instead of failing.
     */
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public GlideOptions priority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public <T> GlideOptions set(Option<T> option, T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public GlideOptions signature(Key key) {
        // The key is mixed into the cache key, so changing it makes cached entries for the same
        // source miss.
        return (GlideOptions) super.signature(key);
    }

    @Override
    public GlideOptions sizeMultiplier(float value) {
        // Scales the target size, so 0.5 with a 200-pixel target decodes at 100 pixels.
        return (GlideOptions) super.sizeMultiplier(value);
    }

    @Override
    public GlideOptions skipMemoryCache(boolean skip) {
        return (GlideOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public GlideOptions theme(Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public GlideOptions timeout(int value) {
        return (GlideOptions) super.timeout(value);
    }

    @Override
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Deprecated
    @SafeVarargs
    @Override
    public final GlideOptions transforms(Transformation... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }
}
