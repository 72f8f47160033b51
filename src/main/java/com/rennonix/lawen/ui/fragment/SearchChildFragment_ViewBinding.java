/*
 * Binds the list and swipe-refresh views from the layout into the search-result fragment's fields
 * on construction, and clears them on unbind, after which the fragment must not touch them. The
 * base class binds first and unbinds last, and a second unbind throws because target is already
 * null.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class SearchChildFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchChildFragment target;

  @UiThread
  public SearchChildFragment_ViewBinding(SearchChildFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SearchChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;

    super.unbind();
  }
}
