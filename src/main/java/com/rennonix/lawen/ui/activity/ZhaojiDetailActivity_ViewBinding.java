/*
 * Connects the detail screen's layout to its activity: the constructor looks up fifteen views by
 * id into the activity's fields and puts a click listener on eight views that forwards to the
 * activity's onClick, and unbind undoes both. A view that is both a field and clickable is fetched
 * once and then cast. A view that has no field is kept only for its listener.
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
import com.rennonix.lawen.widget.LaWebView;

public class ZhaojiDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ZhaojiDetailActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewMflHead;

  private View viewTvComment;

  private View viewTvContact;

  private View viewTvEndFollow;

  private View viewTvFollow;

  private View viewTvJoin;

  @UiThread
  public ZhaojiDetailActivity_ViewBinding(final ZhaojiDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onClick'");
    target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    viewTvFollow = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs the re-enable it
    // posts after the first click, then calls doClick, which routes to the activity's single
    // onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_follow, "field 'tv_end_follow' and method 'onClick'");
    target.tv_end_follow = Utils.castView(view, R.id.tv_end_follow, "field 'tv_end_follow'", TextView.class);
    viewTvEndFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_qianming = Utils.findRequiredViewAsType(source, R.id.tv_qianming, "field 'tv_qianming'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", LaWebView.class);
    target.tv_join_num = Utils.findRequiredViewAsType(source, R.id.tv_join_num, "field 'tv_join_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tv_contact' and method 'onClick'");
    target.tv_contact = Utils.castView(view, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    viewTvContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.head_recycler = Utils.findRequiredViewAsType(source, R.id.head_recycler, "field 'head_recycler'", RecyclerView.class);
    target.mConsultRecycler = Utils.findRequiredViewAsType(source, R.id.mConsultRecycler, "field 'mConsultRecycler'", RecyclerView.class);
    // From here on, the views are only click targets, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onClick'");
    viewTvJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_head, "method 'onClick'");
    viewMflHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ZhaojiDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.iv_title = null;
    target.tv_bar_title = null;
    target.tv_title = null;
    target.iv_head = null;
    target.tv_follow = null;
    target.tv_end_follow = null;
    target.tv_name = null;
    target.tv_qianming = null;
    target.tv_duration = null;
    target.tv_address = null;
    target.mWebView = null;
    target.tv_join_num = null;
    target.tv_contact = null;
    target.head_recycler = null;
    target.mConsultRecycler = null;

    // Listeners are removed so the views no longer reference the activity.
    viewTvFollow.setOnClickListener(null);
    viewTvFollow = null;
    viewTvEndFollow.setOnClickListener(null);
    viewTvEndFollow = null;
    viewTvContact.setOnClickListener(null);
    viewTvContact = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvJoin.setOnClickListener(null);
    viewTvJoin = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewMflHead.setOnClickListener(null);
    viewMflHead = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;

    // The base binding is cleared last.
    super.unbind();
  }
}
