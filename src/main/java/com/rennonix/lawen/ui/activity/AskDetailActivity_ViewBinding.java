/*
 * Binds AskDetailActivity's views from the source view and sends clicks from six views to the
 * activity's single onClick, which tells them apart by view id. The constructor first lets the
 * base class bind. It then looks up each required view, assigns the fields the activity reads, and
 * keeps each click source in a field of its own. unbind reverses this: it clears the activity's
 * fields, detaches the listeners, drops the stored views and lastly unbinds the base class.
 * Because target is nulled on the first unbind, a second call throws.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class AskDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. It is null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AskDetailActivity target;

  private View viewTvWrite;

  private View viewFlHongbao;

  private View viewBack;

  private View viewIvMore;

  private View viewFlCollect;

  private View viewFlShare;

  @UiThread
  public AskDetailActivity_ViewBinding(final AskDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the layout or
    // the view has another type. The quoted field name is used in that message.
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // tv_write is both a field and a click source, so it is found once, cast, stored in
    // viewTvWrite and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_write, "field 'tv_write' and method 'onClick'");
    target.tv_write = Utils.castView(view, R.id.tv_write, "field 'tv_write'", TextView.class);
    viewTvWrite = view;
    // Every listener here forwards to the same target.onClick. The debouncing drops a click that
    // comes before the re-enable it posts to the main thread has run, and this holds across all
    // such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFL_comment = Utils.findRequiredViewAsType(source, R.id.mFL_comment, "field 'mFL_comment'", FrameLayout.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.mFL_dianzan = Utils.findRequiredViewAsType(source, R.id.mFL_dianzan, "field 'mFL_dianzan'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.mFL_hongbao, "field 'mFL_hongbao' and method 'onClick'");
    target.mFL_hongbao = Utils.castView(view, R.id.mFL_hongbao, "field 'mFL_hongbao'", FrameLayout.class);
    viewFlHongbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_red_bag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'iv_red_bag'", ImageView.class);
    // iv_back, iv_more, mFL_collect and mFL_share have no field on the activity. Only the view is
    // kept, so that unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_collect, "method 'onClick'");
    viewFlCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_share, "method 'onClick'");
    viewFlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before any other work, so every later call fails the
    // check that follows.
    AskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_bar_title = null;
    target.mRecyclerView = null;
    target.tv_write = null;
    target.mFL_comment = null;
    target.iv_collect = null;
    target.mFL_dianzan = null;
    target.mFL_hongbao = null;
    target.iv_red_bag = null;

    // Listeners are removed through the stored views, because the activity fields were nulled
    // above and four of these views never had one.
    viewTvWrite.setOnClickListener(null);
    viewTvWrite = null;
    viewFlHongbao.setOnClickListener(null);
    viewFlHongbao = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewFlCollect.setOnClickListener(null);
    viewFlCollect = null;
    viewFlShare.setOnClickListener(null);
    viewFlShare = null;

    // The base binding is released last, in the reverse order from the constructor.
    super.unbind();
  }
}
