/*
 * Binds BottomDialogDetails' four TextView fields by id from the sheet's inflated view, and clears
 * them again on unbind. ButterKnife.bind creates it and returns it as the Unbinder.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallerio.david.gallery.R;

public class BottomDialogDetails_ViewBinding implements Unbinder {
  private BottomDialogDetails target;

  @UiThread
  public BottomDialogDetails_ViewBinding(BottomDialogDetails target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'path'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'size'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomDialogDetails target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.path = null;
    target.size = null;
    target.date = null;
  }
}
