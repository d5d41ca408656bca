package com.vallerio.david.gallery.baseClass;

import android.content.Context;
import android.net.Uri;

import com.a.a.g.g;
import com.a.a.k;
import com.a.a.l;

/**
 * Typed wrapper so that load, option and listener calls keep returning ImageRequestBuilder with
 * its TranscodeType.
 */
public class ImageRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {

    /**
     * Package-private, so only classes in this package, such as ImageRequestManager.asType, can
     * construct it.
     */
    ImageRequestBuilder(com.a.a.e_2 glide, l lVar, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, lVar, transcodeClass, context);
    }

    /**
     * The raw overrides below delegate to the typed methods, which call super, so none of them
     * recurses.
     */
    @Override
    public k a(Uri uri) {
        return this.loadUri(uri);
    }

    @Override
    public k a(com.a.a.g.f listener) {
        return this.addListener(listener);
    }

    @Override
    public k a(g options) {
        return this.applyOptions(options);
    }

    @Override
    public k a(Object model) {
        return this.loadObject(model);
    }

    @Override
    public k a(String string) {
        return this.loadString(string);
    }

    @Override
    public k b() {
        return this.cloneBuilder();
    }

    @Override
    public k b(com.a.a.g.f thumbnail) {
        return this.addThumbnail(thumbnail);
    }

    public ImageRequestBuilder<TranscodeType> loadUri(Uri uri) {
        return (ImageRequestBuilder<TranscodeType>)super.a(uri);
    }

    public ImageRequestBuilder<TranscodeType> applyOptions(g options) {
        return (ImageRequestBuilder<TranscodeType>)super.a(options);
    }

    public ImageRequestBuilder<TranscodeType> loadObject(Object model) {
        return (ImageRequestBuilder<TranscodeType>)super.a(model);
    }

    public ImageRequestBuilder<TranscodeType> loadString(String string) {
        return (ImageRequestBuilder<TranscodeType>)super.a(string);
    }

    public ImageRequestBuilder<TranscodeType> addListener(com.a.a.g.f<TranscodeType> listener) {
        return (ImageRequestBuilder<TranscodeType>)super.a(listener);
    }

    /**
     * clone and cloneBuilder both return the result of super.b().
     */
    @Override
    public Object clone() {
        return this.cloneBuilder();
    }

    public ImageRequestBuilder<TranscodeType> cloneBuilder() {
        return (ImageRequestBuilder<TranscodeType>)super.b();
    }

    public ImageRequestBuilder<TranscodeType> addThumbnail(com.a.a.g.f<TranscodeType> thumbnail) {
        return (ImageRequestBuilder<TranscodeType>)super.b(thumbnail);
    }
}
