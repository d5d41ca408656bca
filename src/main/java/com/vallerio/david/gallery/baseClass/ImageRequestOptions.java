package com.vallerio.david.gallery.baseClass;

import android.graphics.Bitmap;

import com.a.a.c.d.a.j;
import com.a.a.c.h;
import com.a.a.c.i;
import com.a.a.c.m;
import com.a.a.g.g;
import com.a.a.i_2;

/**
 * Overrides the base setters so that chained calls keep the ImageRequestOptions type. Each
 * override forwards to a typed wrapper, and the wrapper calls the base method.
 */
public final class ImageRequestOptions extends g implements Cloneable {
    /**
     * The casts in this class hold only if the base returns an ImageRequestOptions.
     * ImageRequestManager wraps incoming options into this type for that reason.
     */
    public final ImageRequestOptions copyOptions() {
        return (ImageRequestOptions)super.a();
    }

    public final ImageRequestOptions copyNoAnimate() {
        return (ImageRequestOptions)super.d();
    }

    public final ImageRequestOptions copyNoTransform() {
        return (ImageRequestOptions)super.e();
    }

    public final ImageRequestOptions copyOnlyRetrieve() {
        return (ImageRequestOptions)super.f();
    }

    public final ImageRequestOptions copyNoCache() {
        return (ImageRequestOptions)super.g();
    }

    public final ImageRequestOptions copySkipMemory() {
        return (ImageRequestOptions)super.h();
    }

    /**
     * Each base-typed entry point delegates to the matching typed method, and that method calls
     * super. This means no override calls itself.
     */
    @Override
    public g a() {
        return this.copyOptions();
    }

    @Override
    public g a(float sizeMultiplier) {
        return this.withSizeMultiplier(sizeMultiplier);
    }

    @Override
    public g a(int width, int height) {
        return this.withSize(width, height);
    }

    @Override
    public g a(j downsampleStrategy) {
        return this.withDownsample(downsampleStrategy);
    }

    @Override
    public g a(i option, Object value) {
        return this.withOption(option, value);
    }

    @Override
    public g a(m transformation) {
        return this.withBitmapTransform(transformation);
    }

    @Override
    public g a(g options) {
        return this.withOptions(options);
    }

    @Override
    public g a(i_2 signature) {
        return this.withSignature(signature);
    }

    @Override
    public g a(boolean flag) {
        return this.withFlag(flag);
    }

    @Override
    public g b(com.a.a.c.b.i strategy) {
        return this.withDiskCacheStrategy(strategy);
    }

    @Override
    public g b(h resourceDecoder) {
        return this.withResourceDecoder(resourceDecoder);
    }

    @Override
    public g b(Class resourceClass) {
        return this.withResourceClass(resourceClass);
    }

    @Override
    public g b(boolean enabled) {
        return this.withTransformsEnabled(enabled);
    }
    
    public final ImageRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return (ImageRequestOptions)super.a(sizeMultiplier);
    }

    public final ImageRequestOptions withSize(int width, int height) {
        return (ImageRequestOptions)super.a(width, height);
    }

    public final ImageRequestOptions withDownsample(j downsampleStrategy) {
        return (ImageRequestOptions)super.a(downsampleStrategy);
    }

    /**
     * The generic signature ties value to the option's type. The raw override a(i, Object) does
     * not check this.
     */
    public final <T> ImageRequestOptions withOption(i<T> option, T value) {
        return (ImageRequestOptions)super.a(option, value);
    }

    public final ImageRequestOptions withBitmapTransform(m<Bitmap> transformation) {
        return (ImageRequestOptions)super.a(transformation);
    }

    public final ImageRequestOptions withOptions(g options) {
        return (ImageRequestOptions)super.a(options);
    }

    public final ImageRequestOptions withSignature(i_2 signature) {
        return (ImageRequestOptions)super.a(signature);
    }

    public final ImageRequestOptions withDiskCacheStrategy(com.a.a.c.b.i strategy) {
        return (ImageRequestOptions)super.b(strategy);
    }

    public final ImageRequestOptions withResourceDecoder(h resourceDecoder) {
        return (ImageRequestOptions)super.b(resourceDecoder);
    }

    public final ImageRequestOptions withResourceClass(Class<?> resourceClass) {
        return (ImageRequestOptions)super.b(resourceClass);
    }

    public final ImageRequestOptions withFlag(boolean flag) {
        return (ImageRequestOptions)super.a(flag);
    }

    /**
     * clone and copyOptions return the same result, so Cloneable copies go through the same base
     * call.
     */
    @Override
    public Object clone() {
        return this.copyOptions();
    }

    @Override
    public g d() {
        return this.copyNoAnimate();
    }

    public final ImageRequestOptions withTransformsEnabled(boolean enabled) {
        return (ImageRequestOptions)super.b(enabled);
    }

    @Override
    public g e() {
        return this.copyNoTransform();
    }

    @Override
    public g f() {
        return this.copyOnlyRetrieve();
    }

    @Override
    public g g() {
        return this.copyNoCache();
    }

    @Override
    public g h() {
        return this.copySkipMemory();
    }
}
