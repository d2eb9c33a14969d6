/*
 * Binds FileFragment's storage text views and progress bar and wires twelve category views to its
 * onViewClicked, implementing Unbinder so the fragment can undo the binding. The constructor looks
 * up each view in the inflated root, writes the three display views straight into the fragment's
 * public fields, and gives each clickable view a debouncing listener that forwards the clicked
 * view. The clickable views are kept in fields only so unbind can detach their listeners. unbind
 * clears the fragment's fields and every stored view and may run only once, since target doubles
 * as the already-cleared marker.
 */
package com.pelnevan.camerascaner.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnevan.camerascanner.R;

public class FileFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  public FileFragment target;

  /**
   * Each stored view is read only by unbind to remove its listener, and that listener object
   * captures target.
   */
  public View wechatPicView;

  public View wechatVideoView;

  public View wechatAudioView;

  public View wechatDocView;

  public View momentsView;

  public View wechatChatView;

  public View qqPicView;

  public View qqVideoView;

  public View qqAudioView;

  public View qqDocView;

  public View qqChatView;

  public View qqOtherView;

  @UiThread
  public FileFragment_ViewBinding(final FileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, with the quoted description in the message, so a missing view fails at bind
    // time rather than later.
    target.mTvUseable = Utils.findRequiredViewAsType(source, R.id.a1z, "field 'mTvUseable'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.a1x, "field 'mTvTotal'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.k1, "field 'mProgress'", ProgressBar.class);
    // The twelve ids bound here match the twelve in FileFragment's @OnClick list; adding a
    // category needs an entry in both places and a case in openCategory.
    view = Utils.findRequiredView(source, R.id.ij, "method 'onViewClicked'");
    wechatPicView = view;
    // The debouncing listener drops a repeat click delivered in quick succession, so one tap
    // cannot start the permission flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards the tapped view itself, whose id the fragment later switches on.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.il, "method 'onViewClicked'");
    wechatVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ih, "method 'onViewClicked'");
    wechatAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ig, "method 'onViewClicked'");
    wechatDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ik, "method 'onViewClicked'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_chat, "method 'onViewClicked'");
    wechatChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i2, "method 'onViewClicked'");
    qqPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i4, "method 'onViewClicked'");
    qqVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz, "method 'onViewClicked'");
    qqAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i1, "method 'onViewClicked'");
    qqDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i0, "method 'onViewClicked'");
    qqChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.i3, "method 'onViewClicked'");
    qqOtherView = view;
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
    FileFragment target = this.target;
    // A second unbind fails here because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields go back to null, so any later use of them in the fragment fails
    // instead of touching a destroyed layout.
    target.mTvUseable = null;
    target.mTvTotal = null;
    target.mProgress = null;

    // Removing the listeners drops each view's reference to its anonymous listener and, through
    // it, to the fragment; each field is then cleared too.
    wechatPicView.setOnClickListener(null);
    wechatPicView = null;
    wechatVideoView.setOnClickListener(null);
    wechatVideoView = null;
    wechatAudioView.setOnClickListener(null);
    wechatAudioView = null;
    wechatDocView.setOnClickListener(null);
    wechatDocView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    wechatChatView.setOnClickListener(null);
    wechatChatView = null;
    qqPicView.setOnClickListener(null);
    qqPicView = null;
    qqVideoView.setOnClickListener(null);
    qqVideoView = null;
    qqAudioView.setOnClickListener(null);
    qqAudioView = null;
    qqDocView.setOnClickListener(null);
    qqDocView = null;
    qqChatView.setOnClickListener(null);
    qqChatView = null;
    qqOtherView.setOnClickListener(null);
    qqOtherView = null;
  }
}
