/*
 * Bottom sheet base that adjusts the dialog window on every start on API 26 and later, the level
 * the light navigation bar flag needs. The container stops fitting system windows, that flag is
 * added to the existing ones, and the subclass's content view is sized to the navigation bar
 * height.
 */
package com.vallerio.david.gallery.ui.dialog;

import android.content.res.Resources;
import android.os.Build;
import android.support.design.widget.BottomSheetDialogFragment;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.vallerio.david.gallery.R;

public abstract class BaseBottomSheet extends BottomSheetDialogFragment {
    public abstract View getContentView();

    public static String TAG = "b";

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart");
        if (getDialog() != null
                && getDialog().getWindow() != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Window window = getDialog().getWindow();
            window.findViewById(R.id.container).setFitsSystemWindows(false);
            View bottomSheet = window.getDecorView();
            int flags = bottomSheet.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            bottomSheet.setSystemUiVisibility(flags);

            Resources resources = getContext().getResources();
            // getIdentifier returns 0 when the platform has no such dimen. In that case the
            // fallback pads the content view's bottom by 150 pixels instead.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                getContentView().getLayoutParams().height = resources.getDimensionPixelSize(resourceId);
            } else {
                getContentView().setPadding(0,0, 0 , 150);
            }
        }
    }

}
