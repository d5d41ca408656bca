/*
 * Glide RequestManager subclass that hands out ImageRequestBuilder instances and stores its
 * default options as ImageRequestOptions. The raw as and load overrides forward to typed methods,
 * and asType builds the builder directly. The casts in asBitmap, asDrawable and loadString succeed
 * only when the superclass creates its builders through the overridden as(Class).
 */
package com.vallerio.david.gallery.baseClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // A plain RequestOptions is copied onto a fresh ImageRequestOptions through withOptions,
        // so the stored options keep the subclass type. An ImageRequestOptions instance is stored
        // as given.
        if (!(requestOptions instanceof ImageRequestOptions)) {
            requestOptions = new ImageRequestOptions().withOptions(requestOptions);
        }
        super.setRequestOptions(requestOptions);
    }

    @Override
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>)super.asBitmap();
    }

    @Override
    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>)super.asDrawable();
    }

    /**
     * Built directly rather than through super, passing the base class's glide and context fields along
     * unchanged.
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public RequestBuilder load(String string) {
        return this.loadString(string);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // The raw Class is passed through unchecked, so the builder's type argument is whatever
        // the caller supplied.
        return this.asType(resourceClass);
    }

    public ImageRequestBuilder<Drawable> loadString(String string) {
        return (ImageRequestBuilder<Drawable>)super.load(string);
    }
}
