/*
 * Checks the launcher path end to end. The package's launch intent must resolve to the splash
 * activity, which starts the one-tab main screen and finishes itself. The main screen is then
 * built from the intent the splash started, drawn into a bitmap and written out as a PNG. Native
 * graphics mode lets the draw produce real pixels.
 */
package com.vallerio.david.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vallerio.david.gallery.ui.main.OneTabMainActivity;
import com.vallerio.david.gallery.ui.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the app started from its launcher intent; the screen it shows is
 * written to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends GalleryTestBase {

    @Test
    public void launcherOpensTheOneTabScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // setup() drives the splash through create, start and resume, and that is when it starts
        // the next activity. The shadow hands back that started intent so it can be fed to the
        // main screen below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OneTabMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        Activity main = Robolectric.buildActivity(OneTabMainActivity.class, next).setup().get();
        // The condition is already true, so this only idles the main looper once for 10 ms,
        // letting posted layout and drawing work run before the capture.
        waitUntil("the first screen", () -> true);
        View screen = main.getWindow().getDecorView();
        // The size comes from the decor view's laid-out width and height. createBitmap rejects a
        // width or height of zero, so layout must already have run.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
