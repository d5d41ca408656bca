/*
 * Empty abstract fragment base, the type BaseActivity's fragment helpers accept.
 */
package com.vallerio.david.gallery.baseClass;

import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
