/*
 * Menu dialog for a downloaded image. Each of its four rows dismisses the dialog and then calls
 * the matching ViewImageListener action, and the listener's animateMenuClose runs from
 * onDismissed.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.content.Context;
import android.view.View;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.ui.dialog.AnimatedDialog;

import java.util.ArrayList;

/**
 * Menu for an image hit, with share, save, set as wallpaper and copy link rows.
 */
public class DownloadedImageMenuDialog extends AnimatedDialog implements View.OnClickListener {

    private ViewImageListener listener;

    public DownloadedImageMenuDialog(Context context, ViewImageListener listener) {
        super(context);
        this.listener = listener;
        ArrayList<View> views = new ArrayList<>();
        // Each id must exist in menu_view_hit_image, because findViewById returns null for a
        // missing id and setOnClickListener would then throw.
        for (int id : new int[]{R.id.rr_share, R.id.rr_save, R.id.rr_wallpaper, R.id.rr_copy_link}) {
            View row = findViewById(id);
            row.setOnClickListener(this);
            views.add(row);
        }
        setViews(views);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.menu_view_hit_image;
    }

    @Override
    protected void onDismissed() {
        listener.animateMenuClose();
    }

    @Override
    public void onClick(View v) {
        // Dismissing comes before the action, and a click on any other view only dismisses.
        dismiss();
        if (v.getId() == R.id.rr_share)
            listener.onShare();
        if (v.getId() == R.id.rr_save)
            listener.onSave();
        if (v.getId() == R.id.rr_wallpaper)
            listener.onSetWallpaper();
        if (v.getId() == R.id.rr_copy_link)
            listener.onCopyLink();
    }
}
