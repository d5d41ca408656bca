/*
 * Static helpers that turn an image Uri into a path, a file or a display name, and format a file's
 * size and modification time. Content Uris are answered by a one-column query to their provider
 * through queryColumn; other Uris fall back to the Uri's own path parts.
 */
package com.vallerio.david.gallery.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.format.Formatter;

import com.vallerio.david.gallery.application.App;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Resolves image Uris to files and describes files for the details sheet.
 */
public class FileUtils {

    /**
     * Null when the Uri names no file path.
     */
    public static File getFile(Context context, Uri uri) {
        String path = getPath(context, uri);
        return path == null ? null : new File(path);
    }

    public static String getPath(Context context, Uri uri) {
        // For a content Uri, the path comes from the media DATA column and is null when the
        // provider has no row or no such column.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        }
        return uri.getPath();
    }

    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        }
        // For example, a file Uri ending in /DCIM/a.jpg gives a.jpg from its last path segment.
        return name != null ? name : uri.getLastPathSegment();
    }

    public static String getSize(File file) {
        // Formats the byte count in the style of the application context's locale.
        return Formatter.formatFileSize(App.getInstance(), file.length());
    }

    public static String getDate(File file) {
        return DateFormat.getDateTimeInstance().format(new Date(file.lastModified()));
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            // Only the first row's single column is read, and a null cursor or an empty result
            // yields null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // a provider without this column
        }
        return null;
    }
}
