package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * Stand-in for the crash-reporting library's starter. It keeps the kit it was started with and
 * reports nothing anywhere.
 */
public class Fabric {
    public static Crashlytics kit;

    /**
     * Only stores the kit; nothing is started.
     */
    public static void with(Context context, Crashlytics crashKit) {
        kit = crashKit;
    }
}
