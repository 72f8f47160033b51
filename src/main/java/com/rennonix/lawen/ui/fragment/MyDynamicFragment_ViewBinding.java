/*
 * Butterknife binding for MyDynamicFragment: the constructor looks up the RecyclerView and the
 * SwipeRefreshLayout by id in the inflated view and fails if either is absent, and unbind nulls
 * both fields and then releases the base binding.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class MyDynamicFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDynamicFragment target;

  @UiThread
  public MyDynamicFragment_ViewBinding(MyDynamicFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyDynamicFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;

    super.unbind();
  }
}
