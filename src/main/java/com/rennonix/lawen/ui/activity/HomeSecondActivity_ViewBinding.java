/*
 * Connects HomeSecondActivity's title views, more icon and right button to its layout, and sends
 * clicks on the back, more and right controls to its onClick. For ids that are both a field and a
 * click target, the view is found once, then cast for the field and kept for its listener. unbind
 * reverses all of this once, and a second call throws.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class HomeSecondActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HomeSecondActivity activity;
    private View moreView;
    private View rightView;
    private View backView;

    @UiThread
    public HomeSecondActivity_ViewBinding(final HomeSecondActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.iv_title = Utils.findRequiredViewAsType(view, R.id.iv_title, "field 'iv_title'", ImageView.class);
        activity.tv_bar_title = Utils.findRequiredViewAsType(view, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        // castView throws if the found view is not an ImageView. The combined description names
        // both the field and the method in any error.
        View moreView = Utils.findRequiredView(view, R.id.iv_more, "field 'iv_more' and method 'onClick'");
        activity.iv_more = Utils.castView(moreView, R.id.iv_more, "field 'iv_more'", ImageView.class);
        this.moreView = moreView;
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // The right button is bound both as the activity's btn_right field and as a click source.
        View rightView = Utils.findRequiredView(view, R.id.btn_right, "field 'btn_right' and method 'onClick'");
        activity.btn_right = Utils.castView(rightView, R.id.btn_right, "field 'btn_right'", TextView.class);
        this.rightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        // Back has no activity field; it is kept here only so its listener can be removed.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }


    @Override
    public void unbind() {
        HomeSecondActivity homeSecondActivity = this.activity;
        // A null activity means unbind has already run, which leads to the throw below.
        if (homeSecondActivity != null) {
            this.activity = null;
            homeSecondActivity.iv_title = null;
            homeSecondActivity.tv_bar_title = null;
            homeSecondActivity.iv_more = null;
            homeSecondActivity.btn_right = null;
            // Listeners are removed before the references are dropped, so the views stop calling
            // into the activity.
            this.moreView.setOnClickListener(null);
            this.moreView = null;
            this.rightView.setOnClickListener(null);
            this.rightView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
