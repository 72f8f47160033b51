/*
 * Binds the views of an activity's layout to that activity and routes their clicks, in the style
 * of Butter Knife generated code. The constructor first lets the base binding do its part, then
 * finds each required view under source by id. It casts each view into the matching
 * WriteAnswerActivity field and attaches debounced listeners that forward clicks to target.onClick
 * or target.onToolbarClick. unbind undoes this once: it nulls the activity fields, detaches every
 * listener it attached, then hands off to the base unbind.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.editor.view.ZSSRichTextEditor;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;
import com.rennonix.lawen.widget.RoundProgressBar;

/**
 * Extends the base binding so the views declared for the base activity are bound and released
 * along with the ones declared here.
 */
public class WriteAnswerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; clearing it is how a second unbind call is detected.
   */
  private WriteAnswerActivity target;

  /**
   * One reference per view that received a listener, kept only so unbind can detach it. Some of
   * these views have no activity field, such as iv_close and the mFL_ containers, so this is the
   * only handle to them.
   */
  private View btnRightView;
  private View tvRedTypeView;
  private View roundProgressBarView;
  private View closeView;
  private View videoCloseView;
  private View thumbView;
  private View h1View;
  private View boldView;
  private View underlineView;
  private View blockquoteView;
  private View orderedlistView;
  private View unorderedlistView;
  private View dividerView;

  @UiThread
  public WriteAnswerActivity_ViewBinding(WriteAnswerActivity target, View source) {
    // Runs before any lookup here, so the base class's fields are bound first and the order is the
    // reverse of unbind.
    super(target, source);

    this.target = target;

    // Scratch variable reused for each view that needs both a field and a listener, or a listener
    // alone.
    View view;
    // The description string only feeds the error Butter Knife reports when no view with this id
    // exists under source, so a missing id fails here at bind time rather than later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    // castView rejects a view whose runtime type is not TextView, again naming the field in the
    // error.
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    btnRightView = view;
    // Butter Knife's debouncing listener drops a click that follows another too quickly, so a
    // rapid double tap reaches the handler once. The guard is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the constructor parameter rather than this.target; this listener is detached in
        // unbind, so it cannot fire after the activity is released.
        target.onClick(v);
      }
    });
    // Views with no click handler use the combined find-and-cast call and keep no View reference,
    // because unbind has no listener to remove from them.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_ask = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'tv_ask'", TextView.class);
    target.cb_red = Utils.findRequiredViewAsType(source, R.id.cb_red, "field 'cb_red'", CheckBox.class);
    target.cb_niming = Utils.findRequiredViewAsType(source, R.id.cb_niming, "field 'cb_niming'", CheckBox.class);
    target.et_jine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'et_jine'", EditText.class);
    target.et_geshu = Utils.findRequiredViewAsType(source, R.id.et_geshu, "field 'et_geshu'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_red_type, "field 'tv_red_type' and method 'onClick'");
    target.tv_red_type = Utils.castView(view, R.id.tv_red_type, "field 'tv_red_type'", TextView.class);
    tvRedTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_red_describe = Utils.findRequiredViewAsType(source, R.id.tv_red_describe, "field 'tv_red_describe'", TextView.class);
    target.richEditor = Utils.findRequiredViewAsType(source, R.id.richEditor, "field 'richEditor'", ZSSRichTextEditor.class);
    target.iv_h1 = Utils.findRequiredViewAsType(source, R.id.iv_h1, "field 'iv_h1'", ImageView.class);
    target.iv_bold = Utils.findRequiredViewAsType(source, R.id.iv_bold, "field 'iv_bold'", ImageView.class);
    target.iv_underline = Utils.findRequiredViewAsType(source, R.id.iv_underline, "field 'iv_underline'", ImageView.class);
    target.iv_blockquote = Utils.findRequiredViewAsType(source, R.id.iv_blockquote, "field 'iv_blockquote'", ImageView.class);
    target.iv_orderedlist = Utils.findRequiredViewAsType(source, R.id.iv_orderedlist, "field 'iv_orderedlist'", ImageView.class);
    target.iv_unorderedlist = Utils.findRequiredViewAsType(source, R.id.iv_unorderedlist, "field 'iv_unorderedlist'", ImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.mCardView, "field 'mCardView'", CardView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    // The progress bar is both stored in the activity and clickable, so the same handler serves it
    // as well as btn_right and tv_red_type.
    view = Utils.findRequiredView(source, R.id.mRoundProgressBar, "field 'mRoundProgressBar' and method 'onClick'");
    target.mRoundProgressBar = Utils.castView(view, R.id.mRoundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
    roundProgressBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound for its click only: the activity gets no field for iv_close, and closeView is the sole
    // reference kept.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_close, "method 'onClick'");
    videoCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mFL_ containers send clicks to onToolbarClick, while the other clickable views use onClick.
    // Moving an id between the two groups changes which handler receives it.
    view = Utils.findRequiredView(source, R.id.mFL_thumb, "method 'onToolbarClick'");
    thumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_h1, "method 'onToolbarClick'");
    h1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_bold, "method 'onToolbarClick'");
    boldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_underline, "method 'onToolbarClick'");
    underlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_blockquote, "method 'onToolbarClick'");
    blockquoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_orderedlist, "method 'onToolbarClick'");
    orderedlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_unorderedlist, "method 'onToolbarClick'");
    unorderedlistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_divider, "method 'onToolbarClick'");
    dividerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target before clearing the field so the checks and nulling below still reach the
    // activity. After this line any further unbind call throws.
    WriteAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to each bound view so they do not outlive the binding. The
    // list matches the fields assigned in the constructor, and a field added there needs a
    // matching line here.
    target.btn_right = null;
    target.tv_title = null;
    target.tv_ask = null;
    target.cb_red = null;
    target.cb_niming = null;
    target.et_jine = null;
    target.et_geshu = null;
    target.tv_red_type = null;
    target.tv_red_describe = null;
    target.richEditor = null;
    target.iv_h1 = null;
    target.iv_bold = null;
    target.iv_underline = null;
    target.iv_blockquote = null;
    target.iv_orderedlist = null;
    target.iv_unorderedlist = null;
    target.mCardView = null;
    target.iv_play = null;
    target.iv_video = null;
    target.mRoundProgressBar = null;

    // Each of the thirteen listener-bearing views has its listener removed before its reference is
    // dropped. Without that, a view could still forward a click to the released activity.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    tvRedTypeView.setOnClickListener(null);
    tvRedTypeView = null;
    roundProgressBarView.setOnClickListener(null);
    roundProgressBarView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    videoCloseView.setOnClickListener(null);
    videoCloseView = null;
    thumbView.setOnClickListener(null);
    thumbView = null;
    h1View.setOnClickListener(null);
    h1View = null;
    boldView.setOnClickListener(null);
    boldView = null;
    underlineView.setOnClickListener(null);
    underlineView = null;
    blockquoteView.setOnClickListener(null);
    blockquoteView = null;
    orderedlistView.setOnClickListener(null);
    orderedlistView = null;
    unorderedlistView.setOnClickListener(null);
    unorderedlistView = null;
    dividerView.setOnClickListener(null);
    dividerView = null;

    // Base fields are released last, after this subclass has finished with the shared target.
    super.unbind();
  }
}
