/*
 * Activity base that plugs the Fragmentation library into an RxAppCompatActivity by forwarding
 * lifecycle, touch and back events to one SupportActivityDelegate. The delegate is created along
 * with the activity and exposed through getSupportDelegate. It also supplies the fragment
 * animator. Permission results go to the default handler and then to EasyPermissions.
 */
package com.rennonix.lawen.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import pub.devrel.easypermissions.EasyPermissions;

public class SupportActivity extends RxAppCompatActivity implements ISupportActivity {
    final SupportActivityDelegate fragmentationDelegate = new SupportActivityDelegate(this);

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return fragmentationDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentationDelegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        fragmentationDelegate.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before super.onDestroy, the reverse of onCreate and
        // onPostCreate, where super runs first.
        fragmentationDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the delegate returns true the event counts as consumed and skips the normal
        // dispatch.
        return fragmentationDelegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called here, so the delegate alone decides what back does.
        fragmentationDelegate.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        fragmentationDelegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        return fragmentationDelegate.getFragmentAnimator();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return fragmentationDelegate.onCreateFragmentAnimator();
    }


    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        // Looks up a fragment of the given class in the support FragmentManager.
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions passes the result on to this activity, calling its permission callbacks
        // if it implements them and its annotated methods.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

}
