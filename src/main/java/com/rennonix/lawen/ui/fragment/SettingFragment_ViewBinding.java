package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

/**
 * Butter Knife binding. It finds the two labels and sends clicks on seven views to
 * SettingFragment.OnClick.
 */
public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingFragment target;

  /**
   * Each clicked view is kept so that unbind can detach its listener.
   */
  private View view2131231029;

  private View view2131231391;

  private View view2131231063;

  private View view2131231035;

  private View view2131231076;

  private View view2131231046;

  private View view2131231058;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.tv_huancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    target.tv_font = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFL_about, "method 'OnClick'");
    view2131231029 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
    view2131231391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_password, "method 'OnClick'");
    view2131231063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_clear, "method 'OnClick'");
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_update, "method 'OnClick'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_font, "method 'OnClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_log_off, "method 'OnClick'");
    view2131231058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_huancun = null;
    target.tv_font = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231391.setOnClickListener(null);
    view2131231391 = null;
    view2131231063.setOnClickListener(null);
    view2131231063 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231058.setOnClickListener(null);
    view2131231058 = null;

    // The base fragment's bindings are released last, after this class's own.
    super.unbind();
  }
}
