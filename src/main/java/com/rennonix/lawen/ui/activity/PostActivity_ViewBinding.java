/*
 * Attaches PostActivity's views and click handling: the constructor looks up each required view by
 * id, stores it in the activity's field, and gives the five clickable views a debouncing listener
 * that forwards to PostActivity.onClick. Those views are also kept here so unbind can detach their
 * listeners. unbind clears every field it set, and calling it a second time throws
 * IllegalStateException.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;
import com.rennonix.lawen.widget.RoundProgressBar;

public class PostActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private PostActivity target;

  /**
   * Kept only so unbind can remove its listener; the same applies to the other four view fields.
   */
  private View viewBtnRight;

  private View viewRedType;

  private View viewRoundProgressBar;

  private View viewClose;

  private View viewVideoClose;

  @UiThread
  public PostActivity_ViewBinding(final PostActivity target, View source) {
    // The base class binds its own views first.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, if the layout lacks the id or
    // the view has the wrong type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // btn_right is both a field and a click source, so the view is fetched once, cast for the
    // field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    viewBtnRight = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing the view to onClick,
    // which tells the clicks apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.cb_red = Utils.findRequiredViewAsType(source, R.id.cb_red, "field 'cb_red'", CheckBox.class);
    target.cb_niming = Utils.findRequiredViewAsType(source, R.id.cb_niming, "field 'cb_niming'", CheckBox.class);
    target.et_jine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'et_jine'", EditText.class);
    target.et_geshu = Utils.findRequiredViewAsType(source, R.id.et_geshu, "field 'et_geshu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_red_type, "field 'tv_red_type' and method 'onClick'");
    target.tv_red_type = Utils.castView(view, R.id.tv_red_type, "field 'tv_red_type'", TextView.class);
    viewRedType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_red_describe = Utils.findRequiredViewAsType(source, R.id.tv_red_describe, "field 'tv_red_describe'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mRoundProgressBar, "field 'mRoundProgressBar' and method 'onClick'");
    target.mRoundProgressBar = Utils.castView(view, R.id.mRoundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
    viewRoundProgressBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_close and iv_video_close have no field in the activity; they are looked up only to attach
    // the click listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_close, "method 'onClick'");
    viewVideoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    // Guards against a double unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after unbinding.
    target.tv_title = null;
    target.btn_right = null;
    target.tv_question = null;
    target.et_content = null;
    target.cb_red = null;
    target.cb_niming = null;
    target.et_jine = null;
    target.et_geshu = null;
    target.tv_red_type = null;
    target.tv_red_describe = null;
    target.mRecyclerView = null;
    target.mCardView = null;
    target.iv_play = null;
    target.iv_video = null;
    target.mRoundProgressBar = null;

    // Removing each listener drops the views' references back to the activity through target.
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
    viewRedType.setOnClickListener(null);
    viewRedType = null;
    viewRoundProgressBar.setOnClickListener(null);
    viewRoundProgressBar = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewVideoClose.setOnClickListener(null);
    viewVideoClose = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
