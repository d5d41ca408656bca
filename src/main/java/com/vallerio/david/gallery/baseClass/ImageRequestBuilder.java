/*
 * Glide RequestBuilder subclass that keeps the ImageRequestBuilder type through chained calls.
 * Each overridden raw method (load, apply, listener, clone) forwards to a typed method of its own.
 * That typed method calls the superclass version and casts the result back. The casts hold as long
 * as the superclass returns this builder or a clone of it.
 */
package com.vallerio.david.gallery.baseClass;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are created only from this package, as
     * ImageRequestManager.asType does.
     */
    ImageRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return this.loadUri(uri);
    }

    @Override
    public RequestBuilder apply(RequestOptions options) {
        return this.applyOptions(options);
    }

    @Override
    public RequestBuilder load(Object model) {
        return this.loadObject(model);
    }

    @Override
    public RequestBuilder load(String string) {
        return this.loadString(string);
    }

    @Override
    public RequestBuilder listener(RequestListener listener) {
        return this.withListener(listener);
    }

    public ImageRequestBuilder<TranscodeType> loadUri(Uri uri) {
        // Typed methods must call super, not the overridden method. load(Uri) forwards here, so
        // calling this.load would recurse until the stack overflows.
        return (ImageRequestBuilder<TranscodeType>)super.load(uri);
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(RequestOptions options) {
        return (ImageRequestBuilder<TranscodeType>)super.apply(options);
    }

    public ImageRequestBuilder<TranscodeType> loadObject(Object model) {
        return (ImageRequestBuilder<TranscodeType>)super.load(model);
    }

    public ImageRequestBuilder<TranscodeType> loadString(String string) {
        return (ImageRequestBuilder<TranscodeType>)super.load(string);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        // Unlike the others, addListener is overridden with a covariant return and needs no raw
        // counterpart.
        return (ImageRequestBuilder<TranscodeType>)super.addListener(listener);
    }

    /**
     * clone and cloneBuilder both return the result of super.clone().
     */
    @Override
    public RequestBuilder clone() {
        return this.cloneBuilder();
    }

    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>)super.clone();
    }

    public ImageRequestBuilder<TranscodeType> withListener(RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder<TranscodeType>)super.listener(listener);
    }
}
