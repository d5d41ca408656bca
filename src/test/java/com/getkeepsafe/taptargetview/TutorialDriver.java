package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

/** Finds the tutorial overlay on a screen and taps its target as a user would. */
public final class TutorialDriver {

    /** The id of the target the overlay shows, or 0 without an overlay. */
    public static int shownTargetId(Activity activity) {
        TapTargetView overlay = overlay(activity);
        return overlay == null ? 0 : overlay.target.id();
    }

    public static void tapTarget(Activity activity) {
        TapTargetView overlay = overlay(activity);
        overlay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                overlay.targetBounds.exactCenterX(), overlay.targetBounds.exactCenterY(), 0));
        overlay.performClick();
    }

    private static TapTargetView overlay(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return (TapTargetView) decor.getChildAt(i);
            }
        }
        return null;
    }
}
