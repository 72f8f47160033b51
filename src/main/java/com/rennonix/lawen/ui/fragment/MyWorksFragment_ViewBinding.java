/*
 * Assigns the indicator and pager views from the inflated layout into MyWorksFragment and clears
 * them again on unbind, after the base class's own bindings are made.
 */
package com.rennonix.lawen.ui.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.base.BaseFragment_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyWorksFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MyWorksFragment target;

    @UiThread
    public MyWorksFragment_ViewBinding(MyWorksFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyWorksFragment target = this.target;
        // target is nulled on the first unbind, so a second call fails here instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;

        super.unbind();
    }
}
