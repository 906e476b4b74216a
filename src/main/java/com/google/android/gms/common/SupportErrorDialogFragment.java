/*
 * Wraps a ready-made Dialog for the support library's FragmentManager. newInstance is the only
 * place that sets the dialog and the listener, onCreateDialog hands that dialog to the framework
 * when the fragment is shown, and onCancel forwards cancels to the listener.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Support-library counterpart of ErrorDialogFragment. It follows the same rules: the dialog's own listeners are
 * cleared, and cancel is reported through this fragment's onCancel.
 */
public class SupportErrorDialogFragment extends DialogFragment {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    public static SupportErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        SupportErrorDialogFragment supportDialogFragment = new SupportErrorDialogFragment();
        // Throws a NullPointerException with this message on a null dialog, before any field is
        // set.
        dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        supportDialogFragment.dialog = dialog;
        // Skipped for null, which leaves the field at its null default.
        if (cancelListener != null) {
            supportDialogFragment.cancelListener = cancelListener;
        }
        return supportDialogFragment;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment through the support FragmentManager under this tag, and does nothing
        // else.
        super.show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // With no dialog, setShowsDialog(false) is called first and null is returned.
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // A null listener means cancel is ignored.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }
}
