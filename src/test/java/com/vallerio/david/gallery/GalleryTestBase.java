package com.vallerio.david.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.vallerio.david.gallery.cache.SearchCache;
import com.vallerio.david.gallery.server.PixabayStandIn;
import com.vallerio.david.gallery.ui.main.OneTabMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the Pixabay stand-in for all tests, points the app at it, and clears the app's singletons
 * that would otherwise outlive one test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GalleryTestBase {
    protected static PixabayStandIn server = PixabayStandIn.start(0);

    static {
        System.setProperty("pixabay.url", server.baseUrl());
    }

    @Before
    public void resetSingletons() throws Exception {
        Field instance = SearchCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    public static OneTabMainActivity start() {
        return Robolectric.buildActivity(OneTabMainActivity.class).setup().get();
    }

    public static void search(Activity activity, String term) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(term);
        activity.findViewById(R.id.bt_search).performClick();
    }

    /** Runs the body while the stand-in server is down, then starts it again on the same port. */
    public static void whileServerStopped(ThrowingRunnable body) throws Throwable {
        int port = server.port();
        server.stop();
        try {
            body.run();
        } finally {
            server = PixabayStandIn.start(port);
        }
    }

    /** Runs the main looper until the condition holds (network and decoding run on other threads). */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }
}
