/*
 * Builds a ViewPager of collection lists with a MagicIndicator tab strip above it. initPager
 * creates one child fragment per title: eight CollectChildFragment instances with category ids and
 * two CollectAnswerFragment instances with numeric types. It passes them with the titles to a
 * TabPagerAdapter, then initIndicator builds the tab titles. A page change stores the new index in
 * currentPosition, refreshes the titles so getTitleView can bold the selected one, and releases
 * all Jzvd videos. ViewPagerHelper keeps the indicator's scrolling in step with the pager.
 */
package com.rennonix.lawen.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.adapter.TabPagerAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Shows one tab per title. Each tab index maps to a child fragment, and to a category id, in
 * initPager.
 */
public class CollectFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;


    /**
     * Filled by initPager in title order, so fragment i belongs to titles[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The order must match the switch in initPager: tab i gets the fragment built in case i. The
     * length sets the tab count and the pager's offscreen limit.
     */
    private String[] titles = new String[]{"辣问", "辣秀", "文萃", "图库", "活动", "回答", "跟帖", "乐学", "旅居", "养老"};
    private SimplePagerTitleView titleView;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The pager is built once here. Calling initPager again would add ten more fragments to the
        // same list.
        initPager();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    private void initPager() {

        for (int i = 0; i < titles.length; i++) {
            // Each index picks both the fragment type and its argument. For example, tab 2 gets a
            // CollectChildFragment with id "4", and tab 5 gets a CollectAnswerFragment with 100.
            // An index with no case would add nothing and shift every later fragment out of line
            // with its title.
            switch (i) {
                case 0:
                    fragments.add(CollectChildFragment.newInstance("1"));
                    break;
                case 1:
                    fragments.add(CollectChildFragment.newInstance("2"));
                    break;
                case 2:
                    fragments.add(CollectChildFragment.newInstance("4"));
                    break;
                case 3:
                    fragments.add(CollectChildFragment.newInstance("7"));
                    break;
                case 4:
                    fragments.add(CollectChildFragment.newInstance("5"));
                    break;
                case 5:
                    fragments.add(CollectAnswerFragment.newInstance(100));
                    break;
                case 6:
                   fragments.add(CollectAnswerFragment.newInstance(101));
                    break;
                case 7:
                    fragments.add(CollectChildFragment.newInstance("9"));
                    break;
                case 8:
                    fragments.add(CollectChildFragment.newInstance("8"));
                    break;
                case 9:
                    fragments.add(CollectChildFragment.newInstance("10"));
                    break;
            }
        }
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(adapter);
        // A limit equal to the tab count (10) keeps every page alive, so pages aren't torn down as
        // the user swipes away from them.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The stored index is the one getTitleView reads to decide which title is bold.
                currentPosition = position;
                // Rebuilds the title views so the bold title moves to the newly selected tab.
                navigatorAdapter.notifyDataSetChanged();
                // Stops any video still playing on the page that was left.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // navigatorAdapter is assigned only inside initIndicator, and onPageSelected calls it, so
        // the indicator must exist before any page change fires.
        initIndicator();
    }

    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * The index of the selected page. It starts at 0 to match the pager's first page and is
     * updated only in onPageSelected.
     */
    public int currentPosition = 0;

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Sets the point across the strip's width where the strip tries to keep the selected
        // title, here 0.65 of the width.
        commonNavigator.setScrollPivotX(0.65f);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new view is built for each index. The titleView field keeps only the last one
                // built.
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setTextSize(15);
                titleView.setText(titles[index]);

                titleView.setNormalColor(activity.getResources().getColor(R.color.textcolor_70));
                titleView.setSelectedColor(activity.getResources().getColor(R.color.main_color));
                // Only the title whose index equals currentPosition gets fake-bold text; all the
                // others are drawn plain.
                titleView.getPaint().setFakeBoldText(currentPosition == index);
                titleView.setOnClickListener(v -> selectTab(index, v));
                return titleView;
            }

            private void selectTab(int index, View v) {
                // false jumps straight to the page without the smooth-scroll animation.
                // onPageSelected still fires and updates the titles.
                mViewPager.setCurrentItem(index, false);

            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means the strip draws no indicator under the titles; only color
                // and bold mark the selection.
                return null;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

}
