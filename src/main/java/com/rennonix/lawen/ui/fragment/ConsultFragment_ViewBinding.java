/*
 * Binds the fragment's recycler view to its field and routes clicks on the submit view to the
 * fragment's onClick. unbind removes both links again.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class ConsultFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConsultFragment target;

  private View submitView;

  @UiThread
  public ConsultFragment_ViewBinding(final ConsultFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The message names the method that needs this view; a missing id throws here.
    submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before it forwards one to
    // onClick.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConsultFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the view from calling into the fragment after unbind.
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
