/*
 * Binds MyWalletActivity to its layout. tv_balance and tv_money are looked up into the activity's
 * fields. Nine clickable views, including both fl_back and iv_back, get debouncing listeners that
 * pass the tapped view to target.OnClick, which tells them apart by id. Each clickable view is
 * kept in its own field so unbind can remove its listener. unbind may run only once: it nulls
 * this.target first, clears the two text fields, detaches and forgets all nine views, then calls
 * the base unbind.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class MyWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyWalletActivity target;

    private View backIconView;
    private View chargeView;
    private View xiaofeiView;
    private View shouyiView;
    private View payView;
    private View tixianView;
    private View huafeiView;
    private View backView;
    private View weixinView;

    @UiThread
    public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so a layout missing
        // any of these views fails at bind time rather than at first use.
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        View view;
        // The listener is an anonymous class capturing target, so every tap reaches the activity
        // instance that was bound.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chrage, "method 'OnClick'");
        chargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_xiaofei, "method 'OnClick'");
        xiaofeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shouyi, "method 'OnClick'");
        shouyiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'OnClick'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // Listeners are attached in this order, which differs from the @OnClick list. The order
        // has no effect, since each view has its own listener.
        view = Utils.findRequiredView(source, R.id.ll_tixian, "method 'OnClick'");
        tixianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_huafei, "method 'OnClick'");
        huafeiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_back, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'OnClick'");
        weixinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyWalletActivity target = this.target;
        // Once this.target is null, a repeated unbind throws here instead of touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_balance = null;
        target.tv_money = null;

        // Removing the listener breaks the view's hold on the captured activity; the field is then
        // nulled so the binding keeps no view either.
        backIconView.setOnClickListener(null);
        backIconView = null;
        chargeView.setOnClickListener(null);
        chargeView = null;
        xiaofeiView.setOnClickListener(null);
        xiaofeiView = null;
        shouyiView.setOnClickListener(null);
        shouyiView = null;
        payView.setOnClickListener(null);
        payView = null;
        tixianView.setOnClickListener(null);
        tixianView = null;
        huafeiView.setOnClickListener(null);
        huafeiView = null;
        backView.setOnClickListener(null);
        backView = null;
        weixinView.setOnClickListener(null);
        weixinView = null;

        // Base cleanup runs last, after this class has released its own fields.
        super.unbind();
    }
}
