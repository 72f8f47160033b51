/*
 * Connects MainActivity to its inflated layout. The bottom tab RadioGroup is stored into
 * target.group, and each of the four tab buttons gets a debouncing click listener that passes the
 * clicked view to target.onClick. The button views are kept in fields only so unbind can detach
 * those listeners later. unbind works once: it clears this.target before anything else, so a
 * second call throws; then it nulls the bound field, removes the four listeners and hands over to
 * the base binding.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MainActivity target;

    private View homeView;
    private View searchView;
    private View faqiView;
    private View mineView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RadioGroup; the
        // quoted text names the member in that error.
        target.group = Utils.findRequiredViewAsType(source, R.id.main_bottom_tabs, "field 'group'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rb_home, "method 'onClick'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_search, "method 'onClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_faqi, "method 'onClick'");
        faqiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_mine, "method 'onClick'");
        mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field first makes any later unbind call fail
        // the check below.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.group = null;

        // Each anonymous listener captures target, so removing it drops the view's reference to
        // the activity.
        homeView.setOnClickListener(null);
        homeView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        faqiView.setOnClickListener(null);
        faqiView = null;
        mineView.setOnClickListener(null);
        mineView = null;

        super.unbind();
    }
}
