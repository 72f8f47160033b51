/*
 * Connects VideoEditActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id, casts it and assigns it to the activity. It then
 * sets debounced listeners on back, cover and confirm, all forwarding to the same onClick. unbind
 * reverses this, clearing fields and listeners, and can run only once.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;
import com.rennonix.lawen.widget.HideControllerJzvdStd;

public class VideoEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoEditActivity target;

  /**
   * Kept so unbind can remove the listener, since the activity has no field for the back, cover or
   * confirm views.
   */
  private View backView;

  private View coverView;

  private View confirmView;

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or wrong view type throws here, with the field named in the message.
    target.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'iv_thumb'", ImageView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.mVideoPlayer, "field 'mVideoPlayer'", HideControllerJzvdStd.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    target.mLL_top = Utils.findRequiredViewAsType(source, R.id.mLL_top, "field 'mLL_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Debouncing drops rapid repeat taps, so a burst of taps triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLL_cover, "method 'onClick'");
    coverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_thumb = null;
    target.mVideoPlayer = null;
    target.tv_bar_title = null;
    target.tv_top = null;
    target.mFL_content = null;
    target.mLL_top = null;

    backView.setOnClickListener(null);
    backView = null;
    coverView.setOnClickListener(null);
    coverView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    // Base unbinding runs last, after this class's own views and listeners are released.
    super.unbind();
  }
}
