package a.a.a.a;

import android.content.Context;

import com.a.a.a_2;

/**
 * Stand-in for the crash-reporting library's starter. It keeps the kit it was started with and
 * reports nothing anywhere.
 */
public class f {
    public static a_2 kit;

    public static void a(Context context, a_2 crashKit) {
        kit = crashKit;
    }
}
