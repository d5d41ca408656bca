package com.vallerio.david.gallery.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * Height of a thumbnail row: a third of the screen's width.
     */
    public static int getItemSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Hits asked for per request: about three thumbnails a row for one screen and a row more,
     * within the API's range of 3 to 200.
     */
    public static int getPageSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int rows = metrics.heightPixels / getItemSize(context) + 1;
        return Math.max(3, Math.min(200, rows * 3));
    }
}
