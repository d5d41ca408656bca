package com.vallerio.david.gallery.ui.search_web_image;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.baseClass.BaseFragment;

/**
 * Fragment to manage the search images screen and user interactions.
 */
public class SearchImgFragment extends BaseFragment {
	/* Logging tag for this class */
	public static final String tag = SearchImgFragment.class.getSimpleName();

	// View related properties.
	@BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
	@BindView(R.id.ll_loading) public LinearLayout mLoadingLayout;
	@BindView(R.id.tv_load) public TextView mTvLoadingText;
	@BindView(R.id.pb_load) public ProgressBar mPbLoading;


	private SearchImgListAdapter adapter;
	private FlexboxLayoutManager layoutManager;
	private Unbinder unbinder;

	private ViewModelSearch viewModel;

	/**
	 * Observe data modifications of ViewModel to update views accordingly;
	 */
	private void observeViewModel() {
		// While loading, the list is hidden and the loading text is shown. When loading ends only
		// the layout is hidden, so a later noData event can still bring back the no-data message.
		viewModel.getLoading().observe(this, isLoading -> {
			if (isLoading) {
				mLoadingLayout.setVisibility(View.VISIBLE);
				mPbLoading.setVisibility(View.VISIBLE);
				mRecyclerView.setVisibility(View.GONE);
				mTvLoadingText.setText(R.string.loading_images);
			} else {
				mLoadingLayout.setVisibility(View.GONE);
				mRecyclerView.setVisibility(View.VISIBLE);
			}
		});
		// Only a true value changes the views. A false value leaves whatever the loading observer
		// last set.
		viewModel.getNoData().observe(this, noData -> {
			if (noData) {
				showNoData();
			}
		});
	}

	/**
	 * Create a new instance of the fragment.
	 */
	public static SearchImgFragment newInstance() {
		return new SearchImgFragment();
	}

	/**
	 * Setup the images list view.
	 */
	private void setupRecyclerView() {
		layoutManager = new FlexboxLayoutManager(getContext());
		layoutManager.setFlexDirection(0);
		layoutManager.setFlexWrap(1);
		mRecyclerView.setLayoutManager(layoutManager);
		// The adapter observes the view model's images with this fragment as lifecycle owner. The
		// cast requires getActivity() to implement ImgListener, otherwise ClassCastException.
		adapter = new SearchImgListAdapter(viewModel, this, getContext(), (SearchImgListAdapter.ImgListener) getActivity());
		mRecyclerView.setAdapter(adapter);
	}

	/**
	 * Inflate the fragment view and bind the views to "butter knife".
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, container, false);
		// The Unbinder is kept so the bound view fields can be released in onDestroyView().
		unbinder = ButterKnife.bind(this, view);
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The view model must be assigned before observeViewModel and setupRecyclerView, since
		// both use it.
		viewModel = ViewModelProviders.of(getActivity()).get(ViewModelSearch.class);
		observeViewModel();
		setupRecyclerView();

	}

	/**
	 * Update the views to present no data found status.
	 */
	public void showNoData() {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mRecyclerView.setVisibility(View.GONE);
		mPbLoading.setVisibility(View.GONE);
		mTvLoadingText.setText(R.string.no_data);
	}

	/**
	 * Release the view bindings.
	 */
	@Override public void onDestroyView() {
		super.onDestroyView();

		// Clearing the field after unbinding makes later calls a no-op, because unbinding twice
		// throws.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
	}


}
