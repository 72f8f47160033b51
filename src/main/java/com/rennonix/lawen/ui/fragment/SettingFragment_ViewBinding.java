/*
 * Connects SettingFragment to its layout. The binding fills the cache and font TextViews and puts
 * a debouncing click listener on seven views, each forwarding the clicked view to
 * SettingFragment.OnClick. The superclass constructor binds the base fragment's views first.
 * unbind reverses this: it nulls the fields, detaches every listener, then calls the base unbind,
 * and it throws if called a second time.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared in unbind. Null here means the bindings are already gone.
   */
  private SettingFragment target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners.
   */
  private View mFLAboutView;

  private View tvLogoutView;

  private View mFLPasswordView;

  private View mFLClearView;

  private View mFLUpdateView;

  private View mFLFontView;

  private View mFLLogOffView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    // Binds the views declared by BaseFragment before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no view with this id or if the view is not a TextView. The field
    // name in the message identifies which binding failed.
    target.tv_huancun = Utils.findRequiredViewAsType(source, R.id.tv_huancun, "field 'tv_huancun'", TextView.class);
    target.tv_font = Utils.findRequiredViewAsType(source, R.id.tv_font, "field 'tv_font'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFL_about, "method 'OnClick'");
    mFLAboutView = view;
    // Repeat clicks that arrive before the next frame are dropped, so a fast double tap starts the
    // action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'OnClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_password, "method 'OnClick'");
    mFLPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_clear, "method 'OnClick'");
    mFLClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_update, "method 'OnClick'");
    mFLUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_font, "method 'OnClick'");
    mFLFontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_log_off, "method 'OnClick'");
    mFLLogOffView = view;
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
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_huancun = null;
    target.tv_font = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    mFLAboutView.setOnClickListener(null);
    mFLAboutView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    mFLPasswordView.setOnClickListener(null);
    mFLPasswordView = null;
    mFLClearView.setOnClickListener(null);
    mFLClearView = null;
    mFLUpdateView.setOnClickListener(null);
    mFLUpdateView = null;
    mFLFontView.setOnClickListener(null);
    mFLFontView = null;
    mFLLogOffView.setOnClickListener(null);
    mFLLogOffView = null;

    // The base bindings are released last, mirroring the constructor where they were bound first.
    super.unbind();
  }
}
