/*
 * Shows the about screen: a share button that sends a store link for this app's package through a
 * chooser, a button that opens a fixed store page, and the installed version name. Each time the
 * window gains focus, animateLogo slides the logo container up and cross-fades the logo background
 * while it moves. Once the slide stops, it animates the container's children in one by one with
 * staggered delays.
 */
package com.vallerio.david.gallery.ui.about;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerio.david.gallery.R;

public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Sets the status bar to the page background; the light-status-bar flag then draws dark
        // status icons so they stay visible on that color.
        getWindow().setStatusBarColor(getColor(R.color.activity_about_background));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Captured by the share listener so the link names whatever package this build runs as.
        final String appPackageName = getPackageName();

        findViewById(R.id.rr_share_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + appPackageName);
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_with)));
            }
        });

        findViewById(R.id.rr_open_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.gallery")));
            }
        });

        String versionName;
        try {
            // Looks up this app's own package; if that fails, the version view keeps its layout
            // text and the stack trace is printed.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.app_ver)).setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus does nothing; gaining it again, as when coming back from the share chooser,
        // replays the animation.
        if (!hasFocus) {
            return;
        }
        animateLogo();
        super.onWindowFocusChanged(hasFocus);
    }

    private void animateLogo() {
        final ViewGroup logo_container = findViewById(R.id.logo_container);
        final ViewGroup container = findViewById(R.id.container);
        final ImageView logo = findViewById(R.id.logo);
        // translationY is an absolute offset, so a replay leaves the container at -450 instead of
        // moving it further; the slide waits 400 ms and lasts 500 ms.
        ViewCompat.animate(logo_container).translationY(-450.0F).setStartDelay(400L).setDuration(500L).setInterpolator(new DecelerateInterpolator()).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Children tagged "gone" fade in, the others scale in, one after another
                for (int i = 0; i < container.getChildCount(); i++) {
                    if (container.getChildAt(i).getTag() == null || !(container.getChildAt(i).getTag().equals("gone"))) {
                        // Child i waits 150 * i + 150 ms: child 0 starts at 150, child 2 at 450,
                        // and each runs 300 ms toward full scale.
                        ViewCompat.animate(container.getChildAt(i)).scaleX(1.0F).scaleY(1.0F).setStartDelay(150 * i + 150).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                    } else {
                        ViewCompat.animate(container.getChildAt(i)).alpha(1.0F).setStartDelay(150 * i + 150).setDuration(300L).setInterpolator(new DecelerateInterpolator()).start();
                    }
                }
                // Clearing the background after the slide means a later replay finds null in the
                // start action and skips the cross-fade.
                logo.setBackground(null);
            }
        }).withStartAction(new Runnable() {
            @Override
            public void run() {
                // The cast expects the logo's background to be a TransitionDrawable; its 500 ms
                // transition matches the slide's duration.
                TransitionDrawable drawable = (TransitionDrawable) logo.getBackground();
                if (drawable != null) {
                    drawable.startTransition(500);
                }
            }
        }).start();
    }
}
