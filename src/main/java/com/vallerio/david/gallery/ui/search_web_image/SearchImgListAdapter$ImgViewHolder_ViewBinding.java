/*
 * Looks up the image view of one list row holder from its row layout and clears that reference
 * again on unbind.
 */
package com.vallerio.david.gallery.ui.search_web_image;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallerio.david.gallery.R;

/**
 * ImgViewHolder view binding
 */
public final class SearchImgListAdapter$ImgViewHolder_ViewBinding implements Unbinder {
	private SearchImgListAdapter.ImgViewHolder target;

	public SearchImgListAdapter$ImgViewHolder_ViewBinding(SearchImgListAdapter.ImgViewHolder target, View source) {
		this.target = target;

		target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
	}

	@Override
	public void unbind() {
		SearchImgListAdapter.ImgViewHolder target = this.target;
		// The target is nulled on the first unbind, so a repeated call throws instead of clearing
		// twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.imageView = null;
	}
}
