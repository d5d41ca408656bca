/*
 * Final, empty subclass of Glide's AppGlideModule that overrides none of its hooks.
 */
package com.vallerio.david.gallery.baseClass;

import com.bumptech.glide.module.AppGlideModule;

public final class GalleryGlideModule extends AppGlideModule {
}
