/*
 * Binds ReplyFragment's header views and reply list from its layout, and routes taps on the write
 * button and the avatar frame to the fragment's onClick. Each view is looked up by id and checked
 * for type, so a missing or wrongly typed view throws during binding. unbind may run only once: it
 * clears the fragment's fields, removes both listeners, and then releases the base-class bindings.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class ReplyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReplyFragment target;

  /**
   * Kept only so that unbind can remove the listener set on this view.
   */
  private View writeView;

  private View headView;

  @UiThread
  public ReplyFragment_ViewBinding(final ReplyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These seven lookups fill the fragment's annotated fields. Each throws if its view is missing
    // or of another class.
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.ll_zan = Utils.findRequiredViewAsType(source, R.id.ll_zan, "field 'll_zan'", LinearLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // Both clickable views use the same debounced handler, so onClick has to tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_write, "method 'onClick'");
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ReplyFragment target = this.target;
    // A repeated unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reply = null;
    target.ll_zan = null;
    target.iv_head = null;
    target.tv_name = null;
    target.tv_content = null;
    target.tv_time = null;
    target.mRecyclerView = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    writeView.setOnClickListener(null);
    writeView = null;
    headView.setOnClickListener(null);
    headView = null;

    super.unbind();
  }
}
