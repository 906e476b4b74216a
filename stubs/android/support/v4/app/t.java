package android.support.v4.app;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager: it carries the platform manager.
 */
public class t {
    final FragmentManager a;

    public t(FragmentManager manager) {
        a = manager;
    }
}
