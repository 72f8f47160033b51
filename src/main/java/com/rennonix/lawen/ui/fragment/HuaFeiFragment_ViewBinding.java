/*
 * Binds HuaFeiFragment's labels, option rows, pay button and phone field from the inflated layout.
 * Clicks on the two option rows and the pay button all go to the fragment's single onClick, which
 * tells them apart by view id. unbind clears every field, detaches the three listeners and then
 * lets the base class release its own bindings.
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

public class HuaFeiFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws instead of running twice.
   */
  private HuaFeiFragment target;

  /**
   * The three clickable views are kept in their own fields so unbind can detach their listeners
   * after the fragment's fields are nulled.
   */
  private View viewLlMain;

  private View viewLlMain2;

  private View viewTvPay;

  @UiThread
  public HuaFeiFragment_ViewBinding(final HuaFeiFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_pepper = Utils.findRequiredViewAsType(source, R.id.tv_pepper, "field 'tv_pepper'", TextView.class);
    target.tv_shoujia = Utils.findRequiredViewAsType(source, R.id.tv_shoujia, "field 'tv_shoujia'", TextView.class);
    target.tv_shoujia_2 = Utils.findRequiredViewAsType(source, R.id.tv_shoujia_2, "field 'tv_shoujia_2'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_2 = Utils.findRequiredViewAsType(source, R.id.tv_money_2, "field 'tv_money_2'", TextView.class);
    // The view is found once as a plain View, then cast into the field and given a listener. The
    // message names both uses, so a missing id points at the field and at the click method.
    view = Utils.findRequiredView(source, R.id.ll_main, "field 'll_main' and method 'onClick'");
    target.ll_main = Utils.castView(view, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    viewLlMain = view;
    // Butter Knife's debouncing listener ignores a click on any debounced view that arrives before
    // the main thread resets its flag, so a quick double tap on pay gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_main_2, "field 'll_main_2' and method 'onClick'");
    target.ll_main_2 = Utils.castView(view, R.id.ll_main_2, "field 'll_main_2'", LinearLayout.class);
    viewLlMain2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'onClick'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    viewTvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
  }

  @Override
  public void unbind() {
    HuaFeiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pepper = null;
    target.tv_shoujia = null;
    target.tv_shoujia_2 = null;
    target.tv_money = null;
    target.tv_money_2 = null;
    target.ll_main = null;
    target.ll_main_2 = null;
    target.tv_pay = null;
    target.edt_phone = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    viewLlMain.setOnClickListener(null);
    viewLlMain = null;
    viewLlMain2.setOnClickListener(null);
    viewLlMain2 = null;
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;

    // The base class unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
