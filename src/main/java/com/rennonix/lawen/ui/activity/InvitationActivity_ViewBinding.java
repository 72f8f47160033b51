/*
 * Connects InvitationActivity's view fields and click handler to the inflated layout, and later
 * disconnects them. The constructor looks up each view by id in the source view and stores it in
 * the activity's fields. It also attaches debouncing listeners to the bind and back buttons, and
 * both forward to the activity's OnClick. unbind reverses all of this and may run only once: a
 * second call throws because target is already null.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class InvitationActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvitationActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View rightButtonView;
    private View backButtonView;

    @UiThread
    public InvitationActivity_ViewBinding(InvitationActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // The description names both the field and the click method, since this one view feeds
        // both.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
        target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
        rightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        // The back button has no field in the activity; only its click listener is attached.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.OnClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        InvitationActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.btn_right = null;
        target.tv_title = null;
        target.iv_more = null;

        rightButtonView.setOnClickListener(null);
        rightButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;

        // The base binding is released after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
