/*
 * Assigns ViewImageActivity's six bound view fields from the activity's views: the open and close
 * menu icons, the back button, the image view, the title and the custom action bar. unbind nulls
 * them again. ButterKnife.bind(this) in the activity's onCreate creates it, with the window's
 * decor view as the source.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.utils.TouchImageView;

public class ViewImageActivity_ViewBinding implements Unbinder {
  private ViewImageActivity target;

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws, so the layout must
    // hold all six views.
    target.mIvMenuOpen = Utils.findRequiredViewAsType(source, R.id.open_menu, "field 'mIvMenuOpen'", ImageView.class);
    target.mIvMenuClose = Utils.findRequiredViewAsType(source, R.id.close_menu, "field 'mIvMenuClose'", ImageView.class);
    target.mIvback = Utils.findRequiredViewAsType(source, R.id.back, "field 'mIvback'", ImageView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", TouchImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.custom_action_bar, "field 'mActionBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewImageActivity target = this.target;
    // Throws on a second call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMenuOpen = null;
    target.mIvMenuClose = null;
    target.mIvback = null;
    target.mImg = null;
    target.actionBarTitle = null;
    target.mActionBar = null;
  }
}
