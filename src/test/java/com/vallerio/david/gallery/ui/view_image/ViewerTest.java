/*
 * Tests the image viewer for the two sources it opens: a Pixabay hit passed on from a thumbnail
 * tap, and a file or content Uri from a VIEW intent. Hit tests reach the viewer through
 * tapFirstThumbnail, which searches, waits for a thumbnail and captures the intent the tap
 * started. The viewer is then built from that intent. Menus are driven through openMenu and
 * tapRow, which click the menu button, advance the looper so the animations finish and check the
 * menu closed. The download and file tests compare against bytes fetched straight from the local
 * server.
 */
package com.vallerio.david.gallery.ui.view_image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerio.david.gallery.GalleryTestBase;
import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.ui.main.OneTabMainActivity;
import com.vallerio.david.gallery.utils.ImageItemCodec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

public class ViewerTest extends GalleryTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Granted before each test so the hit and file menus act without a prompt.
        // hitShareWaitsForTheStoragePermission denies it again to test the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A thumbnail's tap starts the viewer with the hit and its preview. */
    private Intent tapFirstThumbnail() throws Exception {
        OneTabMainActivity main = start();
        search(main, "flower");
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitUntil("thumbnails", () -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        // The tap's started intent is only read back from the shadow and is not launched. Tests
        // build the viewer from it themselves.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("Image"));
        return intent;
    }

    private static Bitmap shown(ViewImageActivity viewer) {
        // Assumes the ImageView already holds a BitmapDrawable; if it does not, the cast throws.
        return ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.img)).getDrawable()).getBitmap();
    }

    private static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void hitViewerShowsPreviewThenFullImageAndTogglesTheBar() throws Throwable {
        Intent intent = tapFirstThumbnail();
        ImageHit hit = ImageItemCodec.decode(intent.getStringExtra("Hit"));
        // With the server stopped, only the preview carried by the intent can be shown. The title
        // is the hit id plus ".png", a palette-derived gradient background appears, and the bitmap
        // stays narrower than 960 pixels.
        whileServerStopped(() -> {
            ViewImageActivity offline = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
            assertEquals(hit.getId() + ".png", ((TextView) offline.findViewById(R.id.action_bar_title)).getText().toString());
            waitUntil("palette", () -> offline.findViewById(R.id.img).getBackground() instanceof GradientDrawable);
            assertTrue(shown(offline).getWidth() < 960);
        });
        // With the server back up, a fresh viewer built from the same intent loads the full image,
        // recognised here as one at least 960 pixels wide.
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        waitUntil("full image", () -> shown(viewer).getWidth() >= 960);

        View bar = viewer.findViewById(R.id.custom_action_bar);
        // Each tap on the image flips the custom bar between transparent and opaque. The 1000 ms
        // idle inside tap lets the fade finish before the alpha is read.
        tap(viewer.findViewById(R.id.img));
        assertEquals(0f, bar.getAlpha(), 0.01);
        tap(viewer.findViewById(R.id.img));
        assertEquals(1f, bar.getAlpha(), 0.01);
        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());
    }

    private Dialog openMenu(Activity viewer) {
        viewer.findViewById(R.id.open_menu).performClick();
        // Idling 300 ms lets the menu's show run before the latest dialog is read back.
        idle(300);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** The menu closes when its close animation ends. */
    private void tapRow(Activity viewer, int row) {
        Dialog menu = openMenu(viewer);
        menu.findViewById(row).performClick();
        // Idling 500 ms lets the close animation end, since the dialog is dismissed only after it
        // ends.
        idle(500);
        assertFalse(menu.isShowing());
    }

    /** A finger's tap, through the view's touch handling. */
    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The up event follows 50 ms after the down event, a short tap well clear of a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(1000);
    }

    /** Robolectric 4.18.1's own WallpaperManager shadow names an SDK 36 class: the real code runs instead. */
    @Implements(WallpaperManager.class)
    public static class RealWallpaperManager {
    }

    @Test
    @Config(shadows = RealWallpaperManager.class)
    public void hitMenuSharesSavesSetsWallpaperAndCopiesTheLink() throws Exception {
        // One viewer serves every row in turn, and each tapRow opens the menu again.
        Intent intent = tapFirstThumbnail();
        ImageHit hit = ImageItemCodec.decode(intent.getStringExtra("Hit"));
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();

        tapRow(viewer, R.id.rr_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream is a content Uri under the app's own provider authority.
        assertEquals("com.vallerio.david.gallery.baseClass", stream.getAuthority());

        tapRow(viewer, R.id.rr_save);
        Intent download = shadowOf(app).getNextStartedService();
        // The save row starts the download service with the same hit, matched by id, and the
        // search term that found it.
        assertEquals(hit.getId(), ((ImageHit) ImageItemCodec.decode(download.getStringExtra("Hit"))).getId());
        assertEquals("flower", download.getStringExtra("SearchTerm"));

        // Registers an activity that answers the crop-and-set-wallpaper action for content Uris,
        // so the wallpaper row finds a handler to start.
        ComponentName cropper = new ComponentName("com.android.wallpapercropper", "Cropper");
        IntentFilter crop = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        crop.addDataScheme("content");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, crop);
        tapRow(viewer, R.id.rr_wallpaper);
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());

        tapRow(viewer, R.id.rr_copy_link);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy link puts the hit's page URL in the first item of the primary clip.
        assertEquals(hit.getPageUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void hitShareWaitsForTheStoragePermission() throws Exception {
        Intent intent = tapFirstThumbnail();
        // Revoking the permission granted in @Before forces share to ask for it first.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewImageActivity viewer = Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
        tapRow(viewer, R.id.rr_share);
        String[] asked = shadowOf(viewer).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Cleared so that the denied result can be shown to start nothing.
        shadowOf(app).clearNextStartedActivities();
        viewer.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle(500);
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        viewer.onRequestPermissionsResult(123, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, the share goes ahead asynchronously and a chooser
        // appears, so this polls for it.
        waitUntil("share chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The download service stores the large image under the term and the hit's id. */
    @Test
    public void downloadServiceWritesTheImageToPictures() throws Exception {
        Intent intent = tapFirstThumbnail();
        ImageHit hit = ImageItemCodec.decode(intent.getStringExtra("Hit"));
        // The intent is built and handled synchronously through Robolectric instead of being
        // started, so the file exists when handleIntent returns.
        Intent download = com.vallerio.david.gallery.utils.DownloadHitImageService.newIntent(app, hit, "flower");
        Robolectric.buildIntentService(com.vallerio.david.gallery.utils.DownloadHitImageService.class, download).handleIntent();
        // The expected path is the public Pictures directory with the name term_id.png, that is
        // "flower_" followed by the hit id and ".png".
        File file = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),
                "flower_" + hit.getId() + ".png");
        byte[] expected;
        // The expected bytes are the large image fetched straight from the server, compared byte
        // for byte with the written file.
        try (InputStream in = new URL(hit.getLargeImageUrl()).openStream()) {
            expected = com.google.common.io.ByteStreams.toByteArray(in);
        }
        assertTrue(java.util.Arrays.equals(expected, Files.readAllBytes(file.toPath())));
    }

    private byte[] served(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return com.google.common.io.ByteStreams.toByteArray(in);
        }
    }

    /**
     * Writes the served bytes into the app's external files directory under the fixed name
     * holiday.png. Every call overwrites that same file.
     */
    private File file(String path) throws Exception {
        File file = new File(app.getExternalFilesDir(null), "holiday.png");
        Files.write(file.toPath(), served(path));
        return file;
    }

    private ViewImageActivity openFile(File file) {
        // A file Uri with an image type, the way another app would send it.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png");
        return Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
    }

    /** Another app's file is shown under its name; a Uri with no file is loaded itself. */
    @Test
    public void viewIntentShowsTheFileOrLoadsTheUri() throws Exception {
        ViewImageActivity viewer = openFile(file("get/1001_640.png"));
        assertEquals("holiday.png", ((TextView) viewer.findViewById(R.id.action_bar_title)).getText().toString());
        waitUntil("file image", () -> ((ImageView) viewer.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        // A content Uri with no file behind it. The shadow content resolver serves the PNG bytes
        // when the viewer opens the stream.
        Uri uri = Uri.parse("content://com.example.photos/7");
        byte[] png = served("get/1002_640.png");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(png));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png");
        ViewImageActivity other = Robolectric.buildActivity(ViewImageActivity.class, view).setup().get();
        waitUntil("uri image", () -> ((ImageView) other.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);
        // With neither a hit nor a file there is no menu to open.
        other.findViewById(R.id.open_menu).performClick();
        idle(300);
        // The click must not throw, and the button stays visible afterwards.
        assertEquals(View.VISIBLE, other.findViewById(R.id.open_menu).getVisibility());
    }

    /** The file menu's delete, set as, edit, info and share rows. */
    @Test
    public void fileMenuRowsReachTheirResults() throws Exception {
        File file = file("get/1001_640.png");
        ViewImageActivity viewer = openFile(file);
        waitUntil("file image", () -> ((ImageView) viewer.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        // The info row opens a details sheet fragment found by its tag. Its name, path, size and
        // date are expected to come from the opened file.
        tapRow(viewer, R.id.rr_info);
        BottomDialogDetails details = (BottomDialogDetails) viewer.getSupportFragmentManager().findFragmentByTag(BottomDialogDetails.TAG);
        Dialog sheet = details.getDialog();
        assertEquals("holiday.png", ((TextView) sheet.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(file.getPath(), ((TextView) sheet.findViewById(R.id.tv_path)).getText().toString());
        assertFalse(((TextView) sheet.findViewById(R.id.tv_size)).getText().toString().isEmpty());
        assertFalse(((TextView) sheet.findViewById(R.id.tv_date)).getText().toString().isEmpty());
        details.dismiss();

        tapRow(viewer, R.id.rr_set);
        ShadowActivity.IntentForResult setAs = shadowOf(viewer).getNextStartedActivityForResult();
        // Set as starts a chooser for a result with request code 56. It wraps an ATTACH_DATA
        // intent whose data Uri uses the app's provider authority.
        assertEquals(56, setAs.requestCode);
        Intent attach = setAs.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("com.vallerio.david.gallery.baseClass", attach.getData().getAuthority());

        tapRow(viewer, R.id.rr_edit);
        ShadowActivity.IntentForResult edit = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_EDIT, ((Intent) edit.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Keeps the bitmap now shown, swaps the file's content for another served image and moves
        // its modified time 5000 ms later. RESULT_OK is then delivered for the edit request, and
        // the viewer must end up showing a different bitmap object.
        Bitmap before = shown(viewer);
        Files.write(file.toPath(), served("get/1002_640.png"));
        file.setLastModified(file.lastModified() + 5000);
        shadowOf(viewer).receiveResult(edit.intent, Activity.RESULT_OK, null);
        waitUntil("edited image", () -> ((ImageView) viewer.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable && shown(viewer) != before);

        tapRow(viewer, R.id.rr_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tapRow(viewer, R.id.rr_delete);
        BottomDeleteDialog delete = (BottomDeleteDialog) viewer.getSupportFragmentManager().findFragmentByTag(BottomDeleteDialog.TAG);
        // Confirming delete removes the file, starts the one-tab main screen and finishes the
        // viewer.
        delete.getDialog().findViewById(R.id.tv_delete_img).performClick();
        assertFalse(file.exists());
        assertEquals(OneTabMainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
