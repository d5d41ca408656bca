/*
 * Full-screen viewer for one image. The image comes either as an encoded hit with a PNG preview
 * from createIntent, or as a file or URI in the intent data. onCreate reads the extras, fits the
 * title bar under the status bar, shows any preview at once and starts the full load;
 * onImageLoaded then replaces the static sharedBitmap and repaints a palette gradient. The menu
 * icon opens a menu dialog that calls back through ViewImageListener, and storage actions record
 * pendingAction so a later permission grant resumes the right one.
 */
package com.vallerio.david.gallery.ui.view_image;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.graphics.Palette;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.baseClass.BaseActivity;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.model.ImageUrls;
import com.vallerio.david.gallery.ui.dialog.AnimatedDialog;
import com.vallerio.david.gallery.ui.main.OneTabMainActivity;
import com.vallerio.david.gallery.utils.FileUtils;
import com.vallerio.david.gallery.utils.ImageItemCodec;
import com.vallerio.david.gallery.utils.ImageLoader;
import com.vallerio.david.gallery.utils.ImageSaver;
import com.vallerio.david.gallery.utils.TouchImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ViewImageActivity extends BaseActivity implements View.OnClickListener, ViewImageListener, ImageLoader.ImageLoadListener {
    public static String TAG = ViewImageActivity.class.getSimpleName();


    /**
     * Packs the hit as a string under Hit and the bitmap as PNG bytes under Image, the keys
     * readIntentExtras reads back. PNG is lossless, so the quality value 50 has no effect.
     */
    public static Intent createIntent(Context context, ImageHit item, Bitmap bmp) {
        Intent returnIntent = new Intent(context, ViewImageActivity.class);
        returnIntent.putExtra("Hit", ImageItemCodec.encode(item));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
        returnIntent.putExtra("Image", baos.toByteArray());

        return returnIntent;
    }

    /**
     * Static, so it belongs to the class rather than to one screen. readIntentExtras overwrites or
     * clears it on each creation, and onImageLoaded replaces it with each loaded image.
     */
    private static Bitmap sharedBitmap;
    /**
     * Set only when the intent carries Hit. When it is set, loadImage and the menu icon take the
     * hit path.
     */
    private ImageHit item;
    /**
     * Set from the intent data or after an edit. Info, edit, set-as and delete all read it.
     */
    private File imageFile;
    @BindView(R.id.open_menu)
    ImageView mIvMenuOpen;
    @BindView(R.id.close_menu)
    ImageView mIvMenuClose;
    @BindView(R.id.back)
    ImageView mIvback;
    @BindView(R.id.img)
    TouchImageView mImg;
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.custom_action_bar)
    RelativeLayout mActionBar;
    private AnimatedDialog menuDialog;
    private final int ACTION_SHARE = 1, ACTION_SAVE = 2, ACTION_OPEN = 3, ACTION_SET_WALLPAPER = 4;
    private int pendingAction;
    /**
     * controlsVisible flips on each tap of the image. fileMissing becomes true when the intent
     * data did not resolve to an existing file.
     */
    private boolean controlsVisible = true, fileMissing = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_image);
        ButterKnife.bind(this);
        initListeners();
        // Must run before updateTitle and setupImage, which read item, imageFile and sharedBitmap.
        readIntentExtras();
        // Lets the window draw under the status bar; updateTitle then pads the title bar by that
        // bar's height.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        updateTitle();
        setupImage();
    }

    private void initListeners() {
        mIvMenuOpen.setOnClickListener(this);
        mIvMenuClose.setOnClickListener(this);
        mIvback.setOnClickListener(this);
    }

    private void setupImage() {
        // Each tap on the image toggles the system bars and the title bar, and controlsVisible
        // tracks which state is current.
        mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
								if (controlsVisible) {
														controlsVisible = false;
														hideControls();
								} else {
														controlsVisible = true;
														showControls();
								}
            }
        });
        // A preview from the intent shows at once, before the full image loads. Palette needs a
        // bitmap, so the gradient waits when there is none.
        if (sharedBitmap != null) {
            applyPaletteBackground();
            mImg.setImageBitmap(sharedBitmap);
        }
        loadImage();
    }

    private void showDetails() {
        BottomDialogDetails dialog = BottomDialogDetails.newInstance();
        // The getters read imageFile only when the sheet builds its view, so imageFile must be set
        // by then.
        dialog.setDetails(new BottomDialogDetails.DetailsSource() {
            @Override
            public String getName() {
                return imageFile.getName();
            }

            @Override
            public String getPath() {
                return FileUtils.getPath(getBaseContext(), Uri.fromFile(imageFile));
            }

            @Override
            public String getSize() {
                return FileUtils.getSize(imageFile);
            }

            @Override
            public String getDate() {
                return FileUtils.getDate(imageFile);
            }
        });
        dialog.show(getSupportFragmentManager(), BottomDialogDetails.TAG);
    }

    private void applyPaletteBackground() {
        Palette.PaletteAsyncListener listener = new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                // Each swatch getter returns the given fallback when the palette found no such
                // swatch, so the gradient always gets four colors.
                int primaryLight = getResources().getColor(R.color.primary_light, null);
                int primary = getResources().getColor(R.color.primary, null);

                int muted = palette.getMutedColor(primaryLight);
                int darkVibrant = palette.getDarkVibrantColor(primary);
                int lightVibrant = palette.getLightVibrantColor(primary);
                int vibrant = palette.getVibrantColor(primaryLight);

                GradientDrawable gradient = new GradientDrawable(
                        GradientDrawable.Orientation.TR_BL,
                        new int[]{darkVibrant, lightVibrant, muted, vibrant});

                gradient.setCornerRadius(1f);
                mImg.setBackground(gradient);
            }
        };
        // Generates asynchronously; onGenerated runs later on the main thread, so setting the
        // background there is allowed.
        Palette.from(sharedBitmap).generate(listener);
    }

    private void loadImage() {
        // With a hit, both the URL built by ImageUrls and the hit's large URL are requested, and
        // each result that arrives goes to onImageLoaded. Without a hit, a file is loaded into
        // mImg only when it holds more than 5 bytes.
        if (item != null) {
            ImageLoader.getInstance().loadUrl(this, ImageUrls.buildLargeUrl(item));
            ImageLoader.getInstance().loadUrl(this, item.getLargeImageUrl());
        } else if (imageFile != null && imageFile.length() > 5)
            ImageLoader.getInstance().loadFile(this, mImg, imageFile);
    }

    private void hideControls() {
        // Immersive mode hides the status and navigation bars. The layout flags keep the content
        // sized as if the bars were shown, so the image does not shift.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The listeners are removed once the 500 ms fade ends, so the invisible icons ignore taps;
        // until then the icons still respond.
        mActionBar.animate().alpha(0).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                mIvMenuOpen.setOnClickListener(null);
                mIvMenuClose.setOnClickListener(null);
                mIvback.setOnClickListener(null);
            }
        });
    }

    private void showControls() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The listeners come back only after the fade-in completes, so taps during those 500 ms do
        // nothing.
        mActionBar.animate().alpha(1).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                mIvMenuOpen.setOnClickListener(ViewImageActivity.this);
                mIvMenuClose.setOnClickListener(ViewImageActivity.this);
                mIvback.setOnClickListener(ViewImageActivity.this);
            }
        });
    }

    private void loadFromIntentData() {
        // Runs when storage permission is granted for ACTION_OPEN. It resolves the file, sets the
        // title to the file's name and loads the image by the file's URI.
        imageFile = FileUtils.getFile(this, getIntent().getData());
        actionBarTitle.setText(FileUtils.getFileName(this, Uri.fromFile(imageFile)));
        ImageLoader.getInstance().loadUri(Uri.fromFile(imageFile), this);
    }

    private int getStatusBarHeight() {
        // Looks up the platform status_bar_height dimension by name. A resource id of 0 means it
        // was not found, and the height is then 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private void updateTitle() {
        // Adds the status bar height to the bar's height and pads its top by the same amount, so
        // the contents keep their size below the status bar. For example, a 56 px bar under a 24
        // px status bar becomes 80 px with 24 px of top padding. Because it adds to the current
        // height, it must run once per layout.
        if (mActionBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mActionBar.getLayoutParams();
            params.height += getStatusBarHeight();
            mActionBar.setPadding(0, getStatusBarHeight(), 0, 0);
            mActionBar.requestLayout();
        }
        // The title uses the file's name first, then the hit id with .png. It is left unchanged
        // when neither exists.
        if (imageFile != null)
                actionBarTitle.setText(FileUtils.getFileName(this, Uri.fromFile(imageFile)));
				else if (item != null) {
            actionBarTitle.setText(item.getId() + ".png");
        } else return;
    }

    private void readIntentExtras() {
        // Absent extras reset item and sharedBitmap to null, which for the static bitmap drops
        // whatever an earlier screen left.
        if (getIntent().hasExtra("Hit"))
            item = ImageItemCodec.decode(getIntent().getStringExtra("Hit"));
        else item = null;
        if (getIntent().hasExtra("Image")) {
            byte[] arr = getIntent().getByteArrayExtra("Image");
            sharedBitmap = BitmapFactory.decodeByteArray(arr, 0, arr.length);
        } else sharedBitmap = null;

        if (getIntent().getData() != null) {
            // pendingAction is set before asking, so a later grant resumes through
            // loadFromIntentData.
            pendingAction = ACTION_OPEN;
            // When this returns true, the file is resolved now. If the file does not resolve or
            // does not exist, the URI itself is loaded and fileMissing is set.
            if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
                /***---------------------------  There are a possible image as Bitmap or Uri  ------------------------------------***/
                Log.i(TAG, "_____________________________________");
                Log.i(TAG, "getIntent().getData(): " + getIntent().getData());
                imageFile = FileUtils.getFile(this, getIntent().getData());
                if (imageFile == null || !imageFile.exists()) {
                    ImageLoader.getInstance().loadUri(getIntent().getData(), this);
                    fileMissing = true;
                }
            }
        }
    }

    /**
     * Writes the bitmap into the MediaStore images collection under the title Title. It returns
     * the new entry's content URI, which the crop-and-set wallpaper intent takes.
     */
    public Uri insertBitmapToMediaStore(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }


    @Override
    public void onImageLoaded(Bitmap bitmap) {
        // Keeps the loaded bitmap, so share and wallpaper use the full image rather than the
        // preview.
        sharedBitmap = bitmap;
        mImg.setImageBitmap(bitmap);
        mImg.setZoom(1.01f);
        mImg.setZoom(1);
        applyPaletteBackground();
    }

    @Override
    public void onShare() {
        // Shares the bitmap when one is held, otherwise the hit. onRequestPermissionsResult
        // repeats this same choice after a grant.
        pendingAction = ACTION_SHARE;
        if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
            if (sharedBitmap == null)
                ImageSaver.shareHit(item);
            else
                ImageSaver.shareBitmap(sharedBitmap);
        }
    }

    @Override
    public void onInfo() {
        showDetails();
    }

    @Override
    public void onSetWallpaper() {
        // Does nothing without a bitmap. Any exception from the MediaStore insert or the intent is
        // printed, and the screen carries on.
        if (sharedBitmap != null)
            try {
                pendingAction = ACTION_SET_WALLPAPER;
                if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
                    // The system crop activity receives the MediaStore URI and lets the user crop
                    // the image before it is set as the wallpaper.
                    Intent cwIntent = WallpaperManager.getInstance(getBaseContext()).getCropAndSetWallpaperIntent(
                            insertBitmapToMediaStore(sharedBitmap)
                    );
                    startActivity(cwIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void animateMenuClose() {
        // Called by ImageMenuDialog on dismissal. It plays the close icon's animation and then
        // restores the same state as a close_menu tap: close drawable reset and hidden, open icon
        // visible.
        AnimatedVectorDrawable av = (AnimatedVectorDrawable) mIvMenuClose.getDrawable();
        av.registerAnimationCallback(new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                mIvMenuClose.setImageResource(R.drawable.vc_close_to_more);
                mIvMenuClose.setVisibility(View.GONE);
                mIvMenuOpen.setVisibility(View.VISIBLE);
            }
        });
        av.start();
    }

    @Override
    public void onSave() {
        // After a later grant, onRequestPermissionsResult calls startImageDownload with the same
        // item.
        pendingAction = ACTION_SAVE;
        if (requestPermissionIfNeeded(Manifest.permission.WRITE_EXTERNAL_STORAGE, storageRequestCode)) {
            startImageDownload(item);
        }
    }

    @Override
    public void onCopyLink() {
        // Dereferences item, so it needs a hit; it copies the hit's page URL.
        ImageSaver.copyLink(item.getPageUrl());
    }

    @Override
    public void onEdit() {
        // The authority is the package name plus .baseClass and must match a FileProvider declared
        // for this app. getUriForFile throws IllegalArgumentException if imageFile lies outside
        // that provider's paths.
        Uri uri = FileProvider.getUriForFile(this,
                this.getApplicationContext().getPackageName() + ".baseClass",
                imageFile);
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setDataAndType(uri, "image/*");
        // Grants the chosen editor read and write access to the URI. EXTRA_OUTPUT points it at the
        // same URI, so the edit is written back to the original file.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 55 brings the result back to onActivityResult, which reloads the image.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.edit_with)), 55);
    }

    @Override
    public void onSetAs() {
        Uri uri = FileProvider.getUriForFile(this,
                this.getApplicationContext().getPackageName() + ".baseClass",
                imageFile);
        // ACTION_ATTACH_DATA offers the image to other apps to use. Request code 56 is not handled
        // in onActivityResult.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        startActivityForResult(Intent.createChooser(intent, getString(R.string.set_with)), 56);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful edit of an image opened from intent data is reloaded. The file is
        // resolved again, and loadImage reads it provided no hit is set.
        if (requestCode == 55 && resultCode == RESULT_OK && getIntent().getData() != null) {
            imageFile = FileUtils.getFile(this, getIntent().getData());
            loadImage();
        }
    }

    @Override
    public void onClick(View v) {
        Animatable2.AnimationCallback listener;
        AnimatedVectorDrawable av;
        // Opening builds a menu for a hit or for a local file, and does nothing with neither.
        // Cancelling it simulates a close tap, so the icon animates back.
        if (v.getId() == R.id.open_menu) {
            if (item != null) {
                menuDialog = new DownloadedImageMenuDialog(this, this);
                menuDialog.show();
            } else if (imageFile != null) {
                menuDialog = new ImageMenuDialog(this, this);
                menuDialog.show();
            } else return;
            menuDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mIvMenuClose.performClick();
                }
            });
            // Both icons are AnimatedVectorDrawables; the cast throws if the layout gives them any
            // other drawable.
            av = (AnimatedVectorDrawable) mIvMenuOpen.getDrawable();
            listener = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    // When the animation ends, the open drawable is reloaded so it can play again,
                    // and the two icons swap visibility.
                    mIvMenuOpen.setImageResource(R.drawable.vc_more_to_close);
                    mIvMenuOpen.setVisibility(View.GONE);
                    mIvMenuClose.setVisibility(View.VISIBLE);
                }
            };
        } else if (v.getId() == R.id.close_menu) {
            av = (AnimatedVectorDrawable) mIvMenuClose.getDrawable();
            listener = new Animatable2.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    mIvMenuClose.setImageResource(R.drawable.vc_close_to_more);
                    mIvMenuClose.setVisibility(View.GONE);
                    mIvMenuOpen.setVisibility(View.VISIBLE);
                }
            };
        } else if (v.getId() == R.id.back) {
            onBackPressed();
            return;
        } else return;
        av.registerAnimationCallback(listener);
        av.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // All storage-permission actions share storageRequestCode, and pendingAction picks which
        // one to resume. A denial or an empty result leaves everything as it was.
        switch (requestCode) {
            case storageRequestCode: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingAction == ACTION_SHARE) {
                        if (sharedBitmap == null)
                            ImageSaver.shareHit(item);
                        else
                            ImageSaver.shareBitmap(sharedBitmap);
                    }
                    if (pendingAction == ACTION_SAVE) {
                        startImageDownload(item);
                    }
                    if (pendingAction == ACTION_OPEN) {
                        loadFromIntentData();
                    }
                    if (pendingAction == ACTION_SET_WALLPAPER) {
                        Intent cwIntent = WallpaperManager.getInstance(getBaseContext()).getCropAndSetWallpaperIntent(
                                insertBitmapToMediaStore(sharedBitmap)
                        );
                        startActivity(cwIntent);
                    }
                }
                // Returns rather than breaks, so storage results skip the super call below while
                // other codes reach it.
                return;
            }
            case wallpaperRequestCode: {
                // On a grant, the bitmap is set as the wallpaper directly, without cropping. An
                // IOException is only printed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        pendingAction = ACTION_SHARE;
                        WallpaperManager.getInstance(this).setBitmap(sharedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, if a menu exists but is not showing, the icons are reset to the open state
        // without animation.
        if (menuDialog != null && !menuDialog.isShowing()) {
            mIvMenuClose.setImageResource(R.drawable.vc_close_to_more);
            mIvMenuClose.setVisibility(View.GONE);
            mIvMenuOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDelete() {
        // A confirmed delete goes back to OneTabMainActivity and finishes this screen, but only
        // when File.delete succeeds. If the delete fails, the viewer stays open.
        BottomDeleteDialog dialog = BottomDeleteDialog.newInstance();
        dialog.setListener(new BottomDeleteDialog.DeleteListener() {
            @Override
            public void onConfirmed() {
                if (imageFile.delete()) {
                    startActivity(new Intent(ViewImageActivity.this, OneTabMainActivity.class));
                    finish();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), BottomDeleteDialog.TAG);
    }


}
