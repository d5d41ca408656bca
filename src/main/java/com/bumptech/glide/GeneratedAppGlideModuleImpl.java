/*
 * Hands Glide's setup to GalleryGlideModule and makes each request manager an ImageRequestManager.
 * Options, component registration and the manifest-parsing choice all come from one module
 * instance, and no module class is excluded. Glide uses the factory from getRequestManagerFactory
 * to build the manager for each lifecycle.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.vallerio.david.gallery.baseClass.GalleryGlideModule;
import com.vallerio.david.gallery.baseClass.ImageRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The registration Glide's annotation processor writes for an AppGlideModule, written by hand: Glide
 * finds this class by name, uses GalleryGlideModule and builds ImageRequestManagers.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One instance serves applyOptions, registerComponents and isManifestParsingEnabled, so any
     * state it keeps is shared by all three.
     */
    private final GalleryGlideModule appGlideModule = new GalleryGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory is made on each call; it keeps no state and passes Glide's arguments
        // straight to the ImageRequestManager constructor.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new ImageRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
