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
public class b extends DialogFragment {
    private Dialog a = null;
    private DialogInterface.OnCancelListener b = null;

    public static b a(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        b dialogDisplayFragment = new b();
        dialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        dialogDisplayFragment.a = dialog;
        // A null listener leaves the field null, so onCancel then does nothing.
        if (cancelListener != null) {
            dialogDisplayFragment.b = cancelListener;
        }
        return dialogDisplayFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.b != null) {
            this.b.onCancel(dialogInterface);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savingStateBundle) {
        // Without a dialog the fragment is shown without one
        if (this.a == null) {
            setShowsDialog(false);
        }
        return this.a;
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
    }
}
