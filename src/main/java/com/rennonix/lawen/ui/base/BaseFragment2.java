package com.rennonix.lawen.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import com.trello.rxlifecycle2.components.support.RxFragment;

import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.c;
import me.yokeyword.fragmentation.e;

/**
 * Forwards every lifecycle callback and every method of c to delegate, adding no logic of its own.
 */
public class BaseFragment2 extends RxFragment implements c {
    /**
     * One delegate per fragment, created together with it.
     */
    final e delegate = new e(this);
    protected FragmentActivity activity;
    @Override
    public e f() {
        return delegate;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        delegate.a(activity);
        // The field is taken from the delegate after it receives the activity, not from the
        // argument.
        this.activity = delegate.l();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.a(savedInstanceState);
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return delegate.a(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.c(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        delegate.b(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        delegate.a();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.b();
    }

    @Override
    public void onDestroyView() {
        // Here and in onDestroy the delegate is called before super; everywhere else it is called
        // after super. Keep that order.
        delegate.c();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        delegate.d();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.a(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.b(isVisibleToUser);
    }
    @Override
    public void b(Bundle bundle) {
        delegate.d(bundle);
    }
    @Override
    public void a(@Nullable Bundle args) {
        lazyLoad(args);
    }
    public void lazyLoad(@Nullable Bundle args) {
        delegate.e(args);
    }
    @Override
    public void a() {
        onVisible();
    }
    public void onVisible() {
        delegate.e();
    }
    @Override
    public void g() {
        delegate.f();
    }
    @Override
    public FragmentAnimator h() {
        return delegate.g();
    }
    @Override
    public boolean i() {
        return onBackPressedSupport();
    }
    /**
     * The back hook fragments override; true means the fragment consumed back.
     */
    public boolean onBackPressedSupport() {
        return delegate.i();
    }
    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        delegate.a(requestCode, resultCode, data);
    }
}
