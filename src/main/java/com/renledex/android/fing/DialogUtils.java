/*
 * Shows a confirm dialog through DialogHelper, then sets its message text to a given size in sp.
 * Cancel keeps the callback's empty default.
 */
package com.renledex.android.fing;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.TypedValue;
import android.widget.TextView;

public class DialogUtils {

    /**
     * Shows the dialog with its message at textSize sp; ok calls listener.sure().
     */
    public static void start(Activity activity, String title, String msg, String ok, String cancel,
                             final OnSureListener listener, int textSize) {
        AlertDialog dialog = DialogHelper.showDialog(activity, title, msg, ok, cancel, new DialogHelper.ConfirmCallback() {
            @Override
            public void sure() {
                listener.sure();
            }
        });
        // This lookup works only after the dialog is shown, which showDialog has already done;
        // before that the content views do not exist.
        TextView message = dialog.findViewById(android.R.id.message);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    public interface OnSureListener {
        void sure();
    }
}
