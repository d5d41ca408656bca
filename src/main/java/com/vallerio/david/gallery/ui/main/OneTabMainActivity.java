/*
 * Hosts the single-page image search: a text field and button send queries to ViewModelSearch,
 * while SearchImgFragment in the container lists results and reports taps back through
 * ImgListener. A tap opens ViewImageActivity with a shared-element transition, and a long press
 * opens OptionsBottomSheet, whose share and download choices need write-storage permission. Those
 * choices store the image and action in pendingImage and pendingAction so
 * onRequestPermissionsResult can finish them once access is granted. On start the last cached
 * query is put back and searched, the about button opens AboutActivity, and a tutorial appears
 * when no query is cached.
 */
package com.vallerio.david.gallery.ui.main;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.baseClass.BaseActivity;
import com.vallerio.david.gallery.cache.SearchCache;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.ui.about.AboutActivity;
import com.vallerio.david.gallery.ui.search_web_image.SearchImgFragment;
import com.vallerio.david.gallery.ui.search_web_image.SearchImgListAdapter;
import com.vallerio.david.gallery.ui.search_web_image.ViewModelSearch;
import com.vallerio.david.gallery.ui.view_image.ViewImageActivity;
import com.vallerio.david.gallery.utils.KeyboardUtils;
import com.vallerio.david.gallery.utils.SearchHistoryStore;
import com.vallerio.david.gallery.utils.ImageSaver;

public class OneTabMainActivity extends BaseActivity implements SearchImgListAdapter.ImgListener {
    public static final String TAG = "OneTabMainActivity";
    /**
     * Values for pendingAction; 0, its default, matches neither, so a permission result before any
     * choice does nothing.
     */
    private final int actionShare = 1;
    private final int actionDownload = 2;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.bt_search)
    ImageButton mBtSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.sub_text)
    TextView subTextLink;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private SearchImgFragment searchFragment;
    private ViewModelSearch viewModel;
    /**
     * Set on every long press and kept after the action runs; only the latest image and choice
     * survive until a permission result arrives.
     */
    private ImageHit pendingImage;
    private int pendingAction;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The request code passed in showOptionsSheet. An empty result, as from a cancelled
            // request, or a denial drops the pending action without notice.
            case storageRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only one branch can match, since pendingAction holds a single value; the
                    // open-page option needs no permission and never changes it.
                    if (pendingAction == actionShare) {
                        ImageSaver.shareImage(pendingImage);
                    }
                    if (pendingAction == actionDownload) {
                        startImageDownload(pendingImage);
                    }

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showOptionsSheet(ImageHit image) {
        // Stored before the sheet shows so a later permission result still has the image after the
        // sheet is gone.
        pendingImage = image;
        OptionsBottomSheet bottomSheetFragment = OptionsBottomSheet.newInstance();
        bottomSheetFragment.setListener(new OptionsBottomSheet.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int optionId) {
                if (optionId == R.id.tv_share_img) {

                    pendingAction = actionShare;
                    // A true result shares at once; otherwise the request goes out with
                    // storageRequestCode and the share waits for onRequestPermissionsResult.
                    if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
                        ImageSaver.shareImage(image);
                    }
                }
                if (optionId == R.id.tv_download_img) {

                    pendingAction = actionDownload;
                    if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
                        startImageDownload(image);
                    }
                }
                if (optionId == R.id.tv_open_img_page) {
                    // Opening the page needs no storage access, so it runs directly.
                    ImageSaver.openImagePage(image.getPageUrl());
                }
            }
        });
        bottomSheetFragment.show(getSupportFragmentManager(), OptionsBottomSheet.FRAGMENT_TAG);
    }

    /**
     * Builds tutorial overlays for mBtSearch and fab from the tutorial strings and passes both to
     * a TapTargetSequence together.
     */
    private void showTutorial() {
        TapTarget searchOverlay = TapTarget
                .forView(mBtSearch, getString(R.string.search_tutorial_title), getString(R.string.search_tutorial_description))
                .outerCircleColor(R.color.primary_dark)
                .outerCircleAlpha(1.0f)
                .targetCircleColor(R.color.white)
                .titleTextSize(24)
                .descriptionTextSize(20)
                .drawShadow(true)
                .cancelable(false)
                .tintTarget(true)
                .transparentTarget(true)
                .id(mBtSearch.getId())
                .targetRadius(40);

        TapTarget aboutOverlay = TapTarget
                .forView(fab, getString(R.string.about_tutorial_title), "")
                .outerCircleColor(R.color.primary_dark)
                .outerCircleAlpha(1.0f)
                .titleTextSize(30)
                .drawShadow(true)
                .cancelable(false)
                .transparentTarget(true)
                .id(fab.getId())
                .targetRadius(30);
        // The sequence shows the search target first, then the about button; neither is
        // cancelable, so each must be tapped to move on.
        TapTargetSequence sequence = new TapTargetSequence(this);
        sequence.targets(searchOverlay, aboutOverlay).start();


    }

    private void setupSearch() {

        // Puts the cached query back so the click fired in onCreate repeats it; with no cached key
        // the field stays empty and that click does nothing.
        String lastSearch = SearchCache.getInstance().getLastKey();
        if (!TextUtils.isEmpty(lastSearch)) {
            mEtSearch.setText(lastSearch);
        }
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Routes the keyboard search action through the button so both paths share the
                // trim, the empty check and the history save; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mBtSearch.performClick();
                    return true;
                }
                return false;
            }
        });
        mBtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is ignored, so nothing is saved,
                // searched or hidden.
                String query = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    SearchHistoryStore.saveQuery(query);
                    viewModel.search(query);
                    KeyboardUtils.hideKeyboard(mEtSearch);
                }
            }
        });

    }

    @Override
    public void onImageClick(ImageHit image, ImageView imageView) {
        // A shared-element transition needs the same transition name on the target view; the
        // drawable must be a BitmapDrawable or the cast throws, and its bitmap travels in the
        // intent.
        String transitionName = imageView.getTransitionName();
        Intent intent = ViewImageActivity.createIntent(this, image, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, imageView, transitionName).toBundle());
    }

    @Override
    public void onImageLongClick(ImageHit image) {
        showOptionsSheet(image);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Assigned before setupSearch and the performClick below, because the click handler calls
        // viewModel.search.
        viewModel = ViewModelProviders.of(this).get(ViewModelSearch.class);

        searchFragment = SearchImgFragment.newInstance();
        // Added fresh on every create; after recreation, onRestoreInstanceState swaps in the saved
        // instance.
        addFragment(R.id.fragment_container, searchFragment, SearchImgFragment.tag);

        setupSearch();
        mBtSearch.performClick();

        // Makes links in the sub-text clickable.
        subTextLink.setMovementMethod(LinkMovementMethod.getInstance());

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            startActivity( new Intent(OneTabMainActivity.this,AboutActivity.class) );

            }
        });
        // Show the tutorial only when nothing has been searched yet
        if (TextUtils.isEmpty(SearchCache.getInstance().getLastKey())) {
            showTutorial();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the fragment saved under SearchImgFragment.tag in onSaveInstanceState; if none is
        // found, the instance added in onCreate stays.
        searchFragment = (SearchImgFragment) getSupportFragmentManager().getFragment(savedInstanceState, SearchImgFragment.tag);
        if (searchFragment != null) {
            replaceFragment(R.id.fragment_container, searchFragment, SearchImgFragment.tag);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves a reference to the current fragment so onRestoreInstanceState can fetch that same
        // instance after recreation.
        getSupportFragmentManager().putFragment(savedInstanceState, SearchImgFragment.tag, searchFragment);
    }


}
