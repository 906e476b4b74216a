/*
 * Puts a ready-made Dialog into a platform DialogFragment. newInstance stores the dialog and an
 * optional cancel listener, and show hands the fragment to a FragmentManager. onCreateDialog then
 * gives the stored dialog to the framework, and onCancel forwards cancels to the listener.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Shows an already built Dialog inside a platform DialogFragment. The dialog's own cancel and
 * dismiss listeners are cleared, so cancel is reported only through this fragment's onCancel.
 */
public class ErrorDialogFragment extends DialogFragment {
    private Dialog dialog = null;
    private DialogInterface.OnCancelListener cancelListener = null;

    public static ErrorDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment dialogDisplayFragment = new ErrorDialogFragment();
        // A null dialog fails here with a NullPointerException carrying this message, before any
        // field of the new fragment is set.
        dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Cleared before the fragment takes the dialog, so none of the dialog's former listeners
        // run on cancel or dismiss.
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialogDisplayFragment.dialog = dialog;
        // A null listener leaves the field null, so onCancel then does nothing.
        if (cancelListener != null) {
            dialogDisplayFragment.cancelListener = cancelListener;
        }
        return dialogDisplayFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savingStateBundle) {
        // Without a dialog the fragment is shown without one
        if (this.dialog == null) {
            setShowsDialog(false);
        }
        return this.dialog;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Only passes through to the framework's show.
        super.show(fragmentManager, tag);
    }
}
