// Stand-in for Fragmentation (me.yokeyword.fragmentation): loads and switches root fragments and routes back presses for an ISupportActivity.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {
    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(@Nullable Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    /** Transitions run without animation, so touches are never held back. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /** The visible fragments (innermost first) may consume back; otherwise the activity's onBackPressedSupport runs. */
    public void onBackPressed() {
        if (!dispatchBack(activity.getSupportFragmentManager())) {
            support.onBackPressedSupport();
        }
    }

    /**
     * Always finishes the activity; Fragmentation pops the back stack first when it holds more
     * than one entry, and finishes only otherwise.
     */
    public void onBackPressedSupport() {
        ActivityCompat.finishAfterTransition(activity);
    }

    public FragmentAnimator getFragmentAnimator() {
        return fragmentAnimator;
    }

    /**
     * Gives an animator with no animations; Fragmentation's default here is a
     * DefaultVerticalAnimator, which slides fragments in vertically.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Fragment fragment = (Fragment) toFragment;
        commit(fragmentManager().beginTransaction().add(containerId, fragment, fragment.getClass().getName()));
    }

    /** Adds all fragments to the container and shows only the one at showPosition. */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = fragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        commit(transaction);
    }

    /** Shows the given fragment and hides every other support fragment of this activity. */
    public void showHideFragment(ISupportFragment showFragment) {
        FragmentTransaction transaction = fragmentManager().beginTransaction().show((Fragment) showFragment);
        for (Fragment fragment : fragmentManager().getFragments()) {
            if (fragment != showFragment && fragment instanceof ISupportFragment && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        commit(transaction);
    }

    private FragmentManager fragmentManager() {
        return activity.getSupportFragmentManager();
    }

    private void commit(FragmentTransaction transaction) {
        transaction.commitAllowingStateLoss();
        fragmentManager().executePendingTransactions();
    }

    private static boolean dispatchBack(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && ((ISupportFragment) fragment).getSupportDelegate().isSupportVisible()) {
                return dispatchBack(fragment.getChildFragmentManager()) || ((ISupportFragment) fragment).onBackPressedSupport();
            }
        }
        return false;
    }
}
