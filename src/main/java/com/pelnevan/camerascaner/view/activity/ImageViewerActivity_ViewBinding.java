/*
 * Writes the viewer's photo view from source into ImageViewerActivity.photoView when constructed,
 * and nulls it again on unbind, which may run only once because target is cleared on the first
 * call.
 */
package com.pelnevan.camerascaner.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnevan.camerascanner.R;

public class ImageViewerActivity_ViewBinding implements Unbinder {
    public ImageViewerActivity target;

    @UiThread
    public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not an
        // ImageView, so a layout mismatch fails here at bind time.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.jx, "field 'photoView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
    }
}
