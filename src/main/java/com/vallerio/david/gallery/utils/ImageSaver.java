/*
 * Static share, open and copy actions that need no activity: they use App.getInstance() as context
 * and start activities in a new task. shareImage loads the hit's web-format image and passes the
 * bitmap to shareBitmap. shareBitmap writes the bitmap to a cache file and opens a chooser with a
 * content Uri for it.
 */
package com.vallerio.david.gallery.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.application.App;
import com.vallerio.david.gallery.model.ImageHit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Share, open and copy actions, run from the application context.
 */
public class ImageSaver {
    public static final String TAG = "ImageSaver";

    /**
     * Fetches the hit's image, then shares it as shareBitmap does.
     */
    public static void shareImage(ImageHit imageHit) {
        ImageLoader.getInstance().loadUrl(ImageSaver::shareBitmap, imageHit.getWebformatUrl());
    }

    public static void shareHit(ImageHit imageHit) {
        shareImage(imageHit);
    }

    /**
     * Writes the bitmap to the cache folder and offers it through the FileProvider, so the
     * receiving app can read it.
     */
    public static void shareBitmap(Bitmap bitmap) {
        Context context = App.getInstance();
        // Every share reuses this one file name, so each share overwrites the previous image.
        File file = new File(context.getCacheDir(), "shared_image.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "shareBitmap", e);
            return;
        }
        // The authority must equal the one the FileProvider is declared with, and the cache folder
        // must be among its shared paths; otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".baseClass", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startFromApp(Intent.createChooser(intent, context.getString(R.string.share_with)));
    }

    public static void openImagePage(String pageUrl) {
        startFromApp(new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)));
    }

    public static void copyLink(String link) {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
    }

    private static void startFromApp(Intent intent) {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}
