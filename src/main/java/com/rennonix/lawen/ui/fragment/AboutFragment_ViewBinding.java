/*
 * Connects AboutFragment to its inflated view: the constructor finds the version label and the
 * five clickable views, keeps each clickable view in its own field and routes its clicks to the
 * fragment's OnClick. unbind reverses each step, which is why the views are kept in fields, and it
 * may run only once after construction.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class AboutFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AboutFragment target;

  private View yinsiView;

  private View xieyiView;

  private View jieshaoView;

  private View guifanView;

  private View callView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The findRequired lookups fail if an id is absent from source, so the layout must hold all
    // six ids; the quoted text names the field or method in that failure.
    target.tv_edition = Utils.findRequiredViewAsType(source, R.id.tv_edition, "field 'tv_edition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'OnClick'");
    xieyiView = view;
    // The debouncing listener filters rapid repeated clicks before they reach doClick, which
    // forwards the clicked view so OnClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'OnClick'");
    yinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jieshao, "method 'OnClick'");
    jieshaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_guifan, "method 'OnClick'");
    guifanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "method 'OnClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because the first one cleared target; removing the
   * listeners drops the views' references back to the fragment, and super.unbind runs last to
   * clear the base bindings.
   */
  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_edition = null;

    xieyiView.setOnClickListener(null);
    xieyiView = null;
    yinsiView.setOnClickListener(null);
    yinsiView = null;
    jieshaoView.setOnClickListener(null);
    jieshaoView = null;
    guifanView.setOnClickListener(null);
    guifanView = null;
    callView.setOnClickListener(null);
    callView = null;

    super.unbind();
  }
}
