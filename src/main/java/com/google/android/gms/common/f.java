package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Support-library counterpart of b. It follows the same rules: the dialog's own listeners are
 * cleared, and cancel is reported through this fragment's onCancel.
 */
public class f extends DialogFragment {
    private Dialog aj = null;
    private DialogInterface.OnCancelListener ak = null;

    public static f a(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        f supportDialogFragment = new f();
        dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        supportDialogFragment.aj = dialog;
        if (cancelListener != null) {
            supportDialogFragment.ak = cancelListener;
        }
        return supportDialogFragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // With no dialog, setShowsDialog(false) is called first and null is returned.
        if (this.aj == null) {
            setShowsDialog(false);
        }
        return this.aj;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A null listener means cancel is ignored.
        if (this.ak != null) {
            this.ak.onCancel(dialogInterface);
        }
    }
}
