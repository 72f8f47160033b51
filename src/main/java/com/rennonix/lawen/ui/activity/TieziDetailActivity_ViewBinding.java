/*
 * Binds the post-detail activity's views and click handlers from a source view hierarchy, then
 * tears them down again. The constructor looks up each required view by id, stores the typed ones
 * on the activity's fields, and gives eight views a debouncing listener that forwards every click
 * to the activity's single onClick. Views bound only for clicks are kept in private fields so
 * unbind can detach their listeners. The superclass binding runs first in the constructor and last
 * in unbind, and a second unbind throws because the target has already been cleared.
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

public class TieziDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, so it doubles as the flag that detects a repeated
   * unbind.
   */
  private TieziDetailActivity target;

  /**
   * Each of these eight click-bound views is kept here only so unbind can remove its listener.
   */
  private View hongbaoView;

  private View backView;

  private View writeView;

  private View commentView;

  private View dianzanView;

  private View collectView;

  private View optionView;

  private View shareView;

  @UiThread
  public TieziDetailActivity_ViewBinding(TieziDetailActivity target, View source) {
    // The base binding runs first, so the base class's own views are bound before this class binds
    // its views.
    super(target, source);

    this.target = target;

    // Scratch reference reused for each view that gets a click listener.
    View view;
    // A required lookup fails, with the quoted description in its message, if the id is absent or
    // the view is not of the requested type.
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_dianzan = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
    // mFL_hongbao is both a field and a click target, so it is found once untyped, cast for the
    // field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.mFL_hongbao, "field 'mFL_hongbao' and method 'onClick'");
    target.mFL_hongbao = Utils.castView(view, R.id.mFL_hongbao, "field 'mFL_hongbao'", FrameLayout.class);
    hongbaoView = view;
    // Clicks arriving in quick succession are filtered by the debouncing base before doClick
    // forwards them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_red_bag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'iv_red_bag'", ImageView.class);
    // Views bound for clicks only are not exposed on the activity; all eight listeners call the
    // same onClick, which has to tell them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'onClick'");
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_comment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_dianzan, "method 'onClick'");
    dianzanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_collect, "method 'onClick'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TieziDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before anything else makes any later unbind fail at the guard above.
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.iv_title = null;
    target.tv_bar_title = null;
    target.mRecyclerView = null;
    target.tv_comment_num = null;
    target.iv_collect = null;
    target.iv_dianzan = null;
    target.mFL_hongbao = null;
    target.iv_red_bag = null;

    // The anonymous listeners capture the activity, so removing them drops those references as
    // well.
    hongbaoView.setOnClickListener(null);
    hongbaoView = null;
    backView.setOnClickListener(null);
    backView = null;
    writeView.setOnClickListener(null);
    writeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    dianzanView.setOnClickListener(null);
    dianzanView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    optionView.setOnClickListener(null);
    optionView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Called last, mirroring the constructor, which bound the base class first.
    super.unbind();
  }
}
