package com.vallerio.david.gallery.baseClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.a.a.d.h;
import com.a.a.d.m;
import com.a.a.g.g;
import com.a.a.k;
import com.a.a.l;

public class ImageRequestManager extends l {
    public ImageRequestManager(com.a.a.e_2 glide, h lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Options of any other type are first copied into a new ImageRequestOptions. The stored
     * options then always have this type, so their typed casts hold.
     */
    @Override
    protected void a(g requestOptions) {
        if (!(requestOptions instanceof ImageRequestOptions)) {
            requestOptions = new ImageRequestOptions().withOptions(requestOptions);
        }
        super.a(requestOptions);
    }

    @Override
    public k f() {
        return this.asBitmap();
    }

    @Override
    public k g() {
        return this.asDrawable();
    }

    public ImageRequestBuilder<Bitmap> asBitmap() {
        return (ImageRequestBuilder<Bitmap>)super.f();
    }

    public ImageRequestBuilder<Drawable> asDrawable() {
        return (ImageRequestBuilder<Drawable>)super.g();
    }

    /**
     * Built directly rather than through super, passing the base class's a and b fields along
     * unchanged.
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> asType(Class<ResourceType> resourceClass) {
        return new ImageRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    @Override
    public k a(String string) {
        return this.loadString(string);
    }

    @Override
    public k a(Class resourceClass) {
        return this.asType(resourceClass);
    }

    public ImageRequestBuilder<Drawable> loadString(String string) {
        return (ImageRequestBuilder<Drawable>)super.a(string);
    }
}
