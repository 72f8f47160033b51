/*
 * Binds nine views of the cover editor into the activity's fields and wires back, cancel and
 * confirm to the activity's onClick through debouncing listeners. unbind reverses both, nulling
 * the fields and detaching the listeners. Every lookup is required, so a missing id or a view of
 * the wrong type fails binding. The superclass binding runs first in the constructor and last in
 * unbind.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class VideoCoverActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoCoverActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View backView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public VideoCoverActivity_ViewBinding(VideoCoverActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These nine views get no listeners here, so unbind only has to null them.
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.mFL_cover = Utils.findRequiredViewAsType(source, R.id.mFL_cover, "field 'mFL_cover'", FrameLayout.class);
    target.mRL_cover = Utils.findRequiredViewAsType(source, R.id.mRL_cover, "field 'mRL_cover'", RelativeLayout.class);
    target.mLL_cover = Utils.findRequiredViewAsType(source, R.id.mLL_cover, "field 'mLL_cover'", LinearLayout.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
    target.iv_scrolled = Utils.findRequiredViewAsType(source, R.id.iv_scrolled, "field 'iv_scrolled'", ImageView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    target.mLL_top = Utils.findRequiredViewAsType(source, R.id.mLL_top, "field 'mLL_top'", LinearLayout.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    // The three buttons are bound for clicks only and are never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // All three listeners call the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoCoverActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.tv_bar_title = null;
    target.mFL_cover = null;
    target.mRL_cover = null;
    target.mLL_cover = null;
    target.iv_select = null;
    target.iv_scrolled = null;
    target.mFL_content = null;
    target.mLL_top = null;
    target.tv_top = null;

    // Each listener captures the activity, so detaching it releases that reference too.
    backView.setOnClickListener(null);
    backView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Called last, mirroring the constructor, which bound the base class first.
    super.unbind();
  }
}
