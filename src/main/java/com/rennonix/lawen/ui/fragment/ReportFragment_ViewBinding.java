/*
 * Looks up the report screen's views by ID when constructed, stores them in the fragment's fields,
 * and routes clicks on the comment button to the fragment's OnClick. unbind undoes all of this, so
 * the fragment holds no views once its layout is gone. The base binding is constructed first and
 * unbound last, so its fields are set before these and cleared after them. A second unbind throws
 * because target is already null.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;
import com.rennonix.lawen.widget.MyLinearLayout;

public class ReportFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ReportFragment target;

  /**
   * Kept only so unbind can detach the click listener from the same view it was attached to.
   */
  private View btnCommentView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    // findRequiredView throws if the layout lacks this ID, and the message names both the field
    // and the click method bound to it.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btn_comment' and method 'OnClick'");
    target.btn_comment = Utils.castView(view, R.id.btn_comment, "field 'btn_comment'", TextView.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.se = Utils.findRequiredViewAsType(source, R.id.se, "field 'se'", MyLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.edt_content = null;
    target.btn_comment = null;
    target.se = null;
    target.scrollView = null;

    btnCommentView.setOnClickListener(null);
    btnCommentView = null;

    super.unbind();
  }
}
