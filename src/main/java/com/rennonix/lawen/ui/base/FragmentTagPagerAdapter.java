/*
 * ViewPager adapter that records the tag of each fragment it instantiates, keyed by page position.
 * When notifyDataSetChanged runs, getItemPosition uses these tags to decide which pages are kept
 * and which are rebuilt.
 */
package com.rennonix.lawen.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * @description 用来刷新ViewPager 根据tag
 **/
public abstract class FragmentTagPagerAdapter extends FragmentPagerAdapter {
    protected SparseArray<String> tags = new SparseArray<>();

    public FragmentTagPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    private FragmentManager fragmentManager;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        // Overwrites any tag stored earlier for the same position, so each position keeps only its
        // latest fragment's tag.
        tags.put(position, tag);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment whose tag is among the recorded values gets the base class's answer. Any
        // other fragment gets POSITION_NONE, so ViewPager destroys it and creates that page again.
        if (tags.indexOfValue(fragment.getTag()) > -1) {
            return super.getItemPosition(object);
        }
        return PagerAdapter.POSITION_NONE;
    }
}
