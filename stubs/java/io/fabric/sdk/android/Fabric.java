// Stand-in for the Fabric crash-reporting SDK's entry point, which no registry here serves: starts
// each kit.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    /**
     * Installs each kit as the default handler of uncaught exceptions.
     */
    public static void with(Context context, Thread.UncaughtExceptionHandler... kits) {
        for (Thread.UncaughtExceptionHandler kit : kits) {
            Thread.setDefaultUncaughtExceptionHandler(kit);
        }
    }
}
