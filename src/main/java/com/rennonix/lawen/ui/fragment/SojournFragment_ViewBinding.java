/*
 * Connects SojournFragment to its layout. It binds the list, the swipe layout and the city label,
 * and gives the label a debouncing listener that calls SojournFragment.onClick. The base
 * fragment's views are bound first. unbind nulls the fields, removes the listener and then
 * releases the base bindings; a second unbind throws.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class SojournFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SojournFragment target;

  private View tvCityView;

  @UiThread
  public SojournFragment_ViewBinding(final SojournFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    // One lookup serves both purposes: the same view is cast into the tv_city field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SojournFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;
    target.tv_city = null;

    // Removing the listener stops the label from holding a reference to the fragment.
    tvCityView.setOnClickListener(null);
    tvCityView = null;

    super.unbind();
  }
}
