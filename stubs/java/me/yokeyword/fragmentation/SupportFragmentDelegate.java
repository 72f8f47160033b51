// Stand-in for Fragmentation (me.yokeyword.fragmentation): tracks when an ISupportFragment is really visible and calls its lazy-init and visibility hooks.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean resumed;
    private boolean visible;
    private boolean lazyInitDone;

    public SupportFragmentDelegate(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /** No transition animation: the fragment manager shows the fragment at once. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * Calls onEnterAnimationEnd straight away because no transition runs; Fragmentation calls it
     * once the enter animation has finished.
     */
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        support.onEnterAnimationEnd(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
        resumed = true;
        updateVisibility();
    }

    public void onPause() {
        resumed = false;
        updateVisibility();
    }

    /** A new view gets its own lazy init when it is next shown. */
    public void onDestroyView() {
        lazyInitDone = false;
    }

    public void onDestroy() {
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility();
    }

    // Default bodies of the fragment hooks, which the fragment overrides to act.
    public void onEnterAnimationEnd(@Nullable Bundle savedInstanceState) {
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return activity instanceof ISupportActivity ? ((ISupportActivity) activity).getFragmentAnimator() : new FragmentAnimator();
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public boolean isSupportVisible() {
        return visible;
    }

    /** Visible = resumed, not hidden, user-visible (pager page) and inside a visible parent; the first time it becomes visible runs onLazyInitView. */
    void updateVisibility() {
        Fragment parent = fragment.getParentFragment();
        boolean now = resumed && !fragment.isHidden() && fragment.getUserVisibleHint()
                && (!(parent instanceof ISupportFragment) || ((ISupportFragment) parent).getSupportDelegate().visible);
        if (now == visible) {
            return;
        }
        visible = now;
        if (now) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    ((ISupportFragment) child).getSupportDelegate().updateVisibility();
                }
            }
        }
    }
}
