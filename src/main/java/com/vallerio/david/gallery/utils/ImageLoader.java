/*
 * Singleton front end over the app's typed Glide request builder. load shows a URL in an
 * ImageView. loadUrl and loadUri fetch a bitmap for a listener through deliver. loadFile shows a
 * file and also hands the bitmap to the context when that context listens. Each call starts a
 * bitmap request whose result arrives through a Glide target, not as a return value.
 */
package com.vallerio.david.gallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.vallerio.david.gallery.application.App;
import com.vallerio.david.gallery.baseClass.ImageRequestBuilder;
import com.vallerio.david.gallery.baseClass.ImageRequestOptions;

import java.io.File;

/**
 * Loads images through the app's typed Glide requests.
 */
public class ImageLoader {
    private static ImageLoader instance = null;

    public interface ImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    public static ImageLoader getInstance() {
        // The instance is created on first use and kept for the rest of the process.
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(ImageView imageView, String url) {
        com.vallerio.david.gallery.baseClass.ImageLoader.with(imageView.getContext()).asBitmap().loadString(url).into(imageView);
    }

    public void loadUrl(ImageLoadListener listener, String url) {
        // The application context is used here rather than a view's, so the request is not tied to
        // any activity.
        deliver(com.vallerio.david.gallery.baseClass.ImageLoader.with(App.getInstance()).asBitmap().loadString(url), listener);
    }

    public void loadUri(Uri uri, ImageLoadListener listener) {
        deliver(com.vallerio.david.gallery.baseClass.ImageLoader.with(App.getInstance()).asBitmap().loadUri(uri), listener);
    }

    /**
     * The file's modification time is part of the cache key, so an edited file is read again. A
     * context that listens for images also gets the bitmap.
     */
    public void loadFile(final Context context, ImageView imageView, File file) {
        com.vallerio.david.gallery.baseClass.ImageLoader.with(context).asBitmap().loadObject(file)
                .applyOptions(new ImageRequestOptions().withSignature(new ObjectKey(file.lastModified())))
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        super.onResourceReady(bitmap, transition);
                        // The superclass shows the bitmap in the view first; then the context, if
                        // it implements ImageLoadListener, gets the same bitmap.
                        if (context instanceof ImageLoadListener) {
                            ((ImageLoadListener) context).onImageLoaded(bitmap);
                        }
                    }
                });
    }

    private void deliver(ImageRequestBuilder<Bitmap> request, final ImageLoadListener listener) {
        // The target only forwards a ready bitmap; onLoadFailed is not overridden, so a failed
        // load never calls the listener.
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                listener.onImageLoaded(bitmap);
            }
        });
    }
}
