/*
 * Binds PublishAskActivity's widgets from a source view into its fifteen fields and wires six
 * clickable views to the activity's onClick through debouncing listeners. btn_right, tv_city,
 * iv_input_close and tv_red_type are both fields and click sources, while iv_close and tv_tag_add
 * only forward clicks. unbind clears every field, detaches all six listeners and then releases the
 * base binding, and it throws if called a second time.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class PublishAskActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; a null value means the bindings were already cleared.
     */
    private PublishAskActivity target;
    /**
     * References to the six clickable views, kept only so unbind can remove their listeners.
     */
    private View btnRightView;
    private View cityView;
    private View inputCloseView;
    private View redTypeView;
    private View closeView;
    private View tagAddView;

    @UiThread
    public PublishAskActivity_ViewBinding(final PublishAskActivity target, View source){
        super(target, source);

        this.target = target;

        View view;
        // A missing required id fails during construction, with a description naming the field.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);

        // One lookup serves both the field and the click listener for the submit button.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'onClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
        btnRightView = view;
        // The debouncing listener drops a click posted before the previous one has been handled.
        // Within onClick, the submit path adds its own 2000 ms repeat check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.et_question = Utils.findRequiredViewAsType(source, R.id.et_question, "field 'et_question'", EditText.class);

        // The city label is both shown and clickable, and opening the picker goes through onClick.
        view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
        target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
        cityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_input_close, "field 'iv_input_close' and method 'onClick'");
        target.iv_input_close = Utils.castView(view, R.id.iv_input_close, "field 'iv_input_close'", ImageView.class);
        inputCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // Plain field bindings with no listeners. Their values are read only when the question is
        // submitted.
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.cb_red = Utils.findRequiredViewAsType(source, R.id.cb_red, "field 'cb_red'", CheckBox.class);
        target.cb_niming = Utils.findRequiredViewAsType(source, R.id.cb_niming, "field 'cb_niming'", CheckBox.class);
        target.et_jine = Utils.findRequiredViewAsType(source, R.id.et_jine, "field 'et_jine'", EditText.class);
        target.et_geshu = Utils.findRequiredViewAsType(source, R.id.et_geshu, "field 'et_geshu'", EditText.class);

        view = Utils.findRequiredView(source, R.id.tv_red_type, "field 'tv_red_type' and method 'onClick'");
        target.tv_red_type = Utils.castView(view, R.id.tv_red_type, "field 'tv_red_type'", TextView.class);
        redTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Updated by onClick each time the red-packet type is toggled.
        target.tv_red_describe = Utils.findRequiredViewAsType(source, R.id.tv_red_describe, "field 'tv_red_describe'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
        target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexboxLayout, "field 'flexboxLayout'", FlexboxLayout.class);


        // The close and add-tag views have no fields and exist here only to forward clicks.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tag_add, "method 'onClick'");
        tagAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(){
        PublishAskActivity target = this.target;
        // Guards against a second unbind, which would otherwise touch references that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Field references are cleared so the activity no longer holds the widgets after
        // unbinding.
        target.tv_title = null;
        target.btn_right = null;
        target.et_question = null;
        target.tv_city = null;
        target.iv_input_close = null;
        target.et_content = null;
        target.cb_red = null;
        target.cb_niming = null;
        target.et_jine = null;
        target.et_geshu = null;
        target.tv_red_type = null;
        target.tv_red_describe = null;
        target.mRecyclerView = null;
        target.et_tag = null;
        target.flexboxLayout = null;

        // Each listener is detached before its reference is dropped, so the views stop calling
        // back into the activity.
        btnRightView.setOnClickListener(null);
        btnRightView = null;
        cityView.setOnClickListener(null);
        cityView = null;
        inputCloseView.setOnClickListener(null);
        inputCloseView = null;
        redTypeView.setOnClickListener(null);
        redTypeView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        tagAddView.setOnClickListener(null);
        tagAddView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
