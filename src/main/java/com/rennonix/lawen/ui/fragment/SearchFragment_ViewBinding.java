/*
 * Binds the search screen's views into SearchFragment's fields and sends clicks on the clear icon
 * and on the search bar to its onClick, which tells them apart by view ID. The search bar has no
 * field; only its view is kept, for unbind. unbind clears every field, detaches both listeners and
 * then lets the base class unbind; calling it twice throws because target is already null.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SearchFragment target;

  /**
   * Views that got click listeners are held so unbind can detach them; searchLayoutView is the
   * only reference to the search bar.
   */
  private View searchLayoutView;

  private View inputCloseView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTagRecycler = Utils.findRequiredViewAsType(source, R.id.mTagRecycler, "field 'mTagRecycler'", RecyclerView.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and reused
    // for the listener; if the ID is missing, the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_input_close, "field 'iv_input_close' and method 'onClick'");
    target.iv_input_close = Utils.castView(view, R.id.iv_input_close, "field 'iv_input_close'", ImageView.class);
    inputCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLL_result = Utils.findRequiredViewAsType(source, R.id.mLL_result, "field 'mLL_result'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.mLL_search, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagRecycler = null;
    target.tv_search = null;
    target.iv_input_close = null;
    target.mLL_result = null;
    target.magicIndicator = null;
    target.mViewPager = null;

    inputCloseView.setOnClickListener(null);
    inputCloseView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    super.unbind();
  }
}
