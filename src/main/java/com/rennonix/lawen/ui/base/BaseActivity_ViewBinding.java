/*
 * Finds the optional SimpleMultiStateView under the given root view and assigns it to the
 * activity's field, which stays null if the id is absent. unbind clears the field again.
 */
package com.rennonix.lawen.ui.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.widget.SimpleMultiStateView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.mSimpleMultiStateView = Utils.findOptionalViewAsType(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'", SimpleMultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleMultiStateView = null;
  }
}
