/*
 * Connects SojournDetailActivity's view fields and its onClick handler to the inflated layout. The
 * constructor looks each view up by id as required and casts those stored in fields; five
 * clickable views get a DebouncingOnClickListener that forwards to target.onClick. The clickable
 * views are also kept in this object so unbind can clear their listeners after nulling the
 * activity's fields, then hand off to the base binding.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class SojournDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private SojournDetailActivity target;

  private View viewContact;

  private View viewBack;

  private View viewReply;

  private View viewJoin;

  private View viewShare;

  @UiThread
  public SojournDetailActivity_ViewBinding(final SojournDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // tv_contact is both a field and a click target, so it is looked up once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tv_contact' and method 'onClick'");
    target.tv_contact = Utils.castView(view, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    viewContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    // The back, reply, join and share views only carry listeners, so they are looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reply, "method 'onClick'");
    viewReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "method 'onClick'");
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SojournDetailActivity target = this.target;
    // A second unbind throws instead of clearing already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tv_contact = null;
    target.iv_title = null;
    target.tv_bar_title = null;

    viewContact.setOnClickListener(null);
    viewContact = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReply.setOnClickListener(null);
    viewReply = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // The base binding unbinds last, after this class's fields and listeners are released.
    super.unbind();
  }
}
