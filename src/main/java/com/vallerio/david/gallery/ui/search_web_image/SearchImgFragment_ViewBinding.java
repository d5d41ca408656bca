/*
 * Fills the four view fields of a SearchImgFragment from an inflated layout and clears them again
 * on unbind, so the fragment keeps no view references after its view is gone. The constructor must
 * run before unbind, and unbind may run only once.
 */
package com.vallerio.david.gallery.ui.search_web_image;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallerio.david.gallery.R;

/**
 * "Butter knife" library view class for SearchImgFragment binding
 */
public class SearchImgFragment_ViewBinding implements Unbinder {
	private SearchImgFragment target;

	public SearchImgFragment_ViewBinding(SearchImgFragment target, View source) {
		this.target = target;

		// Each lookup fails at once if the id is missing or the view has another type, and names
		// the field in the error message.
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLoadingLayout'", LinearLayout.class);
		target.mTvLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_load, "field 'mTvLoadingText'", TextView.class);
		target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mPbLoading'", ProgressBar.class);
	}

	@Override
	public void unbind() {
		SearchImgFragment target = this.target;
		// A null target means unbind already ran, so a second call throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mRecyclerView = null;
		target.mLoadingLayout = null;
		target.mTvLoadingText = null;
		target.mPbLoading = null;
	}
}
