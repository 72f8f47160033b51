/*
 * Connects LoginFragment's annotated fields and its onClick handler to the views of its layout.
 * The constructor looks up each required view by id and assigns it to the fragment field. For
 * clickable views it also installs a listener that forwards to target.onClick. It keeps a
 * reference to each view that received a listener so unbind can detach it. The base binding runs
 * first in the constructor and last in unbind, and unbind may be called only once.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
    private LoginFragment target;

    /**
     * Views that hold a listener; they are kept only so unbind can remove it.
     */
    private View tvYzmView;
    private View ivCloseView;
    private View tvLoginView;
    private View backView;
    private View mLLSelectCodeView;
    private View mLLSelectPasswordView;
    private View tvForgetView;
    private View tvTiaokuanView;
    private View tvYinsiView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is missing from the
        // layout or the view has a different type.
        target.tv_select_code = Utils.findRequiredViewAsType(source, R.id.tv_select_code, "field 'tv_select_code'", TextView.class);
        target.tv_select_password = Utils.findRequiredViewAsType(source, R.id.tv_select_password, "field 'tv_select_password'", TextView.class);
        target.line_code = Utils.findRequiredView(source, R.id.line_code, "field 'line_code'");
        target.line_password = Utils.findRequiredView(source, R.id.line_password, "field 'line_password'");
        target.mLL_yzm = Utils.findRequiredViewAsType(source, R.id.mLL_yzm, "field 'mLL_yzm'", LinearLayout.class);
        target.mLL_psd = Utils.findRequiredViewAsType(source, R.id.mLL_psd, "field 'mLL_psd'", LinearLayout.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.edt_yzm = Utils.findRequiredViewAsType(source, R.id.edt_yzm, "field 'edt_yzm'", EditText.class);
        target.edt_psd = Utils.findRequiredViewAsType(source, R.id.edt_psd, "field 'edt_psd'", EditText.class);

        // A view that is both a field and a click target is looked up once, cast for the field and
        // kept as the holder of its listener.
        view = Utils.findRequiredView(source, R.id.tv_yzm, "field 'tv_yzm' and method 'onClick'");
        target.tv_yzm = Utils.castView(view, R.id.tv_yzm, "field 'tv_yzm'", TextView.class);
        tvYzmView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, then forwards to the fragment's single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'onClick'");
        target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);

        // back and the views after it have no field, so only the holder of the listener is stored.
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLL_select_code, "method 'onClick'");
        mLLSelectCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mLL_select_password, "method 'onClick'");
        mLLSelectPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        tvForgetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_tiaokuan, "method 'onClick'");
        tvTiaokuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_yinsi, "method 'onClick'");
        tvYinsiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and cleared first, so a second unbind throws instead of clearing
        // everything again.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_code = null;
        target.tv_select_password = null;
        target.line_code = null;
        target.line_password = null;
        target.mLL_yzm = null;
        target.mLL_psd = null;
        target.edt_phone = null;
        target.edt_yzm = null;
        target.edt_psd = null;
        target.tv_yzm = null;
        target.iv_close = null;
        target.tv_login = null;
        target.checkbox = null;

        // Each listener captures the fragment, so removing it stops the released views from
        // keeping the fragment reachable.
        tvYzmView.setOnClickListener(null);
        tvYzmView = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        tvLoginView.setOnClickListener(null);
        tvLoginView = null;

        backView.setOnClickListener(null);
        backView = null;

        mLLSelectCodeView.setOnClickListener(null);
        mLLSelectCodeView = null;

        mLLSelectPasswordView.setOnClickListener(null);
        mLLSelectPasswordView = null;

        tvForgetView.setOnClickListener(null);
        tvForgetView = null;

        tvTiaokuanView.setOnClickListener(null);
        tvTiaokuanView = null;

        tvYinsiView.setOnClickListener(null);
        tvYinsiView = null;

        // Base-class bindings are cleared last, after this subclass's fields and listeners.
        super.unbind();
    }
}
