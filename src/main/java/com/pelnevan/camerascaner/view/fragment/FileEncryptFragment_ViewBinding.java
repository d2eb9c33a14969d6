/*
 * Connects FileEncryptFragment to its layout by looking up the six views that the fragment reads.
 * It attaches debounced click handlers to the back button (R.id.nl) and to the permission button
 * (R.id.bk). unbind releases all of these references.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnevan.camerascanner.R;

public class FileEncryptFragment_ViewBinding implements Unbinder {
  public FileEncryptFragment target;

  public View backView;

  public View permissionView;

  @UiThread
  public FileEncryptFragment_ViewBinding(final FileEncryptFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or its view has another type, so the layout must
    // contain all six.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ka, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.o2, "field 'mTvPath'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.i_, "field 'mLlTop'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.di, "field 'mEmptyView'", TextView.class);
    target.mllSucView = Utils.findRequiredViewAsType(source, R.id.i8, "field 'mllSucView'", LinearLayout.class);
    target.mrlFailView = Utils.findRequiredViewAsType(source, R.id.kn, "field 'mrlFailView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.nl, "method 'onViewClicked'");
    backView = view;
    // Routes to the no-argument onViewClicked overload, which climbs one folder up.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.bk, "method 'onViewClicked'");
    permissionView = view;
    // Routes to the View overload, which opens the permission request screen.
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
    FileEncryptFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPath = null;
    target.mLlTop = null;
    target.mEmptyView = null;
    target.mllSucView = null;
    target.mrlFailView = null;

    // Removes the listeners so the views no longer hold the fragment after unbinding.
    backView.setOnClickListener(null);
    backView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
  }
}
