/*
 * Builds two-button alert dialogs whose buttons forward to a ConfirmCallback. showDialog builds
 * one through createDialog, shows it at once and returns it, so callers can reach its views.
 */
package com.renledex.android.fing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {

    /**
     * The ok button calls sure(), the cancel button cancel(); both close the dialog.
     */
    public static AlertDialog createDialog(Context context, String title, String msg, String ok, String cancel,
                                           final ConfirmCallback callback) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(ok, (dialog, which) -> callback.sure())
                .setNegativeButton(cancel, (dialog, which) -> callback.cancel())
                .create();
    }

    public static AlertDialog showDialog(Activity activity, String title, String msg, String ok, String cancel,
                                         ConfirmCallback callback) {
        AlertDialog dialog = createDialog(activity, title, msg, ok, cancel, callback);
        // The dialog is shown before it is returned, so its content views, such as the message,
        // exist when callers look them up.
        dialog.show();
        return dialog;
    }

    /**
     * Only sure() must be overridden; cancel() does nothing unless a subclass overrides it.
     */
    public static abstract class ConfirmCallback {
        public abstract void sure();

        public void cancel() {}
    }
}
