package com.vallerio.david.gallery.baseClass;

/**
 * Adds no members; all its behaviour comes from its base class.
 */
public final class GalleryGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
