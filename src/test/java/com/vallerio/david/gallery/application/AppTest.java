/*
 * Tests the application's start-up work. Crash reporting is installed as the default uncaught
 * exception handler, and trim-memory levels are passed on to MemoryTrimCallbacks. A one-time cache
 * wipe is guarded by the first_time_ver4 flag in the verControl preferences, and cached searches
 * older than a day are dropped from the afile preferences. Each test calls onCreate again on the
 * Robolectric application, so whatever is written to preferences before that call is what onCreate
 * sees.
 */
package com.vallerio.david.gallery.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;
import com.vallerio.david.gallery.GalleryTestBase;
import com.vallerio.david.gallery.cache.SearchCache;
import com.vallerio.david.gallery.model.SearchResult;
import com.vallerio.david.gallery.utils.ImageItemCodec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends GalleryTestBase {

    /**
     * Builds a one-hit SearchResult whose timestamp lies ageMillis in the past, and returns it in
     * the encoded form the cache keeps in its preferences.
     */
    private static String entry(long ageMillis) {
        SearchResult result = ImageItemCodec.decode("SearchResult:{\"hits\":[{\"id\":1}]}");
        result.setTimestamp(System.currentTimeMillis() - ageMillis);
        return ImageItemCodec.encode(result);
    }

    @Test
    public void onCreateRegistersTrimCallbacksStartsCrashReportingAndWipesCacheOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof Crashlytics);
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, MemoryTrimCallbacks.trimLevel);

        SearchResult result = new SearchResult();
        result.setTimestamp(System.currentTimeMillis());
        SearchCache.getInstance().store("kept", result);
        // first_time_ver4 is already cleared: a second start keeps the cache
        app.onCreate();
        assertEquals("kept", SearchCache.getInstance().getLastKey());
        // With true passed as the default, reading false shows the flag was actually stored as
        // false by the earlier start.
        assertFalse(app.getSharedPreferences("verControl", Context.MODE_PRIVATE).getBoolean("first_time_ver4", true));
    }

    @Test
    public void firstStartWipesTheCache() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Setting the flag back to true makes this onCreate behave like a first start, so the
        // entry added next must be wiped.
        app.getSharedPreferences("verControl", Context.MODE_PRIVATE).edit().putBoolean("first_time_ver4", true).commit();
        app.getSharedPreferences("afile", Context.MODE_PRIVATE).edit().putString("old", entry(0)).commit();
        app.onCreate();
        assertNull(app.getSharedPreferences("afile", Context.MODE_PRIVATE).getString("old", null));
    }

    @Test
    public void startPrunesEntriesOlderThanADay() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("afile", Context.MODE_PRIVATE);
        // The two ages straddle the one-day limit. 26 * 3600_000 = 93,600,000 ms is above
        // 86,400,000, and 3,600,000 ms is below it, so only "stale" is pruned.
        prefs.edit().putString("stale", entry(26 * 3600_000L)).putString("fresh", entry(3600_000L)).commit();
        app.onCreate();
        assertNull(prefs.getString("stale", null));
        assertNotNull(prefs.getString("fresh", null));
    }
}
