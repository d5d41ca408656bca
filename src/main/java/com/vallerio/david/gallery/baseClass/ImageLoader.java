/*
 * Returns Glide's request manager for a context, cast to ImageRequestManager, which Glide must
 * supply.
 */
package com.vallerio.david.gallery.baseClass;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class ImageLoader {
    public static ImageRequestManager with(Context context) {
        return (ImageRequestManager) Glide.with(context);
    }
}
