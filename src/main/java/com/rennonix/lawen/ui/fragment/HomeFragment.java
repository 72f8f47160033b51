/*
 * Hosts a row of ten tabs over a ViewPager, with a HomeChildFragment for each page, each created
 * with its own type string. initViews builds the pages and the pager adapter, and initIndicator
 * then builds the tab strip. The page-change listener writes currentPage and asks the navigator
 * adapter to rebuild its titles, which read currentPage to bold the selected tab. Selecting a page
 * also stops any playing video, and tapping a tab jumps straight to its page.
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

public class HomeFragment extends BaseFragment {

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Order matters: each title's index is its tab position and, for titles not matched by text in
     * initPager, also the source of its page type.
     */
    private String[] titles = new String[]{"广场", "辣问", "辣秀", "文萃", "图库", "乐学", "旅居", "活动", "养老", "广告"};
    private SimplePagerTitleView titleView;
    private CommonNavigatorAdapter navigatorAdapter;
    /**
     * Read by getTitleView, so it must be updated before notifyDataSetChanged for the rebuilt
     * titles to bold the right tab.
     */
    public int currentPage = 0;

    /**
     * Stores the given type in the arguments under the key "type" before returning the new
     * fragment.
     */
    public static HomeFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initPager();
    }

    private void initPager() {
        // Five titles are matched by text to fixed types 6 through 10, and the rest take index
        // plus one. So index 0 gets "1", index 4 gets "5" and the title at index 7 gets "6", and
        // together the ten pages use each type from 1 to 10 once.
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals("活动")) {
                fragments.add(HomeChildFragment.newInstance("6"));
            } else if (titles[i].equals("广告")) {
                fragments.add(HomeChildFragment.newInstance("7"));
            } else if (titles[i].equals("旅居")) {
                fragments.add(HomeChildFragment.newInstance("8"));
            }  else if (titles[i].equals("乐学")) {
                fragments.add(HomeChildFragment.newInstance("9"));
            } else if (titles[i].equals("养老")) {
                fragments.add(HomeChildFragment.newInstance("10"));
            } else {
                // Renaming or reordering titles changes which type each page requests.
                fragments.add(HomeChildFragment.newInstance((i + 1) + ""));
            }
        }
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(tabPagerAdapter);
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not recreate or reload them.
        mViewPager.setOffscreenPageLimit(titles.length);// 缓存
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // navigatorAdapter is only assigned by initIndicator at the end of initPager, so
                // this callback relies on that call having run.
                navigatorAdapter.notifyDataSetChanged();
                // Stops any video still playing in the page being left.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        initIndicator();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // With adjust mode off, each title keeps its own width and the strip scrolls. The 0.65
        // pivot sets how far across the strip, as a fraction of its width, the selected title is
        // scrolled to.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is built on every call, including every rebuild after
                // notifyDataSetChanged; the field keeps only the latest one.
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setTextSize(17);
                titleView.setText(titles[index]);
                titleView.setNormalColor(activity.getResources().getColor(R.color.text_normal_color));
                titleView.setSelectedColor(activity.getResources().getColor(R.color.main_color));
                // Bold is fixed when the view is built, which is why each page change rebuilds all
                // titles.
                titleView.getPaint().setFakeBoldText(currentPage == index);
                titleView.setOnClickListener(v -> selectPage(index, v));
                return titleView;
            }

            private void selectPage(int index, View v) {
                // Passing false switches pages without the slide animation.
                mViewPager.setCurrentItem(index, false);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles, so selection shows only
                // through title color and bold.
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the title colors
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; this fragment only hosts the child pages, and loadData does
        // nothing.
        return null;
    }

    @Override
    public void loadData() {
    }
}
