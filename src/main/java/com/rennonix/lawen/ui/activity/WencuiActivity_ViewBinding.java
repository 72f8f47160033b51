/*
 * Fills the activity's 14 view fields from a root view and clears them again on unbind. The
 * constructor lets the superclass bind its own fields first, then looks each id up and casts it to
 * the field's type. findRequiredViewAsType throws if a view is absent or of another type. unbind
 * works once: it forgets the target, nulls every field, and only then hands over to the
 * superclass.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.widget.NoConflictRecyclerView;

public class WencuiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; null marks bindings already cleared.
   */
  private WencuiActivity target;

  @UiThread
  public WencuiActivity_ViewBinding(WencuiActivity target, View source) {
    // Base-class fields are bound before this class's own.
    super(target, source);

    this.target = target;

    // The string names the field in the exception thrown when R.id.iv_title is missing or not an
    // ImageView.
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.snr_recycler_view, "field 'mRecyclerView'", NoConflictRecyclerView.class);
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_dianzan = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mLayout'", FrameLayout.class);
    target.mFL_hongbao = Utils.findRequiredViewAsType(source, R.id.mFL_hongbao, "field 'mFL_hongbao'", FrameLayout.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
    target.tv_end_follow = Utils.findRequiredViewAsType(source, R.id.tv_end_follow, "field 'tv_end_follow'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The WebView field must be a LaWebView, matching its declared type in the activity.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", LaWebView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    WencuiActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_title = null;
    target.tv_bar_title = null;
    target.mRecyclerView = null;
    target.tv_comment_num = null;
    target.iv_collect = null;
    target.iv_dianzan = null;
    target.mLayout = null;
    target.mFL_hongbao = null;
    target.iv_head = null;
    target.tv_follow = null;
    target.tv_end_follow = null;
    target.tv_title = null;
    target.mWebView = null;
    target.mNestedScrollView = null;

    // The superclass is unbound last, after this class's fields are released.
    super.unbind();
  }
}
