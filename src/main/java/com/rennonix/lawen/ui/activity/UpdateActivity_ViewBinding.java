/*
 * Binds the upgrade screen's image view and its three click targets, each forwarding to the
 * activity's onClick through a debouncing listener, and undoes all of it in unbind. The superclass
 * binding runs first when binding and last when unbinding.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class UpdateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdateActivity target;

  /**
   * These three views are kept only so unbind can detach their listeners.
   */
  private View imgView;

  private View closeView;

  private View updateView;

  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // iv_img is both a field and a click target, so it is looked up once, cast for the field, and
    // that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close and update views are bound for clicks only and are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field stops the activity from holding on to the view after unbinding.
    target.iv_img = null;

    // Each listener captures the activity, so detaching it releases that reference too.
    imgView.setOnClickListener(null);
    imgView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    updateView.setOnClickListener(null);
    updateView = null;

    super.unbind();
  }
}
