/*
 * Binds the fragment's recycler view and swipe layout to its fields by view id when the view is
 * created, and sets both fields back to null in unbind.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class CollectChildFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CollectChildFragment target;

  @UiThread
  public CollectChildFragment_ViewBinding(CollectChildFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this id or the view has another type, so a
    // layout change that drops or retypes the view fails here at once.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollectChildFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;

    super.unbind();
  }
}
