/*
 * Binds the seven view fields of PasswordFragment and routes clicks on tv_yzm, tv_login and
 * iv_back to its onClick. DebouncingOnClickListener ignores a click that comes too soon after the
 * one before. The three clickable views are kept in their own fields so unbind can detach their
 * listeners after clearing the fragment's references.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class PasswordFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind, which uses it as its already-unbound check.
     */
    private PasswordFragment target;

    private View yzmView;
    private View loginView;
    private View backView;

    @UiThread
    public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
        super(target, source);

        this.target = target;

        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_yzm = Utils.findRequiredViewAsType(source, R.id.edt_yzm, "field 'edt_yzm'", EditText.class);
        target.edt_psd = Utils.findRequiredViewAsType(source, R.id.edt_psd, "field 'edt_psd'", EditText.class);
        target.iv_psd_close = Utils.findRequiredViewAsType(source, R.id.iv_psd_close, "field 'iv_psd_close'", ImageView.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        // Looked up as a plain View first because the same view is both stored in a field and
        // given a click listener; the description names both for any error message.
        View view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tv_yzm' and method 'onClick'");
        target.tv_yzm = Utils.castView(view, R.id.tv_yzm, "field 'tv_yzm'", TextView.class);
        yzmView = view;
        // Each listener forwards to target.onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // iv_back has no field in the fragment, only a click handler, so nothing is cast or
        // assigned.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordFragment target = this.target;
        // A second unbind throws, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_phone = null;
        target.edt_yzm = null;
        target.edt_psd = null;
        target.iv_psd_close = null;
        target.iv_close = null;
        target.tv_yzm = null;
        target.tv_login = null;

        // Removing the listeners drops the anonymous classes that hold the fragment.
        yzmView.setOnClickListener(null);
        yzmView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
