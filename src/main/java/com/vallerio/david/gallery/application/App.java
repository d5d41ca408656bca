/*
 * Application subclass that keeps a static reference to itself, registers a memory-trim listener,
 * prunes stale persisted searches, starts Crashlytics through Fabric, and runs a one-time cache
 * wipe guarded by a preference flag.
 */
package com.vallerio.david.gallery.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.vallerio.david.gallery.cache.SearchCache;

import io.fabric.sdk.android.Fabric;

public class App extends Application {
    private static Application instance = null;

    public static Application getInstance() {
        return instance;
    }

    /**
     * Throws NullPointerException if called before onCreate has set instance.
     */
    public static Context getAppContext() {
        return instance.getBaseContext();
    }

    private void migrateFirstRun() {
        SharedPreferences prefs = getInstance().getSharedPreferences("verControl", Context.MODE_PRIVATE);

        boolean temp = prefs.getBoolean("first_time_ver4", true);

        if (temp) {
            SearchCache.getInstance().clear();

            prefs.edit().putBoolean("first_time_ver4", false).apply();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before the SearchCache calls below, because the SearchCache constructor reads
        // getInstance().
        instance = this;

        registerComponentCallbacks(new MemoryTrimCallbacks());

        // Clean old, un-needed entries in image cache
        SearchCache.getInstance().removeOldEntries();

        Fabric.with(this, new Crashlytics());

        migrateFirstRun();
    }
}
