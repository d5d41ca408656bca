/*
 * Hosts a two-tab variant of the main screen: a ViewPager holds ViewImageFragment as page 0 and
 * SearchImgFragment as page 1, with custom tab views, a navigation drawer and a search field shown
 * only on the search page. Queries go to ViewModelSearch; image taps and long presses come back
 * through ImgListener and open ViewImageActivity or a bottom sheet dialog of share, download and
 * open-page options. Share and download hold their image and action in pendingImage and
 * pendingAction until write-storage permission is granted, and onRequestPermissionsResult then
 * completes them. onCreate wires the pager, tabs and search in that order, then selects the search
 * page.
 */
package com.vallerio.david.gallery.ui.main;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.baseClass.BaseActivity;
import com.vallerio.david.gallery.baseClass.BaseFragment;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.ui.ViewImageFragment;
import com.vallerio.david.gallery.ui.search_web_image.SearchImgFragment;
import com.vallerio.david.gallery.ui.search_web_image.SearchImgListAdapter;
import com.vallerio.david.gallery.ui.search_web_image.ViewModelSearch;
import com.vallerio.david.gallery.ui.view_image.ViewImageActivity;
import com.vallerio.david.gallery.utils.ImageSaver;
import com.vallerio.david.gallery.utils.KeyboardUtils;

public class TwoTabMainActivity extends BaseActivity implements SearchImgListAdapter.ImgListener {

    /**
     * Values for pendingAction; its default of 0 matches neither.
     */
    private final int actionShare = 1;
    private final int actionDownload = 2;
    /**
     * Holds the same instance as searchFragment after onCreate.
     */
    private BaseFragment listFragment;
    private ViewImageFragment secondaryFragment;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private EditText searchEditText;
    private ImageButton searchButton;
    private SearchImgFragment searchFragment;
    private ViewModelSearch viewModel;
    private ImageHit pendingImage;
    private int pendingAction;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // The request code used in showOptionsSheet. An empty or denied result drops the
            // pending action.
            case storageRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the action chosen last runs, on the image chosen last; the open-page
                    // option never changes pendingAction.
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

    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the positions: 0 is the image view page titled ONE, and 1
        // is the search page titled TWO.
        adapter.addFragment(secondaryFragment, "ONE");
        adapter.addFragment(searchFragment, "TWO");
        viewPager.setAdapter(adapter);
        // The callback uses searchButton and searchEditText. setupSearch assigns them before
        // setCurrentItem(1) runs in onCreate.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The search field is only shown on the second tab
            @Override
            public void onPageSelected(int position) {
                // Position 0 hides the search field and button and closes the keyboard; INVISIBLE
                // keeps their space, so the toolbar layout does not shift.
                if (position == 0) {
                    searchButton.setVisibility(View.INVISIBLE);
                    searchEditText.setVisibility(View.INVISIBLE);
                    KeyboardUtils.hideKeyboard(tabLayout);
                } else {
                    searchButton.setVisibility(View.VISIBLE);
                    searchEditText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void showOptionsSheet(ImageHit image) {
        pendingImage = image;
        // Inflated with no parent because the dialog attaches it through setContentView.
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_search_fragment, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setOwnerActivity(this);
        dialog.setContentView(view);

        TextView tv_share_img = view.findViewById(R.id.tv_share_img);
        TextView tv_download_img = view.findViewById(R.id.tv_download_img);
        TextView tv_open_img_page = view.findViewById(R.id.tv_open_img_page);
        tv_share_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the permission check so a request granted later knows to share; a
                // true return shares now, and the dialog closes either way.
                pendingAction = actionShare;
                if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
                    ImageSaver.shareImage(image);
                }
                dialog.dismiss();
            }
        });
        tv_download_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same path as share, but a request granted later starts the download instead.
                pendingAction = actionDownload;
                if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
                    startImageDownload(image);
                }
                dialog.dismiss();
            }
        });
        tv_open_img_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs no storage access, so it runs directly before the dialog closes.
                ImageSaver.openImagePage(image.getPageUrl());
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    private void setupSearch() {
        searchEditText = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.bt_search);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton.performClick();
                    return true;
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and is ignored; this screen saves no
                // history and does not prefill the field, so the click from onCreate searches only
                // if the layout supplies text.
                String query = searchEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    viewModel.search(query);
                    KeyboardUtils.hideKeyboard(findViewById(R.id.et_search));
                }
            }
        });

    }

    /**
     * getTabAt returns the tabs that setupWithViewPager created, so this must run after it; each
     * custom view replaces the tab's default view, with its icon above the text.
     */
    private void setupTabs() {
        TextView tab_one = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab_one.setText("ONE");
        tab_one.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.vc_toys, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tab_one);

        TextView tab_two = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        tab_two.setText("TWO");
        tab_two.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_search_black_24dp, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tab_two);

    }

    @Override
    public void onImageClick(ImageHit image, ImageView imageView) {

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
        setContentView(R.layout.activity_main_two_tab);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewModel = ViewModelProviders.of(this).get(ViewModelSearch.class);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                // Returning false leaves the tapped item unmarked and does nothing else.
                return false;
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Matches the toolbar's drawer indicator to the drawer's current open or closed state.
        toggle.syncState();

        // Both fields hold the one search instance.
        listFragment = searchFragment = SearchImgFragment.newInstance();
        secondaryFragment = ViewImageFragment.newInstance();

        viewPager = findViewById(R.id.viewpager);
        // Must run after both fragments exist, because the adapter stores them as given.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
        // setupSearch assigns searchButton and searchEditText, so the performClick below and the
        // page callback depend on it running first.
        setupSearch();
        searchButton.performClick();
        // Switches to the search page; moving from 0 to 1 fires onPageSelected, which makes the
        // search controls visible.
        viewPager.setCurrentItem(1);

    }

}
