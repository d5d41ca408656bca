/*
 * IntentService that saves a hit's large image to the public Pictures folder. newIntent packs the
 * hit as ImageItemCodec text plus the search term. onHandleIntent runs off the main thread: it
 * decodes the hit, streams its URL into a file and logs the outcome.
 */
package com.vallerio.david.gallery.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.vallerio.david.gallery.model.ImageHit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a hit's large image into the pictures folder, named after the search term and the
 * hit's id.
 */
public class DownloadHitImageService extends IntentService {
    public static final String TAG = "DownloadHitImageService";

    public DownloadHitImageService() {
        super(TAG);
    }

    public static Intent newIntent(Context context, ImageHit imageHit, String searchTerm) {
        return new Intent(context, DownloadHitImageService.class)
                .putExtra("Hit", ImageItemCodec.encode(imageHit))
                .putExtra("SearchTerm", searchTerm);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ImageHit hit = ImageItemCodec.decode(intent.getStringExtra("Hit"));
        String url = hit.getLargeImageUrl();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // The name joins the search term, an underscore, the hit's id and the URL from its last
        // dot onward. For example, term cat, id 42 and a URL ending in photo.jpg give cat_42.jpg,
        // and an existing file of that name is overwritten.
        File file = new File(folder, intent.getStringExtra("SearchTerm") + "_" + hit.getId() + url.substring(url.lastIndexOf(".")));
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            Log.i(TAG, "saved " + file);
        } catch (IOException e) {
            // A failed download is only logged and is not reported back to whoever started the
            // service.
            Log.e(TAG, "download failed: " + url, e);
        }
    }
}
