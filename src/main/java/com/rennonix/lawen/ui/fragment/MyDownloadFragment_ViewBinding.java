/*
 * Butterknife binding for MyDownloadFragment: the constructor looks up mRecyclerView by id in the
 * inflated view and fails if it is absent, and unbind clears it before releasing the base binding.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class MyDownloadFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyDownloadFragment target;

  @UiThread
  public MyDownloadFragment_ViewBinding(MyDownloadFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyDownloadFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
