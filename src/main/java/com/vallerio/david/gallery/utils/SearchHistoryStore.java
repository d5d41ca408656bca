package com.vallerio.david.gallery.utils;

import android.content.Context;

import com.vallerio.david.gallery.application.App;

/**
 * Keeps each searched query with the time it was last searched.
 */
public class SearchHistoryStore {
    public static void saveQuery(String query) {
        App.getInstance().getSharedPreferences("search_history", Context.MODE_PRIVATE)
                .edit()
                .putLong(query, System.currentTimeMillis())
                .apply();
    }
}
