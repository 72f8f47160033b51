/*
 * Looks up R.id.mRecyclerView in the inflated layout and stores it in
 * MessageFragment.mRecyclerView. findRequiredViewAsType throws if the view is missing or is not a
 * RecyclerView, and unbind clears the field again.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class MessageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference keeps the fragment from holding a view of the destroyed layout.
    target.mRecyclerView = null;

    super.unbind();
  }
}
