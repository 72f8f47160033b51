/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles, both kept by
 * reference. The page count comes from the fragment list, and every page is reported as changed so
 * the pager rebuilds all of them after a data change.
 */
package com.rennonix.lawen.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.FragmentTagPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentTagPagerAdapter {

    private List<BaseFragment> fragments;
    /**
     * Read by position in getPageTitle, so it needs an entry for each index of fragments.
     */
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Reports every page as changed so the ViewPager rebuilds its pages
     * when the data set changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
