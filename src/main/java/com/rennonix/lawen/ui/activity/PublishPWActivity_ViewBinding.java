/*
 * Connects the activity's annotated fields and its click handler to the layout. The constructor
 * looks up each required view by id, stores it in the activity's field and, for the six clickable
 * views, installs a debouncing listener that forwards to target.onClick. unbind reverses this: it
 * clears the fields, detaches every listener and drops the saved views, so that views can no
 * longer call back into the activity. The constructor must run once before unbind; a second unbind
 * throws.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class PublishPWActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PublishPWActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. iv_close has no
   * activity field and is reachable only through ivCloseView.
   */
  private View btnRightView;
  private View tvCityView;
  private View tvStartTimeView;
  private View tvEndTimeView;
  private View tvDurationView;
  private View ivCloseView;

  @UiThread
  public PublishPWActivity_ViewBinding(final PublishPWActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The required lookup throws if the layout lacks this id, and the message names both the field
    // and the method that needed it.
    View view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    btnRightView = view;
    // Repeated clicks in quick succession are filtered before being forwarded, on top of the
    // activity's own 2000 ms check for submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_duration, "field 'tv_duration' and method 'onClick'");
    target.tv_duration = Utils.castView(view, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    tvDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as TextView to match the field's declared type, although the id suggests a text input.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", TextView.class);
    // Only the click method is bound for iv_close, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishPWActivity target = this.target;
    // Guards against a second unbind, since target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.btn_right = null;
    target.et_title = null;
    target.et_address = null;
    target.et_phone = null;
    target.et_content = null;
    target.mRecyclerView = null;
    target.tv_city = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_duration = null;
    target.et_email = null;

    // Listeners are removed before the saved views are dropped, so the views cannot call back into
    // the activity afterwards.
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvDurationView.setOnClickListener(null);
    tvDurationView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;

    // The superclass clears its own bindings last, after this subclass's.
    super.unbind();
  }
}
