/*
 * RequestOptions subclass that keeps the ImageRequestOptions type through fluent chains. Each
 * overridden setter or flag method (override, priority, lock, clone and the rest) forwards to a
 * final typed method, named with* or copy*. That method calls the superclass version and casts its
 * result back. The casts hold as long as the superclass returns this object or a clone of it.
 * ImageRequestManager.setRequestOptions uses withOptions to turn plain options into this type.
 */
package com.vallerio.david.gallery.baseClass;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Only copyOptions goes through clone. The other copy* methods return whatever the matching
     * superclass call returns, exactly as the with* methods do.
     */
    public final ImageRequestOptions copyOptions() {
        return (ImageRequestOptions)super.clone();
    }

    public final ImageRequestOptions copyNoAnimate() {
        return (ImageRequestOptions)super.dontAnimate();
    }

    public final ImageRequestOptions copyNoTransform() {
        return (ImageRequestOptions)super.dontTransform();
    }

    public final ImageRequestOptions copyNoHardwareConfig() {
        return (ImageRequestOptions)super.disallowHardwareConfig();
    }

    public final ImageRequestOptions copyLocked() {
        return (ImageRequestOptions)super.lock();
    }

    public final ImageRequestOptions copyAutoClone() {
        return (ImageRequestOptions)super.autoClone();
    }

    @Override
    public RequestOptions sizeMultiplier(float sizeMultiplier) {
        // Worked path: options.sizeMultiplier(0.5f) runs this override, then
        // withSizeMultiplier(0.5f), then super.sizeMultiplier(0.5f), whose result is cast back. If
        // withSizeMultiplier called this.sizeMultiplier instead of super, the two would call each
        // other until the stack overflows.
        return this.withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions override(int width, int height) {
        return this.withSize(width, height);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return this.withDownsample(downsampleStrategy);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return this.withOption(option, value);
    }

    @Override
    public RequestOptions transform(Transformation transformation) {
        // The raw Transformation is handed to withBitmapTransform, whose parameter is
        // Transformation<Bitmap>, with no check of what it transforms.
        return this.withBitmapTransform(transformation);
    }

    @Override
    public RequestOptions apply(RequestOptions options) {
        // Goes through withOptions, the method ImageRequestManager.setRequestOptions calls on a
        // fresh instance to carry plain options over into this type.
        return this.withOptions(options);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return this.withPriority(priority);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean skip) {
        return this.withSkipMemoryCache(skip);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return this.withDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions signature(Key signature) {
        return this.withSignature(signature);
    }

    @Override
    public RequestOptions decode(Class resourceClass) {
        // decode takes a raw Class and withResourceClass accepts any Class<?>, so nothing here
        // restricts which resource type is requested.
        return this.withResourceClass(resourceClass);
    }

    @Override
    public RequestOptions onlyRetrieveFromCache(boolean onlyRetrieve) {
        return this.withOnlyRetrieveFromCache(onlyRetrieve);
    }
    
    public final ImageRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions)super.sizeMultiplier(sizeMultiplier);
    }

    public final ImageRequestOptions withSize(int width, int height) {
        return (ImageRequestOptions)super.override(width, height);
    }

    public final ImageRequestOptions withDownsample(DownsampleStrategy downsampleStrategy) {
        return (ImageRequestOptions)super.downsample(downsampleStrategy);
    }

    /**
     * The generic signature ties value to the option's type. The raw override set(Option, Object) does
     * not check this.
     */
    public final <T> ImageRequestOptions withOption(Option<T> option, T value) {
        return (ImageRequestOptions)super.set(option, value);
    }

    public final ImageRequestOptions withBitmapTransform(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.transform(transformation);
    }

    public final ImageRequestOptions withOptions(RequestOptions options) {
        return (ImageRequestOptions)super.apply(options);
    }

    public final ImageRequestOptions withPriority(Priority priority) {
        return (ImageRequestOptions)super.priority(priority);
    }

    public final ImageRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions)super.diskCacheStrategy(strategy);
    }

    public final ImageRequestOptions withSignature(Key signature) {
        return (ImageRequestOptions)super.signature(signature);
    }

    public final ImageRequestOptions withResourceClass(Class<?> resourceClass) {
        return (ImageRequestOptions)super.decode(resourceClass);
    }

    public final ImageRequestOptions withSkipMemoryCache(boolean skip) {
        return (ImageRequestOptions)super.skipMemoryCache(skip);
    }

    @Override
    public RequestOptions clone() {
        // clone forwards to copyOptions, so cloning keeps the ImageRequestOptions type as long as
        // super.clone preserves the runtime class.
        return this.copyOptions();
    }

    @Override
    public RequestOptions dontAnimate() {
        return this.copyNoAnimate();
    }

    public final ImageRequestOptions withOnlyRetrieveFromCache(boolean onlyRetrieve) {
        return (ImageRequestOptions)super.onlyRetrieveFromCache(onlyRetrieve);
    }

    @Override
    public RequestOptions dontTransform() {
        return this.copyNoTransform();
    }

    @Override
    public RequestOptions disallowHardwareConfig() {
        return this.copyNoHardwareConfig();
    }

    @Override
    public RequestOptions lock() {
        // lock and autoClone forward to copyLocked and copyAutoClone, which cast the super result
        // to this type like every other typed method.
        return this.copyLocked();
    }

    @Override
    public RequestOptions autoClone() {
        return this.copyAutoClone();
    }
}
