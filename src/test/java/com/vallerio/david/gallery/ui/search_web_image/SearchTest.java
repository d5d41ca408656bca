/*
 * Tests searching against the local Pixabay server. Results reach the recycler view's adapter, are
 * cached in SearchCache under the term, are recorded in the search_history preferences and are
 * reused on the next start. Helpers read the adapter count and the loading text. waitForCache
 * polls until the cache holds an entry for a term, which is how a test knows a search has
 * finished. Blank input, no matches, a failed request and an entry past a day old each get their
 * own test.
 */
package com.vallerio.david.gallery.ui.search_web_image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerio.david.gallery.GalleryTestBase;
import com.vallerio.david.gallery.R;
import com.vallerio.david.gallery.cache.SearchCache;
import com.vallerio.david.gallery.model.SearchResult;
import com.vallerio.david.gallery.ui.main.OneTabMainActivity;
import com.vallerio.david.gallery.utils.ImageItemCodec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class SearchTest extends GalleryTestBase {

    /**
     * Counts the adapter's items rather than laid-out children, so rows that are off screen still
     * count.
     */
    static int shown(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    static String loadingText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_load)).getText().toString();
    }

    static void waitForCache(String term) throws Exception {
        waitUntil("results cached", () -> SearchCache.getInstance().fetch(term) != null);
    }

    /** Four flowers at three hits a page: pages 1 and 2, then page 3 is out of range. */
    @Test
    @Config(qualifiers = "w960dp-h300dp")
    public void searchFetchesEveryPageShowsThumbnailsAndCachesUnderTheTerm() throws Exception {
        // The final wait needs all four rows laid out as children, which depends on the wide,
        // short screen set in the config above.
        OneTabMainActivity activity = start();
        search(activity, "flower");
        waitForCache("flower");
        assertEquals(4, shown(activity));
        // Page 1 gives three hits and page 2 gives one, so 3 + 1 = 4 hits are cached under flower,
        // which also becomes the last key.
        assertEquals(4, SearchCache.getInstance().fetch("flower").getHits().size());
        assertEquals("flower", SearchCache.getInstance().getLastKey());
        assertTrue(activity.getSharedPreferences("search_history", Context.MODE_PRIVATE).contains("flower"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil("thumbnails", () -> list.getChildCount() == 4
                && ((ImageView) list.getChildAt(3)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void keyboardSearchReplacesAnEarlierSearchAndBlankInputIsIgnored() throws Exception {
        OneTabMainActivity activity = start();
        EditText field = activity.findViewById(R.id.et_search);
        // Whitespace-only input sent through the keyboard's search action must record nothing, so
        // the history preferences stay empty.
        field.setText("   ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(activity.getSharedPreferences("search_history", Context.MODE_PRIVATE).getAll().isEmpty());
        search(activity, "flower");
        // A second search typed over the first replaces it: the list must show sea's 2 results,
        // not flower's 4 plus 2.
        field.setText("sea");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForCache("sea");
        assertEquals(2, shown(activity));
    }

    @Test
    public void noMatchShowsTheNoDataText() throws Exception {
        OneTabMainActivity activity = start();
        search(activity, "zebra");
        // zebra has no hits on the server, so the loading text switches to the no-data string and
        // the list stays empty.
        waitUntil("no data", () -> loadingText(activity).equals(activity.getString(R.string.no_data)));
        assertEquals(0, shown(activity));
    }

    @Test
    public void failedRequestShowsTheNoDataText() throws Throwable {
        OneTabMainActivity activity = start();
        // With the server down the request fails, and the same no-data text appears as for an
        // empty result.
        whileServerStopped(() -> {
            search(activity, "flower");
            waitUntil("no data", () -> loadingText(activity).equals(activity.getString(R.string.no_data)));
        });
    }

    /** The next start puts the last term back and shows it from the cache, with no request. */
    @Test
    public void nextStartRerunsTheLastSearchFromTheCache() throws Throwable {
        search(start(), "flower");
        waitForCache("flower");
        // The server is down for the second start, so four rows can only come from the cache. The
        // search field is also filled with the last term.
        whileServerStopped(() -> {
            OneTabMainActivity again = start();
            assertEquals("flower", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
            assertEquals(4, shown(again));
        });
    }

    /** An entry over 24 hours old is dropped and fetched again. */
    @Test
    public void staleCacheEntryIsFetchedAgain() throws Exception {
        // Seeds the cache's preferences directly with lastKey and a two-hit result aged 25 hours,
        // which is past the 24-hour limit.
        SearchResult stale = ImageItemCodec.decode("SearchResult:{\"hits\":[{\"id\":1},{\"id\":2}]}");
        stale.setTimestamp(System.currentTimeMillis() - 25 * 3600_000L);
        RuntimeEnvironment.getApplication().getSharedPreferences("afile", Context.MODE_PRIVATE).edit()
                .putString("lastKey", "flower").putString("flower", ImageItemCodec.encode(stale)).commit();
        OneTabMainActivity activity = start();
        waitForCache("flower");
        // Four rows instead of the seeded two, plus a timestamp under a minute old, show the entry
        // was fetched again.
        assertEquals(4, shown(activity));
        assertTrue(System.currentTimeMillis() - SearchCache.getInstance().fetch("flower").getTimestamp() < 60_000);
    }
}
