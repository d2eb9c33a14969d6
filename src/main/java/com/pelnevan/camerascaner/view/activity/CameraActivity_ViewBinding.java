/*
 * Generated binding that fills CameraActivity's two container fields from the inflated view tree
 * and routes clicks on c0 and bl to onViewClicked. It keeps the button references so unbind can
 * detach them.
 */
package com.pelnevan.camerascaner.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnevan.camerascanner.R;

public class CameraActivity_ViewBinding implements Unbinder {
    public CameraActivity target;

    public View captureView;

    public View closeView;

    @UiThread
    public CameraActivity_ViewBinding(final CameraActivity target, View source) {
        this.target = target;

        View view;
        target.mCameraContainer = Utils.findRequiredViewAsType(source, R.id.c8, "field 'mCameraContainer'", LinearLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.c0, "method 'onViewClicked'");
        captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bl, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind throws. Nulling the fields and listeners
        // means the views no longer reference the activity.
        CameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraContainer = null;
        target.mContainer = null;

        captureView.setOnClickListener(null);
        captureView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
