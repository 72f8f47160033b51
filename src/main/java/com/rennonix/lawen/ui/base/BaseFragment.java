/*
 * Base fragment that keeps one root view across view recreation, binds it with ButterKnife, and
 * sets up the presenter and views each time a view is created. onCreateView inflates only once and
 * reuses the cached root afterwards. onViewCreated then creates the presenter, calls initViews and
 * configures the optional state view. onDestroy detaches the presenter and resets
 * ShareDialogHelper.collectState to 2.
 */
package com.rennonix.lawen.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennonix.lawen.R;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.widget.MultiStateView;
import com.rennonix.lawen.widget.SimpleMultiStateView;

public abstract class BaseFragment<T extends BasePresenter> extends SupportFragment implements FragmentInitializer {
    @Nullable
    protected T presenter;
    protected Context context;
    protected View rootView;
    Unbinder unbinder;
    @Nullable
    @BindView(R.id.SimpleMultiStateView)
    public SimpleMultiStateView mSimpleMultiStateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root is removed from its old parent before reuse, because a View that still has
        // a parent cannot be added to another container. Reuse skips createContentView, so
        // ButterKnife binds only on the first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = createContentView(inflater, container, savedInstanceState);
        }
        // context is taken from the root view, so it is set on both the fresh and the reused path.
        context = rootView.getContext();
        return rootView;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the framework
        // attaches the returned view itself.
        View rootView = inflater.inflate(this.getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, including reuse of the cached root, so each time a new
        // presenter replaces the previous one.
        presenter = createPresenter();
        initViews(view, savedInstanceState);
        initStateView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Data loading waits for onLazyInitView instead of starting in onViewCreated.
        loadData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Nullable
    @Override
    public View getView() {
        // Returns the cached root, which outlives any single view creation.
        return rootView;
    }

    protected abstract T createPresenter();

    private void initStateView() {
        if (mSimpleMultiStateView == null) {
            return;
        }
        mSimpleMultiStateView
                .setEmptyLayout(R.layout.view_empty)
                .setRetryLayout(R.layout.view_retry)
                .setLoadingLayout(R.layout.view_loading)
                .setNoNetLayout(R.layout.view_nonet)
                .build().setonReLoadlistener(new MultiStateView.OnReloadListener() {
            @Override
            public void onReload() {
                //重新加载的处理
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
        ShareDialogHelper.collectState = 2;
    }
}
