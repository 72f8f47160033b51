/*
 * Base activity that joins swipe-back, an MVP presenter, view binding and an optional multi-state
 * view into one onCreate sequence. onCreate attaches the slide-back layout, creates the presenter,
 * inflates and binds the layout, installs it and configures the state view. It then calls
 * initViews and loadData, so subclasses get bound views and a presenter in both hooks. Each
 * creation also copies stored login values into DataInfo statics. onDestroy releases the bindings
 * and detaches the presenter.
 */
package com.rennonix.lawen.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rennonix.lawen.App;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.widget.MultiStateView;
import com.rennonix.lawen.widget.SimpleMultiStateView;
import com.rennonix.slideback.SlideBackConfig;
import com.rennonix.slideback.SlideBackHelper;
import com.rennonix.slideback.widget.SlideBackLayout;

/**
 * Base for activities with an MVP presenter. Subclasses supply the layout through getLayoutId()
 * and the presenter through createPresenter().
 */
public abstract class BaseActivity<T extends BasePresenter> extends SupportActivity implements FragmentInitializer {
    /**
     * Assigned from createPresenter() in onCreate before the layout is inflated. It may be null,
     * and onDestroy checks for that.
     */
    protected T presenter;

    protected Context context;
    protected Activity activity;
    protected View rootView;
    /**
     * Set in createContentView and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Stays null when the layout has no view with this id, and initStateView then returns at once.
     */
    @Nullable
    @BindView(R.id.SimpleMultiStateView)
    public SimpleMultiStateView mSimpleMultiStateView;


    public SlideBackLayout slideBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swipe-back is always attached, so slideBackLayout is non-null when onBackPressedSupport() releases it.
        // Subclasses returning true from isSlideBackDisabled only turn sliding off.
        slideBackLayout = SlideBackHelper.attachSlideBack(
                this,
                App.getInstance().slideBackCallbacks,
                new SlideBackConfig.Builder()
                .setFinishOnRelease(true)
                .setEdgeOnly(!isSlideBackDisabled())
                .setSlideThreshold(0.1f)
                .setScrimAlpha(0.5f)
                .build(),
                null);
        if (isSlideBackDisabled()) {
            slideBackLayout.setSlideEnabled(false);
        }
        presenter = createPresenter();
        // With a null container, createContentView inflates the layout without a parent and
        // returns the layout's own root view.
        rootView = createContentView(null, null, savedInstanceState);
        setContentView(rootView);
        initStateView();
        initViews(rootView, savedInstanceState);
        loadData();
        // Each value falls back to "" when the key is absent. The cast expects PrefsHelper to hand
        // back a String for these keys.
        DataInfo.TOKEN = (String) PrefsHelper.getInstance().getValue("token",""); //保存登录成功后的Token值
        DataInfo.USER_ID = (String) PrefsHelper.getInstance().getValue("user_id","");//保存登录成功后的User_id值
        DataInfo.NICKNAME = (String) PrefsHelper.getInstance().getValue("nickname","");//保存登录成功后的nickname值
        DataInfo.ICON = (String) PrefsHelper.getInstance().getValue("head_img","");//保存登录成功后的头像值

    }

    /**
     * The inflater argument is ignored in favour of getLayoutInflater(). context and activity are
     * set to this before binding, so code reached from ButterKnife.bind or from later hooks can
     * use them.
     */
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getLayoutInflater().inflate(this.getLayoutId(), container);
        context = this;
        activity = this;
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Subclasses return true to keep the slide-back layout attached but with sliding turned off.
     */
    public boolean isSlideBackDisabled() {
        return false;
    }


    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Releases the slide-back layout after the default back handling. Every back press also
        // resets ShareDialogHelper.collectState to 2.
        slideBackLayout.release();
        ShareDialogHelper.collectState = 2;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields bound in createContentView. A second unbind on the same binding
        // throws, so this must run once per bind.
        unbinder.unbind();
        if (presenter != null)
            presenter.detachView();
    }

    protected abstract T createPresenter();

    /**
     * 状态页配置
     */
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
}
