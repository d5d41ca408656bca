/*
 * Dialog base that sets up its window in the constructor: no title, full width, a fixed offset
 * below the top, no dimming and a transparent background. show scales the registered item views
 * from 0 to 1 with staggered starts. dismiss scales them back in reverse order, calls onDismissed
 * at once, and closes the dialog only when the animator reports the end.
 */
package com.vallerio.david.gallery.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vallerio.david.gallery.utils.ViewAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public abstract class AnimatedDialog extends Dialog {

    private static final int ANIMATION_DURATION = 200;
    private static final float TOP_OFFSET_DP = 90f;

    private ViewAnimator animator = new ViewAnimator();
    private ArrayList<View> itemViews;

    public AnimatedDialog(Context context) {
        super(context);
        // setupWindow calls the abstract getLayoutResId while this constructor runs, before
        // subclass fields are initialized. The subclass must therefore return a value that does
        // not depend on its own fields.
        setupWindow();
    }

    /**
     * Sets the views to animate; the order is reversed for the Hebrew ("iw") locale
     * and the views start hidden (scale 0).
     */
    protected void setViews(ArrayList<View> views) {
        Locale locale = getContext().getResources().getConfiguration().locale;
        if ("iw".equals(locale.getLanguage()))
            Collections.reverse(views);

        for (View view : views){
            view.setScaleX(0);
            view.setScaleY(0);
        }
        // The list is stored, not copied, so the reversal above and the one in dismiss change the
        // caller's list.
        itemViews = views;
    }

    @Override
    public void dismiss() {
        animate(false);
        onDismissed();
    }

    @Override
    public void show() {
        animate(true);
        super.show();
    }

    private void animate(final boolean show) {
        if (itemViews == null || itemViews.size() <= 0) return;
        
        animator.reset();
        if(!show) {
            Collections.reverse(itemViews);

            animator.setOnEndListener(new ViewAnimator.OnEndListener() {
                @Override
                public void onEnd() {
                    dismissWithoutAnimation();
                }
            });
        }

        // Each view starts a little later than the previous one
        int delayStep = itemViews.size() > 1 ? ANIMATION_DURATION / (itemViews.size() - 1) : 0;
        for (int i=0; i<itemViews.size();i++) {

            animator.addAnimation(itemViews.get(i), "scaleX",ANIMATION_DURATION, i * delayStep,
                    show? 0f: 1f, show? 1f: 0f);

            animator.addAnimation(itemViews.get(i), "scaleY",ANIMATION_DURATION,i * delayStep,
                    show? 0f: 1f, show? 1f: 0f);
        }
        animator.start();
    }

    private void setupWindow() {
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());

        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Converts 90 dp to whole pixels for this display; at density 2.0 that is 180 px, the
        // offset from the top edge.
        int topOffsetPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TOP_OFFSET_DP, getContext().getResources().getDisplayMetrics());
        params.y = topOffsetPx;
        params.gravity = Gravity.TOP;
        params.dimAmount = 0;

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setAttributes(params);
    }

    private void dismissWithoutAnimation() {
        super.dismiss();
    }

    public abstract int getLayoutResId();
    protected abstract void onDismissed();
}
