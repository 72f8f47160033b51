/*
 * Connects MineFragment to its inflated layout. It looks up seven views into the fragment's fields
 * and gives sixteen views a click listener. Each listener forwards the tapped view to
 * MineFragment.onClick, whose switch on the view id picks the action. The clickable views are kept
 * in fields only so unbind can detach their listeners. unbind then nulls every field it set and
 * calls the base class unbind last.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MineFragment target;

  /**
   * One field per clickable view, so unbind can remove the listener each one was given.
   */
  private View cityClick;
  private View headClick;
  private View settingClick;
  private View historyClick;
  private View helpClick;
  private View worksClick;
  private View followClick;
  private View fansClick;
  private View schoolClick;
  private View walletClick;
  private View collectClick;
  private View inviteClick;
  private View msgClick;
  private View medalsClick;
  private View draftsClick;
  private View downloadClick;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the string names the field in that error.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_xiaoyou_num = Utils.findRequiredViewAsType(source, R.id.tv_xiaoyou_num, "field 'tv_xiaoyou_num'", TextView.class);
    View view;
    // tv_city is both a field and a click target, so one lookup serves both: findRequiredView
    // fetches it and castView checks its type.
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    cityClick = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so MineFragment.onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.iv_dot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'iv_dot'", ImageView.class);
    // The remaining clickable views have no field in MineFragment. Each is only found and given a
    // forwarding listener, one block per id.
    view = Utils.findRequiredView(source, R.id.mRL_head, "method 'onClick'");
    headClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_setting, "method 'onClick'");
    settingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_history, "method 'onClick'");
    historyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_help, "method 'onClick'");
    helpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_works, "method 'onClick'");
    worksClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
    followClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
    fansClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_school, "method 'onClick'");
    schoolClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_wallet, "method 'onClick'");
    walletClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_collect, "method 'onClick'");
    collectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_invite, "method 'onClick'");
    inviteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_msg, "method 'onClick'");
    msgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_medals, "method 'onClick'");
    medalsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mFL_drafts, "method 'onClick'");
    draftsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last of the sixteen listeners; every id bound here has a matching case in
    // MineFragment.onClick's switch.
    view = Utils.findRequiredView(source, R.id.mFL_download, "method 'onClick'");
    downloadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment holds no views from the destroyed layout.
    target.iv_head = null;
    target.tv_name = null;
    target.tv_follow_num = null;
    target.tv_fans_num = null;
    target.tv_xiaoyou_num = null;
    target.tv_city = null;
    target.iv_dot = null;

    // Each listener is removed before its field is dropped, because the anonymous listener keeps a
    // reference to the fragment.
    cityClick.setOnClickListener(null);
    cityClick = null;
    headClick.setOnClickListener(null);
    headClick = null;
    settingClick.setOnClickListener(null);
    settingClick = null;
    historyClick.setOnClickListener(null);
    historyClick = null;
    helpClick.setOnClickListener(null);
    helpClick = null;
    worksClick.setOnClickListener(null);
    worksClick = null;
    followClick.setOnClickListener(null);
    followClick = null;
    fansClick.setOnClickListener(null);
    fansClick = null;
    schoolClick.setOnClickListener(null);
    schoolClick = null;
    walletClick.setOnClickListener(null);
    walletClick = null;
    collectClick.setOnClickListener(null);
    collectClick = null;
    inviteClick.setOnClickListener(null);
    inviteClick = null;
    msgClick.setOnClickListener(null);
    msgClick = null;
    medalsClick.setOnClickListener(null);
    medalsClick = null;
    draftsClick.setOnClickListener(null);
    draftsClick = null;
    downloadClick.setOnClickListener(null);
    downloadClick = null;

    // Base class cleanup runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
