// Stand-in for the not-served SweetAlert dialog widget: an icon, a title, a text and up to two
// buttons, built in code.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the dialog from plain platform views, with static system icons chosen by type and the
 * confirm and cancel buttons in one row, whereas the SweetAlert library inflates its own layout
 * with animated icons; a button with no listener dismisses the dialog at once.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0, ERROR_TYPE = 1, SUCCESS_TYPE = 2, WARNING_TYPE = 3, CUSTOM_IMAGE_TYPE = 4;
    private static final int[] ICONS = {0, android.R.drawable.ic_delete,
            android.R.drawable.checkbox_on_background, android.R.drawable.ic_dialog_alert, 0};

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog dialog);
    }

    private final ImageView image;
    private final TextView title, content;
    private final Button cancel, confirm;
    private OnSweetClickListener cancelListener, confirmListener;

    public SweetAlertDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        image = new ImageView(context);
        image.setVisibility(ICONS[type] == 0 ? View.GONE : View.VISIBLE);
        image.setImageResource(ICONS[type]);
        title = new TextView(context);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        content = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancel = new Button(context);
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(v -> click(cancelListener));
        confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> click(confirmListener));
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(image);
        root.addView(title);
        root.addView(content);
        root.addView(buttons);
        setContentView(root);
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public SweetAlertDialog setTitleText(String text) { title.setText(text); return this; }
    public SweetAlertDialog setContentText(String text) { content.setText(text); return this; }
    public SweetAlertDialog setConfirmText(String text) { confirm.setText(text); return this; }
    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener l) { confirmListener = l; return this; }
    public SweetAlertDialog setCancelClickListener(OnSweetClickListener l) { cancelListener = l; return this; }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCustomImage(int resId) {
        image.setImageResource(resId);
        image.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Closes at once with no animation, unlike the SweetAlert library, which plays a closing
     * animation before it dismisses.
     */
    public void dismissWithAnimation() {
        dismiss();
    }
}
