/*
 * Caches image search results per query key in two tiers: an in-memory Guava cache whose entries
 * expire 30 minutes after writing, and JSON strings in SharedPreferences encoded by
 * ImageItemCodec. fetch checks memory first, falls back to the stored JSON if it is under 24 hours
 * old, and copies it back into memory. store writes both tiers and records the key as lastKey.
 * removeOldEntries prunes stored entries at startup, and clear wipes both tiers.
 */
package com.vallerio.david.gallery.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.vallerio.david.gallery.application.App;
import com.vallerio.david.gallery.model.SearchResult;
import com.vallerio.david.gallery.utils.ImageItemCodec;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class SearchCache {
    public static final String TAG = "a";

    private static SearchCache instance = null;

    private SharedPreferences prefs;
    private Cache<String, SearchResult> cache;
    private Callable loader;
    private String lastKey = "";

    private SearchCache() {
        // The preferences file name is derived from TAG, so changing TAG points at a different
        // file.
        prefs = App.getInstance().getSharedPreferences(TAG + "file", Context.MODE_PRIVATE);
        cache = CacheBuilder.newBuilder().expireAfterWrite(30, TimeUnit.MINUTES).build();
        loader = new CacheDefaultLoader();
    }

    /**
     * Created on first use; the constructor needs App.onCreate to have run.
     */
    public static SearchCache getInstance() {
        if (instance == null) {
            instance = new SearchCache();
        }

        return instance;
    }

    public SearchResult fetch(String key) {

        Log.i(TAG, "getDataFromCache()");

        if (key.equals(""))
            return null;

        SearchResult res = null;

        try {
            // On a miss, the loader stores and returns an empty SearchResult, so an empty hit list
            // rather than null signals that memory had nothing.
            res = cache.get(key, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (res != null && res.getHits().size() > 0) {

            Log.i(TAG, "found key: " + key + ", data size in Cache: " + res.getHits().size());

        } else {

            String json = prefs.getString(key, "");

            if (TextUtils.isEmpty(json))
                return null;

            res = ImageItemCodec.decode(json);

            if (res != null && res.getHits().size() > 0) {

                long diff = System.currentTimeMillis() - res.getTimestamp();

                long hours = TimeUnit.MILLISECONDS.toHours(diff);

                // toHours truncates, so an age of 23h59m gives 23 and the entry is kept, while
                // exactly 24h gives 24 and the entry is deleted.
                if (hours < 24) {
                    Log.i(TAG, "found key: " + key + ", data size in Cache: " + res.getHits().size());
                    cache.put(key, res);
                } else {
                    // remove this key from SharedPreferences
                    prefs
                            .edit()
                            .remove(key)
                            .apply();
                    res = null;
                }
            } else {
                res = null;
            }
        }

        return res;
    }

    public void store(String key, SearchResult itemData) {
        cache.put(key, itemData);

        SharedPreferences.Editor editor = prefs.edit();

        String json = ImageItemCodec.encode(itemData);
        editor
                .putString("lastKey", key)
                .putString(key, json)
                .apply();
    }

    /**
     * Refreshes the lastKey field from preferences; returns null if store has never run.
     */
    public String getLastKey() {
        lastKey = prefs.getString("lastKey", null);
        return lastKey;
    }

    public void removeOldEntries() {
        Map<String, ?> all = prefs.getAll();

        SharedPreferences.Editor editor = prefs.edit();

        for (Map.Entry<String, ?> entry : all.entrySet()) {

            // The lastKey entry is skipped because its value is a plain key, not encoded JSON.
            if (!entry.getKey().equals("lastKey")) {

                SearchResult curr = ImageItemCodec.decode((String) entry.getValue());

                long diff = System.currentTimeMillis() - curr.getTimestamp();

                long hours = TimeUnit.MILLISECONDS.toHours(diff);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);

                // This test keeps an entry whose age truncates to 24 hours, such as 24h30m, which
                // fetch would delete. It also spares the key held in the lastKey field, which only
                // getLastKey fills.
                if (hours > 24 && !entry.getKey().equals(lastKey)) {
                    editor.remove(entry.getKey());
                } else {
                    // minutes % 60 gives the minutes left after whole hours; for example, 125
                    // minutes logs as 2h:5m.
                    Log.v("SharedPreferences", "Search " + entry.getKey() + " - time ago " + hours + "h:" + minutes % 60 + "m");
                }
            }
        }

        editor.apply();
    }

    public void clear() {
        prefs
                .edit()
                .clear()
                .apply();

        cache.invalidateAll();
    }


    private static class CacheDefaultLoader implements Callable {
        @Override
        public Object call() {
            return createDefault();
        }

        public SearchResult createDefault() {
            Log.i(TAG, "key not found");
            return new SearchResult();
        }
    }
}
