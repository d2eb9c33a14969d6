/*
 * A dimmed modal dialog with a title, message, text input and up to two buttons, all bound from
 * one inflated layout. Each constructor runs initViews first, which binds the views, hides the
 * negative button and makes the positive one simply dismiss. setPositiveButton and
 * setNegativeButton then replace those defaults. On confirm, the optional DialogAction runs first,
 * then the listener field gets the trimmed input, then the dialog closes.
 */
package com.renledex.android.fing;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnevan.camerascanner.R;

import java.util.Objects;

public class InputDialog extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public EditText inputEdit;
    public TextView positiveButton;
    public TextView negativeButton;

    /**
     * Optional, and only read by onConfirmClick, so it fires just for a positive button wired
     * through setPositiveButton.
     */
    public InputCallback listener;

    public InputDialog(@NonNull Context context) {
        super(context, R.style.fd);
        initViews(context);
    }

    /**
     * Both buttons and the input line shown; the positive one hands the trimmed text to inputListener and leaves
     * dismissing to it, the negative one dismisses.
     */
    public InputDialog(@NonNull Context context, String title, String hint, String text, String posText,
                       String negText, InputListener inputListener) {
        this(context);
        setTitleText(title);
        // Shown only by this constructor; the single-argument one leaves the field as the layout
        // defines it.
        inputEdit.setVisibility(View.VISIBLE);
        inputEdit.setHint(hint);
        inputEdit.setText(text);
        // A null action makes the negative button just dismiss; an empty negText keeps it hidden.
        setNegativeButton(negText, null);
        positiveButton.setText(posText);
        // Replaces the handler initViews set, and this path never calls the listener field.
        positiveButton.setOnClickListener(v -> inputListener.onInput(this, inputEdit.getText().toString().trim()));
    }

    public interface InputListener {
        void onInput(InputDialog dialog, String text);
    }

    /**
     * Called from the constructor, so it is final to stop overrides; every setter relies on the
     * view fields it assigns.
     */
    public final void initViews(Context context) {
        // 加载布局
        View contentView = LayoutInflater.from(context).inflate(R.layout.a5, null, false);

        titleView = contentView.findViewById(R.id.a1v);
        messageView = contentView.findViewById(R.id.nc);
        inputEdit = contentView.findViewById(R.id.dv);
        negativeButton = contentView.findViewById(R.id.c5);
        positiveButton = contentView.findViewById(R.id.c6);

        // 默认隐藏取消按钮
        negativeButton.setVisibility(View.GONE);

        // 默认点击确认按钮即关闭
        positiveButton.setOnClickListener(v -> dismissIfShowing(v));

        // 设置布局
        setContentView(contentView);

        // 设置背景遮罩
        Window window = getWindow();
        // Throws NullPointerException if the dialog has no window, before any dim attributes are
        // touched.
        Objects.requireNonNull(window);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Half-dark scrim; dimAmount only takes effect together with FLAG_DIM_BEHIND, added below.
        layoutParams.dimAmount = 0.5f;
        getWindow().setAttributes(layoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setPositiveButton(String btnText, DialogAction action) {
        if (TextUtils.isEmpty(btnText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(btnText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        // Overwrites the default dismiss handler; with a null action the click still feeds
        // listener and dismisses.
        positiveButton.setOnClickListener(view -> onConfirmClick(action, view));
    }

    public void setNegativeButton(String btnText, DialogAction action) {
        if (TextUtils.isEmpty(btnText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(btnText);
            negativeButton.setVisibility(View.VISIBLE);
        }
        negativeButton.setOnClickListener(view -> onNegativeClick(action, view));
    }

    /**
     * Order matters: action runs while the dialog is still open, then listener, then dismiss. For
     * example, input "  abc " reaches listener as "abc".
     */
    private void onConfirmClick(DialogAction action, View view) {
        if (action != null) {
            action.onClick(view);
        }
        if (listener != null) {
            String input = inputEdit.getText().toString().trim();
            listener.onInput(input);
        }
        dismiss();
    }

    private void onNegativeClick(DialogAction action, View view) {
        if (action != null) {
            action.onClick(view);
        }
        dismiss();
    }

    /**
     * Default positive handler; the isShowing check avoids dismissing a dialog that is not shown.
     */
    private void dismissIfShowing(View view) {
        if (isShowing()) {
            dismiss();
        }
    }
}
