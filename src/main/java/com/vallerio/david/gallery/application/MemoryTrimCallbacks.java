/*
 * Records the most recent memory-trim level that Android reports; the other callbacks do nothing.
 */
package com.vallerio.david.gallery.application;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public class MemoryTrimCallbacks implements ComponentCallbacks2 {

    /**
     * Stays 0 until onTrimMemory first runs, then holds the last level reported.
     */
    public static int trimLevel = 0;

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
        trimLevel = level;
    }
}
