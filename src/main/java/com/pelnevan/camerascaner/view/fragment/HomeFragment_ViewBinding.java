/*
 * Writes HomeFragment's radar, scan tip, three start buttons and two danmaku views from source
 * into its fields, and routes taps on the three buttons and on a fourth view to the fragment's
 * onViewClicked. The four tapped views are also kept in this binding's own fields so unbind, after
 * nulling the fragment's fields, can remove their listeners; unbind runs once and throws if called
 * again.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuParentView;
import com.anbetter.danmuku.DanMuView;
import com.pelnevan.camerascaner.widget.radarview.RadarView;
import com.pelnevan.camerascanner.R;

import mehdi.sakout.fancybuttons.FancyButton;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    public View startView;

    public View startMidView;

    public View depthStartView;

    /**
     * This view has no matching field in the fragment; only its click is bound.
     */
    public View recordsView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing or has the wrong type.
        target.mRadarView = Utils.findRequiredViewAsType(source, R.id.k6, "field 'mRadarView'", RadarView.class);
        target.mTvScanTip = Utils.findRequiredViewAsType(source, R.id.my, "field 'mTvScanTip'", TextView.class);
        // The description names both the field and the method, so a missing view reports what
        // depended on it.
        view = Utils.findRequiredView(source, R.id.bz, "field 'mBtnStart' and method 'onViewClicked'");
        target.mBtnStart = Utils.castView(view, R.id.bz, "field 'mBtnStart'", FancyButton.class);
        startView = view;
        // Each listener passes v, the tapped view, so a single onViewClicked serves all four views
        // and can tell them apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.by, "field 'mBtnStartMid' and method 'onViewClicked'");
        target.mBtnStartMid = Utils.castView(view, R.id.by, "field 'mBtnStartMid'", FancyButton.class);
        startMidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt, "field 'mBtnDepthStart' and method 'onViewClicked'");
        target.mBtnDepthStart = Utils.castView(view, R.id.bt, "field 'mBtnDepthStart'", FancyButton.class);
        depthStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two danmaku views get no listener; the fragment only holds them.
        target.danmuView = Utils.findRequiredViewAsType(source, R.id.ct, "field 'danmuView'", DanMuView.class);
        target.danMuParentView = Utils.findRequiredViewAsType(source, R.id.cs, "field 'danMuParentView'", DanMuParentView.class);
        // Only a click handler is bound here, so the view is found without a cast and stored only
        // in recordsView.
        view = Utils.findRequiredView(source, R.id.nn, "method 'onViewClicked'");
        recordsView = view;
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
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadarView = null;
        target.mTvScanTip = null;
        target.mBtnStart = null;
        target.mBtnStartMid = null;
        target.mBtnDepthStart = null;
        target.danmuView = null;
        target.danMuParentView = null;

        // Each anonymous listener holds target, so the listeners are removed to keep the views
        // from holding the fragment after unbind.
        startView.setOnClickListener(null);
        startView = null;
        startMidView.setOnClickListener(null);
        startMidView = null;
        depthStartView.setOnClickListener(null);
        depthStartView = null;
        recordsView.setOnClickListener(null);
        recordsView = null;
    }
}
