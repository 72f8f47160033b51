/*
 * Binds TixianFragment's five view fields from its root view and routes debounced taps on tv_pay
 * to onClick. unbind reverses all of this once, and a second call throws.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class TixianFragment_ViewBinding extends BaseFragment_ViewBinding {
  private TixianFragment target;
  /**
   * The pay view is held apart from target.tv_pay, so unbind can still clear its listener after
   * nulling the fragment's field.
   */
  private View viewTvPay;

  @UiThread
  public TixianFragment_ViewBinding(final TixianFragment target, View source) {
    super(target, source);
    this.target = target;
    View view;
    target.tv_pepper = Utils.findRequiredViewAsType(source, R.id.tv_pepper, "field 'tv_pepper'", TextView.class);
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    target.ll_main_2 = Utils.findRequiredViewAsType(source, R.id.ll_main_2, "field 'll_main_2'", LinearLayout.class);
    // One lookup serves both the field and the click listener. findRequiredView finds the view,
    // then castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the final target parameter, so the listener must be removed in unbind to stop
        // clicks reaching the fragment.
        target.onClick(v);
      }
    });
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    TixianFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind hits the check above.
    this.target = null;
    target.tv_pepper = null;
    target.ll_main = null;
    target.ll_main_2 = null;
    target.tv_pay = null;
    target.edt_phone = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    super.unbind();
  }
}
