// Stand-in for the crash-reporting SDK's entry point, under the name the app calls: starts each kit.
package a.a.a.a;

import android.content.Context;

public final class c_2 {
    /**
     * Installs each kit as the default handler of uncaught exceptions.
     */
    public static void a(Context context, Thread.UncaughtExceptionHandler... kits) {
        for (Thread.UncaughtExceptionHandler kit : kits) {
            Thread.setDefaultUncaughtExceptionHandler(kit);
        }
    }
}
