/*
 * Subclass of Glide's RequestOptions whose overrides each call the parent and cast the result
 * back, so chains of option calls keep the GlideRequestOptions type. The class and every method
 * are final, and GlideRequestManager.setRequestOptions converts plain RequestOptions into this
 * type. The casts assume the parent returns this object or a clone of it.
 */
package app.image.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Copies every option that is set in other over the matching option here, and keeps the
     * options that other leaves unset.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions apply(@NonNull RequestOptions other) {
        return (GlideRequestOptions)super.apply(other);
    }

    /**
     * After this call, a change to these options is made on a copy instead of throwing, as it
     * would after lock.
     */
    @Override
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions)super.autoClone();
    }

    /**
     * Scales the image to fill the requested size and crops what overflows. Unlike
     * optionalCenterCrop, this form fails for resource types that have no matching transformation.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions)super.centerCrop();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions)super.centerInside();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions)super.circleCrop();
    }

    /**
     * Copies the options, so changes to the copy leave this object untouched; the copy starts
     * unlocked even if this one is locked.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }

    /**
     * Sets the resource class that decoding must produce, for example Bitmap.class.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions)super.decode(resourceClass);
    }

    /**
     * Keeps decoded bitmaps out of the hardware config, so their pixels stay readable and drawable
     * in software.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions)super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.diskCacheStrategy(strategy);
    }

    /**
     * Turns off transitions such as cross-fades for loads that use these options.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions)super.dontAnimate();
    }

    /**
     * Removes every transformation set so far, including crops.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions)super.dontTransform();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions)super.encodeFormat(format);
    }

    /**
     * Quality from 0 to 100 for bitmaps encoded into the cache; it matters for lossy formats set
     * with encodeFormat.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
        return (GlideRequestOptions)super.encodeQuality(quality);
    }

    /**
     * Shown when the load fails; fallback covers a null model, and placeholder is shown while
     * loading.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions)super.error(resourceId);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions error(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.error(drawable);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions fallback(@DrawableRes int resourceId) {
        return (GlideRequestOptions)super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions fallback(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.fallback(drawable);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions fitCenter() {
        return (GlideRequestOptions)super.fitCenter();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions format(@NonNull DecodeFormat format) {
        return (GlideRequestOptions)super.format(format);
    }

    /**
     * Time in microseconds of the video frame to decode; negative values are outside the declared
     * range.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions frame(@IntRange(from = 0L) long value) {
        return (GlideRequestOptions)super.frame(value);
    }

    /**
     * Makes the options immutable, so further changes throw instead of altering shared defaults.
     */
    @Override
    public final GlideRequestOptions lock() {
        return (GlideRequestOptions)super.lock();
    }

    /**
     * With true, a load that misses every cache fails rather than fetching from the source.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions)super.onlyRetrieveFromCache(flag);
    }

    /**
     * Like centerCrop, but skipped rather than failing for resource types with no matching
     * transformation.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions)super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions)super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions)super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions)super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public final GlideRequestOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    public final <T extends java.lang.Object> GlideRequestOptions optionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideRequestOptions)super.optionalTransform(resourceClass, transformation);
    }

    /**
     * One size serves as both width and height, so override(200) requests 200 by 200.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions override(int size) {
        return (GlideRequestOptions)super.override(size);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions)super.override(width, height);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions)super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions placeholder(@Nullable Drawable drawable) {
        return (GlideRequestOptions)super.placeholder(drawable);
    }

    /**
     * Orders pending loads, so a request with HIGH is favored over one with LOW.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    @CheckResult
    public final <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions)super.set(option, value);
    }

    /**
     * Becomes part of the cache key, so changing it makes a model at the same path load again
     * instead of coming from the cache.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions signature(@NonNull Key signature) {
        return (GlideRequestOptions)super.signature(signature);
    }

    /**
     * Fraction from 0 to 1 of the target size to load; 0.5 loads at half the width and height.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float value) {
        return (GlideRequestOptions)super.sizeMultiplier(value);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions)super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions theme(@Nullable Resources.Theme theme) {
        return (GlideRequestOptions)super.theme(theme);
    }

    /**
     * Timeout in milliseconds for fetching from the source, used by loaders that support it.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions timeout(@IntRange(from = 0L) int value) {
        return (GlideRequestOptions)super.timeout(value);
    }

    /**
     * Replaces any earlier transformations, whereas transforms applies several in order.
     */
    @Override
    @CheckResult
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.transform(transformation);
    }

    @Override
    @CheckResult
    public final <T extends java.lang.Object> GlideRequestOptions transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideRequestOptions)super.transform(resourceClass, transformation);
    }

    /**
     * Applies the given transformations in order as one combined transformation.
     */
    @SafeVarargs
    @Override
    @CheckResult
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap> ... transformations) {
        return (GlideRequestOptions)super.transforms(transformations);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions)super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public final GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestOptions)super.useUnlimitedSourceGeneratorsPool(flag);
    }
}
