/*
 * Looks up LocalVideoImgActivity's list, tip, tip text, delete-all button and loading views in
 * source and writes them into the activity's fields, wiring the button's click to
 * onDeleteAllClicked. unbind nulls those fields and removes the listener; a second unbind throws
 * because target is already null.
 */
package com.pelnevan.camerascaner.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnevan.camerascanner.R;

public class LocalVideoImgActivity_ViewBinding implements Unbinder {
    public LocalVideoImgActivity target;

    /**
     * Kept only so unbind can detach the click listener.
     */
    public View deleteAllView;

    @UiThread
    public LocalVideoImgActivity_ViewBinding(final LocalVideoImgActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.kq, "field 'rv'", RecyclerView.class);
        target.vgTip = Utils.findRequiredViewAsType(source, R.id.a2m, "field 'vgTip'", RelativeLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.a1u, "field 'tvTip'", TextView.class);
        // The button is fetched once as a plain View so the same reference serves the typed field,
        // the listener and deleteAllView.
        view = Utils.findRequiredView(source, R.id.bq, "field 'btn_delete_all' and method 'onDeleteAllClicked'");
        target.btn_delete_all = Utils.castView(view, R.id.bq, "field 'btn_delete_all'", TextView.class);
        deleteAllView = view;
        // DebouncingOnClickListener ignores a tap that comes before the previous one has been
        // handled, so a quick double tap runs onDeleteAllClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteAllClicked();
            }
        });
        target.loadView = Utils.findRequiredViewAsType(source, R.id.in, "field 'loadView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalVideoImgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.vgTip = null;
        target.tvTip = null;
        target.btn_delete_all = null;
        target.loadView = null;

        // The anonymous listener holds target, the activity, so detaching it keeps the view from
        // holding the activity after unbind.
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
    }
}
