package android.support.v4.app;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Stand-in for the support library's dialog fragment, on the platform DialogFragment.
 */
public class k extends DialogFragment {
    public void a(t manager, String tag) {
        show(manager.a, tag);
    }

    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public void b(boolean showsDialog) {
        setShowsDialog(showsDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }
}
