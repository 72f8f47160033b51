/*
 * Wires a HomeChildFragment to its inflated layout. The constructor looks up the list, the
 * swipe-refresh container and the city label by id, stores them in the fragment's fields and
 * routes label clicks to the fragment's onClick. unbind reverses all of this.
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

public class HomeChildFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind call throws instead of
   * clearing twice.
   */
  private HomeChildFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View viewTvCity;

  @UiThread
  public HomeChildFragment_ViewBinding(final HomeChildFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.mSwipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    // The view is found once as a plain View so it can be cast into the field and also given the
    // listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipe = null;
    target.tv_city = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;

    super.unbind();
  }
}
