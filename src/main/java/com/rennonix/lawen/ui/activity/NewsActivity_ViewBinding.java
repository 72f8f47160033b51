/*
 * Binds NewsActivity to its layout. Nine views are looked up into the activity's fields, among
 * them iv_title, tv_bar_title, the RecyclerView, tv_comment_num, iv_collect, iv_dianzan, the video
 * FrameLayout, mFL_hongbao and iv_red_bag. Eight views get debouncing listeners that pass the
 * tapped view to target.onClick; mFL_hongbao is both a field and a click source. The clickable
 * views are kept in fields only for unbind, which may run once: it nulls this.target first, clears
 * the nine activity fields, removes the eight listeners and then defers to the base binding.
 */
package com.rennonix.lawen.ui.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseActivity_ViewBinding;

public class NewsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewsActivity target;

    private View hongbaoView;
    private View backIconView;
    private View writeView;
    private View actionIconView;
    private View commentView;
    private View dianzanView;
    private View collectView;
    private View shareView;

    @UiThread
    public NewsActivity_ViewBinding(final NewsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", ImageView.class);
        target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.iv_dianzan = Utils.findRequiredViewAsType(source, R.id.iv_dianzan, "field 'iv_dianzan'", ImageView.class);
        // The view with id fl_video is stored into videoLayout. The quoted text only appears in
        // the error thrown when that view is missing or is not a FrameLayout.
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'mLayout'", FrameLayout.class);
        View view;
        // One lookup serves both roles: findRequiredView fetches the view, castView checks it is a
        // FrameLayout before it goes into mFL_hongbao, and the same view then receives the
        // listener.
        view = Utils.findRequiredView(source, R.id.mFL_hongbao, "field 'mFL_hongbao' and method 'onClick'");
        target.mFL_hongbao = Utils.castView(view, R.id.mFL_hongbao, "field 'mFL_hongbao'", FrameLayout.class);
        hongbaoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Looked up between the listener setups. Lookup order does not matter, since each call
        // reads the same source tree.
        target.iv_red_bag = Utils.findRequiredViewAsType(source, R.id.iv_red_bag, "field 'iv_red_bag'", ImageView.class);
        // From here on each view is only a click source and is not stored in the activity, so it
        // is kept solely in this binding's fields.
        view = Utils.findRequiredView(source, R.id.bar_back, "method 'onClick'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_write, "method 'onClick'");
        writeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
        actionIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFL_comment, "method 'onClick'");
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFL_dianzan, "method 'onClick'");
        dianzanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFL_collect, "method 'onClick'");
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mFL_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        // A second unbind throws here, because the first one nulled this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_title = null;
        target.tv_bar_title = null;
        target.mRecyclerView = null;
        target.tv_comment_num = null;
        target.iv_collect = null;
        target.iv_dianzan = null;
        // Nulling videoLayout and mFL_hongbao clears the activity side only; the listener on the
        // mFL_hongbao view is removed separately through hongbaoView below.
        target.videoLayout = null;
        target.mFL_hongbao = null;
        target.iv_red_bag = null;

        // Each anonymous listener holds the captured activity, so detaching it keeps the views
        // from pointing back to a finished screen.
        hongbaoView.setOnClickListener(null);
        hongbaoView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        writeView.setOnClickListener(null);
        writeView = null;
        actionIconView.setOnClickListener(null);
        actionIconView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        dianzanView.setOnClickListener(null);
        dianzanView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
