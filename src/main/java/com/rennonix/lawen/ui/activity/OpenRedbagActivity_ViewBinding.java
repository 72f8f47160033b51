/*
 * Binds OpenRedbagActivity. tv_msg is looked up into the activity, and the mConstraintLayout view
 * gets a debouncing listener that calls the activity's no-argument onClick. unbind may run once:
 * it nulls this.target first so a repeat throws, then clears tv_msg, detaches the listener and
 * calls the base unbind.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class OpenRedbagActivity_ViewBinding extends BaseActivity_ViewBinding {
    private OpenRedbagActivity target;

    private View containerView;

    @UiThread
    public OpenRedbagActivity_ViewBinding(final OpenRedbagActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mConstraintLayout, "method 'onClick'");
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped, since the target's onClick takes no argument.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        OpenRedbagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_msg = null;

        // Detaching the listener releases its captured reference to the activity.
        containerView.setOnClickListener(null);
        containerView = null;

        super.unbind();
    }
}
