/*
 * Binds the edit box and wires the confirm button to the fragment's OnClick. It keeps the button
 * so unbind can remove the listener.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class BindFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BindFragment target;

  private View sureButtonView;

  @UiThread
  public BindFragment_ViewBinding(final BindFragment target, View source) {
    super(target, source);

    this.target = target;

    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    sureButtonView = view;
    // A debouncing listener is used, which drops rapid repeat taps before they reach the fragment,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;

    // The listener is removed so the button no longer refers back to the fragment.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    super.unbind();
  }
}
