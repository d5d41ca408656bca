/*
 * Fragment showing the activity_view_image layout. newInstance passes no arguments. The view is
 * inflated with attachToRoot false because the fragment manager adds the returned view to the
 * container itself.
 */
package com.vallerio.david.gallery.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.baseClass.BaseFragment;

public class ViewImageFragment extends BaseFragment{
    public static final String TAG = "a";

    public static ViewImageFragment newInstance() {
        return new ViewImageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_view_image,container,false);
    }
}
