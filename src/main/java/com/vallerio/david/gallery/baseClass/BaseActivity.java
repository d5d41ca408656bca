/*
 * Abstract activity base that logs create and resume events under the concrete subclass's name. It
 * gives subclasses helpers to add or replace fragments, to request a runtime permission only when
 * it is missing, and to start the image download service for a hit with the current search term.
 */
package com.vallerio.david.gallery.baseClass;

import android.Manifest;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.ui.search_web_image.ViewModelSearch;
import com.vallerio.david.gallery.utils.DownloadHitImageService;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleObserver {
    public static final String TAG = "BaseActivity";

    private String activityName;

    protected final String storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    protected final String wallpaperPermission = Manifest.permission.SET_WALLPAPER;

    /**
     * Distinct codes let the permission result callback tell a storage request from a wallpaper
     * request.
     */
    protected final int storageRequestCode = 123;
    protected final int wallpaperRequestCode = 124;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the activity as an observer of its own lifecycle is what makes the annotated
        // log methods run.
        getLifecycle().addObserver(this);
    }

    private String getActivityName() {
        activityName = getClass().getSimpleName();
        return activityName;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void logOnCreate() {
        getLifecycle().getCurrentState();
        Log.i(TAG, "ON_CREATE - Activity: " + getActivityName());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void logOnResume() {
        Log.i(TAG, "ON_RESUME - Activity: " + getActivityName());
    }

    public void addFragment(int holder, BaseFragment baseFragment, String tag) {
        // Neither helper adds a back-stack entry, and commit() only schedules the transaction, so
        // the fragment is not yet attached when the call returns.
        getSupportFragmentManager().beginTransaction().add(holder, baseFragment, tag).commit();
    }

    public void replaceFragment(int holder, BaseFragment baseFragment, String tag) {
        getSupportFragmentManager().beginTransaction().replace(holder, baseFragment, tag).commit();
    }

    /**
     * Returns true when the permission is already granted. Otherwise it starts the system request
     * and returns false, and the answer arrives later in onRequestPermissionsResult with the same
     * requestCode.
     */
    protected boolean requestPermissionIfNeeded(String permission, int requestCode) {
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions(new String[]{permission}, requestCode);
            return false;
        }
    }

    public void startImageDownload(ImageHit imageHit) {
        startService(DownloadHitImageService.newIntent(this, imageHit, ViewModelSearch.getSearchTerm()));
    }
}
