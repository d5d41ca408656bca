package com.vallerio.david.gallery.ui.main;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallerio.david.gallery.R;

/**
 * Copies the layout's views into the activity's fields by id. unbind() clears them again.
 */
public class OneTabMainActivity_ViewBinding implements Unbinder {
  private OneTabMainActivity target;

  public OneTabMainActivity_ViewBinding(OneTabMainActivity target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mBtSearch = Utils.findRequiredViewAsType(source, R.id.bt_search, "field 'mBtSearch'", ImageButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.subTextLink = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'subTextLink'", TextView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    OneTabMainActivity target = this.target;
    // A second unbind() throws. The target is cleared before the fields, so the bindings are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mBtSearch = null;
    target.toolbar = null;
    target.subTextLink = null;
    target.fab = null;
  }
}
