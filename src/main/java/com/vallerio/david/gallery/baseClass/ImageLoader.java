package com.vallerio.david.gallery.baseClass;

import android.content.Context;

public final class ImageLoader {
    public static ImageRequestManager with(Context context) {
        // The cast requires the returned manager to be an ImageRequestManager.
        return (ImageRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
