/*
 * Connects ImageListActivity's rv field to the view with id ka when ButterKnife.bind runs, and
 * clears it when unbind is called. findRequiredViewAsType throws if that view is missing or has
 * the wrong type. unbind works only once; a second call throws IllegalStateException.
 */
package com.pelnevan.camerascaner.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnevan.camerascanner.R;

public class ImageListActivity_ViewBinding implements Unbinder {
    public ImageListActivity target;

    @UiThread public ImageListActivity_ViewBinding(ImageListActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.ka, "field 'rv'", RecyclerView.class);
    }

    @Override @CallSuper public void unbind() {
        ImageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
