/*
 * Drives the main screens on the Robolectric main looper against the local Pixabay server. It
 * covers the first-run tutorial, the long-press options sheet with its storage permission gate,
 * the FAB's about screen, the two-tab pager screen and recreation of the one-tab screen. Searches
 * go through the base class's search helper. Results are awaited by polling the recycler view
 * until its first row shows a decoded bitmap. Timed UI such as tutorials, animations and long
 * presses is moved forward with idle, which advances the paused main looper's clock instead of
 * sleeping.
 */
package com.vallerio.david.gallery.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TutorialDriver;
import com.vallerio.david.gallery.GalleryTestBase;
import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.cache.SearchCache;
import com.vallerio.david.gallery.model.ImageHit;
import com.vallerio.david.gallery.ui.about.AboutActivity;
import com.vallerio.david.gallery.ui.search_web_image.SearchImgFragment;
import com.vallerio.david.gallery.utils.DownloadHitImageService;
import com.vallerio.david.gallery.utils.ImageItemCodec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class MainScreensTest extends GalleryTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array used in two ways: as the expected permission request and as the
     * permissions argument of the results handed back to the activity.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Advances the main looper's clock by millis and runs every task that falls due in that span,
     * so delayed posts and animations finish with no real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger held on the view past the long-press timeout, then lifted. */
    private static void longPress(View view) {
        // Both events share the down time now. The up event comes 1000 ms later, and the idle in
        // between lets the view's delayed long-press check fire before the finger lifts.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1000);
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(500);
    }

    /**
     * Searches, then polls until the first row is bound and its ImageView holds a BitmapDrawable,
     * which means the thumbnail has finished loading. Returns the list so the caller can touch its
     * rows.
     */
    private static RecyclerView searchAndWait(Activity activity, String term) throws Exception {
        search(activity, term);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil("thumbnails", () -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        return list;
    }

    /** The tutorial shows the search button, then the FAB, only while nothing was searched. */
    @Test
    public void tutorialShowsOnlyBeforeTheFirstSearch() throws Exception {
        OneTabMainActivity first = start();
        idle(1000);
        // shownTargetId gives the id of the view the tutorial highlights. The search button comes
        // first, and tapping the target moves the tutorial on to the FAB.
        assertEquals(R.id.bt_search, TutorialDriver.shownTargetId(first));
        TutorialDriver.tapTarget(first);
        idle(1000);
        assertEquals(R.id.fab, TutorialDriver.shownTargetId(first));

        search(first, "sea");
        // Waits until the search is stored as the cache's last key. The later start then has a
        // search on record.
        waitUntil("search cached", () -> "sea".equals(SearchCache.getInstance().getLastKey()));
        OneTabMainActivity later = start();
        idle(1000);
        // A second start after a recorded search is expected to show no target at all, reported as
        // id 0.
        assertEquals(0, TutorialDriver.shownTargetId(later));
    }

    /** The long-press sheet's share, download and open page, through the permission request. */
    @Test
    public void optionsSheetActsAfterThePermission() throws Exception {
        OneTabMainActivity activity = start();
        RecyclerView list = searchAndWait(activity, "flower");
        longPress(list.getChildAt(0));
        // A long press must not open the viewer: no activity is started, and the options sheet
        // fragment appears instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        OptionsBottomSheet sheet = (OptionsBottomSheet) activity.getSupportFragmentManager().findFragmentByTag(OptionsBottomSheet.FRAGMENT_TAG);
        Dialog dialog = sheet.getDialog();

        dialog.findViewById(R.id.tv_download_img).performClick();
        // The permission is not granted yet, so the download row only asks for storage first.
        assertEquals(STORAGE[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denied result with code 123 must start no service. The granted result with the same
        // code starts the download service, carrying the search term and the encoded hit.
        activity.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedService());
        activity.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadHitImageService.class.getName(), download.getComponent().getClassName());
        assertEquals("flower", download.getStringExtra("SearchTerm"));
        ImageHit hit = ImageItemCodec.decode(download.getStringExtra("Hit"));

        // Granting up front lets share go straight through. Clearing the started activities
        // ensures the next one read back is the share chooser.
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_share_img).performClick();
        // The chooser starts asynchronously, so this polls with peek, which leaves the intent
        // queued for the get on the next line.
        waitUntil("share chooser", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());

        dialog.findViewById(R.id.tv_open_img_page).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The open-page row views the same page URL as the hit that was encoded into the download
        // intent.
        assertEquals(hit.getPageUrl(), page.getDataString());
    }

    /** The FAB opens the about screen: version, share, store link and the logo animation. */
    @Test
    public void fabOpensAboutWithVersionLinksAndAnimation() throws Exception {
        OneTabMainActivity main = start();
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.app_ver)).getText().toString());

        about.findViewById(R.id.rr_share_app).performClick();
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.vallerio.david.gallery", share.getStringExtra(Intent.EXTRA_TEXT));
        about.findViewById(R.id.rr_open_app).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());

        // The logo animation starts on window focus. After 2000 ms of idling, the expected end
        // state is a cleared logo background, the link row at full scale and the version text
        // fully opaque.
        about.onWindowFocusChanged(true);
        idle(2000);
        assertNull(about.findViewById(R.id.logo).getBackground());
        assertEquals(1f, about.findViewById(R.id.rr_open_app).getScaleX(), 0.01);
        assertEquals(1f, about.findViewById(R.id.app_ver).getAlpha(), 0.01);
    }

    /** The two-tab screen: tabs hide and show the search views, search and the options dialog. */
    @Test
    public void twoTabScreenSearchesAndOffersOptions() throws Exception {
        TwoTabMainActivity activity = Robolectric.buildActivity(TwoTabMainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager opens on the second page. The first page hides the search field, and going
        // back to the second page shows the search button again.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.et_search).getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_search).getVisibility());

        RecyclerView list = searchAndWait(activity, "flower");
        // This screen uses a plain dialog rather than a sheet fragment, so it is read back as the
        // latest shown dialog.
        list.getChildAt(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(app).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_open_img_page).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // Choosing a row both starts the page view and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** A rotation keeps the search fragment, its results and the typed text; the lifecycle is logged. */
    @Test
    public void recreationKeepsTheSearchFragmentAndLogsTheLifecycle() throws Exception {
        // The controller keeps hold of the activity so recreate can tear it down and rebuild it
        // like a configuration change. Afterwards controller.get() returns the new instance.
        ActivityController<OneTabMainActivity> controller = Robolectric.buildActivity(OneTabMainActivity.class).setup();
        searchAndWait(controller.get(), "flower");
        ((EditText) controller.get().findViewById(R.id.et_search)).setText("rose");
        // The text typed after the search, "rose", must survive recreation together with the four
        // flower results.
        controller.recreate();
        idle(100);
        SearchImgFragment fragment = (SearchImgFragment) controller.get().getSupportFragmentManager().findFragmentByTag(SearchImgFragment.tag);
        assertNotNull(fragment);
        // Finding the fragment by its tag on the new activity and reading its adapter count
        // confirms that the four results survived recreation.
        assertEquals(4, fragment.mRecyclerView.getAdapter().getItemCount());
        assertEquals("rose", ((EditText) controller.get().findViewById(R.id.et_search)).getText().toString());
        // Lifecycle events are logged under the BaseActivity tag. The log list is turned into one
        // string and searched for the create and resume lines.
        String log = ShadowLog.getLogsForTag("BaseActivity").toString();
        assertTrue(log.contains("ON_CREATE - Activity: OneTabMainActivity"));
        assertTrue(log.contains("ON_RESUME - Activity: OneTabMainActivity"));
    }
}
