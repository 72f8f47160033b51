/*
 * Switches a FrameLayout between its own children, which count as content, and state pages built
 * from layout ids registered through setStateLayout. showState inflates and caches a state page
 * the first time it is needed, then walks every child. State pages are shown only when they match
 * the requested state. Content children are hidden while any other state shows, and their earlier
 * visibility is saved so a later showContent can put it back. showErrorView checks connectivity to
 * choose between the retry page and the no-net page.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 在内容（布局里的子 view）与加载中/空/重试/无网络状态页之间切换；状态页按需从布局生成
 */
public class MultiStateView extends FrameLayout {
    protected static final int STATE_CONTENT = 0;
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_EMPTY = 2;
    protected static final int STATE_RETRY = 3;
    protected static final int STATE_NONET = 4;
    /**
     * State to layout id. A state with no entry reads as 0, which means it has no page.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    /**
     * Inflated pages, cached per state. showState uses membership here to tell state pages apart
     * from content children.
     */
    private final SparseArray<View> stateViews = new SparseArray<>();
    /**
     * Content children hidden by a non-content state, each mapped to its visibility from before it
     * was hidden.
     */
    private final Map<View, Integer> hiddenContent = new HashMap<>();
    private OnReloadListener reloadListener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setStateLayout(int state, int layoutId) {
        layouts.put(state, layoutId);
    }

    public void setonReLoadlistener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    public void showContent() {
        showState(STATE_CONTENT);
    }

    public void showLoadingView() {
        showState(STATE_LOADING);
    }

    /**
     * 无网络且设置了无网络页时显示它，否则显示重试页；两者点击都会回调 OnReloadListener
     */
    public void showErrorView() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean online = info != null && info.isConnected();
        // Being online always gives the retry page. Being offline gives the no-net page only when
        // one is registered. For example, offline with only a retry layout still shows retry.
        showState(online || layouts.get(STATE_NONET) == 0 ? STATE_RETRY : STATE_NONET);
    }

    protected void showState(int state) {
        View stateView = stateViews.get(state);
        // STATE_CONTENT has no layout, so stateView stays null here and the loop below hides every
        // cached state page.
        if (stateView == null && layouts.get(state) != 0) {
            // attachToRoot is false so the view gets this parent's layout params, and addView
            // below attaches it exactly once.
            stateView = LayoutInflater.from(getContext()).inflate(layouts.get(state), this, false);
            if (state == STATE_RETRY || state == STATE_NONET) {
                stateView.setOnClickListener(v -> {
                    if (reloadListener != null) {
                        reloadListener.onReload();
                    }
                });
            }
            // The page is cached before the loop, so indexOfValue sees it as a state page and does
            // not hide it as content.
            stateViews.put(state, stateView);
            addView(stateView);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (stateViews.indexOfValue(child) >= 0) {
                child.setVisibility(child == stateView ? VISIBLE : GONE);
            } else if (state == STATE_CONTENT) {
                // The entry is removed, so the next non-content state records the child's
                // visibility again.
                Integer visibility = hiddenContent.remove(child);
                if (visibility != null) {
                    child.setVisibility(visibility);
                }
            } else if (!hiddenContent.containsKey(child)) {
                hiddenContent.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
    }

    public interface OnReloadListener {
        void onReload();
    }
}
