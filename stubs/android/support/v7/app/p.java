package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the support library's alert dialog builder, handing on to the platform builder.
 */
public class p {
    private final AlertDialog.Builder builder;

    public p(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public p a(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public p b(int messageId) {
        builder.setMessage(messageId);
        return this;
    }

    public p a(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public p c(int iconId) {
        builder.setIcon(iconId);
        return this;
    }

    public AlertDialog a() {
        return builder.create();
    }
}
