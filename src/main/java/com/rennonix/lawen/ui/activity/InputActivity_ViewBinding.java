/*
 * Connects InputActivity's views and sends its clicks and text changes to the activity. Clicks on
 * the right button, clear icon and back go through debounced listeners to OnClick. A TextWatcher
 * on edt_input forwards only afterTextChanged to OnTextChanged. unbind removes every listener and
 * the watcher using the references stored here, clears the activity fields, and throws if it is
 * called again.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class InputActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InputActivity activity;
    private View rightView;
    private View inputView;
    /**
     * Stored because removeTextChangedListener needs the same watcher instance that was added.
     */
    private TextWatcher inputWatcher;
    private View closeView;
    private View backView;

    @UiThread
    public InputActivity_ViewBinding(final InputActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        View rightView = Utils.findRequiredView(view, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
        activity.btn_right = Utils.castView(rightView, R.id.btn_right, "field 'btn_right'", TextView.class);
        this.rightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.OnClick(view);
            }
        });
        View inputView = Utils.findRequiredView(view, R.id.edt_input, "field 'edt_input' and method 'OnTextChanged'");
        activity.edt_input = Utils.castView(inputView, R.id.edt_input, "field 'edt_input'", EditText.class);
        this.inputView = inputView;
        // Only afterTextChanged forwards to the activity. The other two callbacks do nothing,
        // matching the AFTER_TEXT_CHANGED binding.
        this.inputWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                activity.OnTextChanged(editable);
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        ((TextView) inputView).addTextChangedListener(this.inputWatcher);
        // The field tv_title is bound to the id tv_bar_title.
        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_bar_title, "field 'tv_title'", TextView.class);
        activity.tv_tishi = Utils.findRequiredViewAsType(view, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
        // The clear icon is both the activity's iv_close field and an OnClick source.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "field 'iv_close' and method 'OnClick'");
        activity.iv_close = Utils.castView(closeView, R.id.iv_close, "field 'iv_close'", ImageView.class);
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.OnClick(view);
            }
        });
        // Back is a click source only, with no activity field.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'OnClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.OnClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        InputActivity inputActivity = this.activity;
        if (inputActivity != null) {
            this.activity = null;
            inputActivity.btn_right = null;
            inputActivity.edt_input = null;
            inputActivity.tv_title = null;
            inputActivity.tv_tishi = null;
            inputActivity.iv_close = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            ((TextView) this.inputView).removeTextChangedListener(this.inputWatcher);
            // The watcher was removed just above using this same instance. Clearing the reference
            // before removal would leave it attached.
            this.inputWatcher = null;
            this.inputView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            super.unbind();
            return;
        }
        // Reached when unbind is called again after the bindings were cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
