/*
 * Fills SingleSelectDialogFragment's RecyclerView and title fields from the given view when bound,
 * and nulls them on unbind. Each lookup throws if the id is missing or has the wrong type. A
 * second unbind throws instead of clearing again.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;

public class SingleSelectDialogFragment_ViewBinding implements Unbinder {
  private SingleSelectDialogFragment target;

  @UiThread
  public SingleSelectDialogFragment_ViewBinding(SingleSelectDialogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleSelectDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_title = null;
  }
}
