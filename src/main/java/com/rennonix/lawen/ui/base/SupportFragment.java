/*
 * Base fragment that combines RxLifecycle's RxFragment with the Fragmentation library's
 * ISupportFragment through one SupportFragmentDelegate. Android lifecycle callbacks call super and
 * then the delegate, except during teardown. The library's own callbacks have no super and return
 * whatever the delegate returns. Subclasses reach the host through the activity field once
 * onAttach has run.
 */
package com.rennonix.lawen.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import com.trello.rxlifecycle2.components.support.RxFragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * Forwards every lifecycle callback and every method of ISupportFragment to delegate, adding no logic of its own.
 */
public class SupportFragment extends RxFragment implements ISupportFragment {
    /**
     * One delegate per fragment, created together with it.
     */
    final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    /**
     * Null until onAttach. Subclasses use it as the host activity afterwards.
     */
    protected FragmentActivity activity;
    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }
    @Override
    public void onAttach(Activity activity) {
        // Super runs first, so the delegate is handed an activity the fragment is already attached
        // to.
        super.onAttach(activity);
        delegate.onAttach(activity);
        // The field is taken from the delegate after it receives the activity, not from the
        // argument.
        this.activity = delegate.getActivity();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation comes wholly from the delegate, and super's version is never consulted, so
        // a subclass that needs its own animation must override this method.
        return delegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The delegate receives the same bundle after super has written to it, so both sets of
        // state travel together.
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    public void onDestroyView() {
        // Here and in onDestroy the delegate is called before super; everywhere else it is called
        // after super. Keep that order.
        delegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The delegate sees the new hint only after super has recorded it.
        delegate.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onEnterAnimationEnd(Bundle bundle) {
        // This and the following ISupportFragment callbacks have no superclass counterpart, so the
        // delegate's behaviour is the whole behaviour.
        delegate.onEnterAnimationEnd(bundle);
    }
    @Override
    public void onLazyInitView(@Nullable Bundle args) {
        delegate.onLazyInitView(args);
    }
    @Override
    public void onSupportVisible() {
        delegate.onSupportVisible();
    }
    @Override
    public void onSupportInvisible() {
        delegate.onSupportInvisible();
    }
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return delegate.onCreateFragmentAnimator();
    }
    @Override
    public boolean onBackPressedSupport() {
        // The delegate's answer on whether the back press was consumed is returned unchanged.
        return delegate.onBackPressedSupport();
    }
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        delegate.onFragmentResult(requestCode, resultCode, data);
    }
}
