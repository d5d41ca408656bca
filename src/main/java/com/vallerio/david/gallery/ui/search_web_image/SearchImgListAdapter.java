package com.vallerio.david.gallery.ui.search_web_image;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.utils.DisplayUtils;
import com.vallerio.david.gallery.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * View Adapter to manage images presentation on the RecyclerView.
 */
public class SearchImgListAdapter extends RecyclerView.Adapter {

	/** Used to notify interested parties about SelectedImage. */
	public interface ImgListener {
		void onImageClick(ImageHit item, ImageView imageView);

		void onImageLongClick(ImageHit item);
	}

	/** Adapter data holds the images list item. */
	private final List<ImageHit> items = new ArrayList<>();

	/** Layout inflater to assist the inflation of new views. */
	private LayoutInflater inflater;
	/** ImageList notifications listener. */
	private ImgListener listener;
	/** Default size of a single image row in the list. */
	private int itemSize;

	SearchImgListAdapter(ViewModelSearch viewModel, LifecycleOwner lifecycleOwner, Context context, ImgListener listener) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Ids come from getItemId, so each ImageHit id must be unique within the list for stable
		// ids to hold.
		setHasStableIds(true);
		this.listener = listener;
		itemSize = DisplayUtils.getItemSize(context);

		// Every posted list replaces the adapter's own copy, and a null list empties the adapter.
		// Changes made to the posted list afterwards show only after the next post.
		viewModel.getImages().observe(lifecycleOwner, new Observer<List<ImageHit>>() {
			@Override
			public void onChanged(List<ImageHit> list) {
				items.clear();
				if (list != null) {
					items.addAll(list);
				}
				notifyDataSetChanged();
			}
		});
	}

	@Override public int getItemCount() {
		return items.size();
	}

	/**
	 * Position must be within items. The id is the ImageHit id, not the position.
	 */
	@Override public long getItemId(int position) {
		return items.get(position).getId();
	}

	/**
	 * Creates a new ImgViewHolder
	 * @param parent parent view.
	 */
	public ImgViewHolder createImgViewHolder(ViewGroup parent, int viewType) {
		View layout = inflater.inflate(R.layout.img_item_list, parent, false);
		return new ImgViewHolder(layout);
	}

	/**
	 * Update ViewHolder Data
	 * @param holder the item view holder.
	 * @param position item position in the list.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindImgViewHolder((ImgViewHolder) holder, position);
	}

	public void bindImgViewHolder(ImgViewHolder holder, int position) {
		holder.bind(items.get(position));

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createImgViewHolder(parent, viewType);
	}

	/**
	 * Item view holder wrapping the item view.
	 */
	final class ImgViewHolder extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnLongClickListener {

		/** Image UI View. */
		@BindView(R.id.image) ImageView imageView;

		/** Related image item. */
		private ImageHit item;

		ImgViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);

			// Listeners are attached once per holder. Since bind replaces item, clicks report
			// whatever item was bound last.
			imageView.setOnClickListener(this);
			imageView.setOnLongClickListener(this);
		}

		void bind(ImageHit item) {
			this.item = item;

			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// Row height is fixed and width follows the preview's aspect ratio. Example: itemSize
			// 300 and a 640x427 preview give about 1.499, so width is 449 after truncation.
			float aspectRatio = (float) item.getPreviewWidth() / item.getPreviewHeight();
			layoutParams.width = (int) (itemSize * aspectRatio);
			layoutParams.height = itemSize;
			imageView.setLayoutParams(layoutParams);

			// The flex settings apply only when the item's params belong to FlexboxLayoutManager.
			if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
				FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) layoutParams;
				flexboxLp.setFlexGrow(1f);
				flexboxLp.setFlexShrink(0f);
				flexboxLp.setAlignSelf(0);
			}

			ImageLoader.getInstance().load(imageView, item.getPreviewUrl());
		}

		@Override public void onClick(View v) {
			listener.onImageClick(item, imageView);
		}

		@Override public boolean onLongClick(View v) {
			listener.onImageLongClick(item);
			// Returning true consumes the long press, so no click follows when the press ends.
			return true;
		}
	}

}
