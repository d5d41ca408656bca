package com.vallerio.david.gallery.baseClass;

/**
 * Adds no members; all its behaviour comes from its base class.
 */
public final class GalleryGlideModule extends com.a.a.e.a_2 {
}
