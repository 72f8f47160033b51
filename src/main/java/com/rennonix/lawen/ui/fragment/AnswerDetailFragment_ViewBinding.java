/*
 * Binds the fragment's comment RecyclerView from the inflated layout. The view must exist there or
 * the lookup fails.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class AnswerDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AnswerDetailFragment target;

  @UiThread
  public AnswerDetailFragment_ViewBinding(AnswerDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerDetailFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view field is cleared before the base class clears its own bindings.
    target.mRecyclerView = null;

    super.unbind();
  }
}
