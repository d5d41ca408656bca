/*
 * Animated menu for a local image, with rows for delete, set-as, edit, info and share. Each row
 * sends its taps to onClick, which dismisses the dialog and calls the matching ViewImageListener
 * method. Any dismissal also asks the listener to animate the menu icon closed.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.content.Context;
import android.view.View;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.ui.dialog.AnimatedDialog;

import java.util.ArrayList;

public class ImageMenuDialog extends AnimatedDialog implements View.OnClickListener {

    private ViewImageListener listener;

    public ImageMenuDialog(Context context, ViewImageListener listener) {
        super(context);
        this.listener = listener;
        setupRows();
    }

    /**
     * Runs from the constructor after super(context), so all five row ids must be found in the
     * dialog's view. A missing id leaves row null, and setOnClickListener then throws.
     */
    private void setupRows() {
        ArrayList<View> views = new ArrayList<>();

        View row = findViewById(R.id.rr_delete);
        row.setOnClickListener(this);
        views.add(row);

        row = findViewById(R.id.rr_set);
        row.setOnClickListener(this);
        views.add(row);

        row = findViewById(R.id.rr_edit);
        row.setOnClickListener(this);
        views.add(row);

        row = findViewById(R.id.rr_info);
        row.setOnClickListener(this);
        views.add(row);

        row = findViewById(R.id.rr_share);
        row.setOnClickListener(this);
        views.add(row);

        // Hands the rows to the base dialog in this order.
        setViews(views);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.menu_view_download_image;
    }

    @Override
    protected void onDismissed() {
        listener.animateMenuClose();
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing, not even dismiss.
        if (listener == null) return;
        dismiss();
        if (v.getId() == R.id.rr_share)
            listener.onShare();
        if (v.getId() == R.id.rr_info)
            listener.onInfo();
        if (v.getId() == R.id.rr_edit)
            listener.onEdit();
        if (v.getId() == R.id.rr_set)
            listener.onSetAs();
        if (v.getId() == R.id.rr_delete)
            listener.onDelete();
    }
}
