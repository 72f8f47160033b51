/*
 * Adds chainable setters over MultiStateView, one for each state page layout, and a build() that
 * ends the chain.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * MultiStateView 的链式配置：设好各状态页布局后 build()
 */
public class SimpleMultiStateView extends MultiStateView {
    public SimpleMultiStateView(Context context) {
        super(context);
    }

    public SimpleMultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleMultiStateView setEmptyLayout(int layoutId) {
        setStateLayout(STATE_EMPTY, layoutId);
        return this;
    }

    public SimpleMultiStateView setRetryLayout(int layoutId) {
        setStateLayout(STATE_RETRY, layoutId);
        return this;
    }

    public SimpleMultiStateView setLoadingLayout(int layoutId) {
        setStateLayout(STATE_LOADING, layoutId);
        return this;
    }

    public SimpleMultiStateView setNoNetLayout(int layoutId) {
        setStateLayout(STATE_NONET, layoutId);
        return this;
    }

    /**
     * 配置完成，先显示内容
     */
    public SimpleMultiStateView build() {
        // Content needs no layout, so calling build shows the view's own children whether or not
        // any state layout has been set.
        showContent();
        return this;
    }
}
