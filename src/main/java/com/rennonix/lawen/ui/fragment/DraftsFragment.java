/*
 * Hosts a two-tab pager of draft lists, with one DraftsChildFragment per title and a
 * MagicIndicator tab strip bound to the same pager. selectedIndex is the shared state. The page
 * listener writes it on every page change, and the navigator adapter reads it to bold the matching
 * title. A tap on a title jumps the pager, and every page change releases any Jzvd player.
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

public class DraftsFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    /**
     * Filled once by initPager in the same order as titles, so page i shows titles[i].
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private SimplePagerTitleView titleView;
    private String[] titles = new String[]{"回答", "跟帖"};
    private CommonNavigatorAdapter navigatorAdapter;
    public int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        initPager();

    }

    private void initPager() {
        // Position 0 gets child code 100 and position 1 gets 101. An index with no case adds
        // nothing, so titles and fragments must stay the same length.
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    fragments.add(DraftsChildFragment.newInstance(100));
                    break;
                case 1:
                    fragments.add(DraftsChildFragment.newInstance(101));
                    break;
            }
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps both child pages alive instead of recreating them
        // on each swipe.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before notifyDataSetChanged so the rebuilt title views read the new index
                // when they set bold text.
                selectedIndex = position;
                navigatorAdapter.notifyDataSetChanged();
                // Releases every Jzvd player, so a video on the page being left stops.
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        setupIndicator();
    }

    private void setupIndicator() {
        // Adjust mode spreads the two titles across the strip's width rather than letting them
        // scroll.
        CommonNavigator indicator = new CommonNavigator(context);
        indicator.setScrollPivotX(0.65f);
        indicator.setAdjustMode(true);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setTextSize(15);
                titleView.setText(titles[index]);
                titleView.setNormalColor(activity.getResources().getColor(R.color.textcolor_70));
                titleView.setSelectedColor(activity.getResources().getColor(R.color.main_color));
                // Bold follows selectedIndex: after a move to page 1, only the title built for
                // index 1 is bold.
                titleView.getPaint().setFakeBoldText(selectedIndex == index);
                titleView.setOnClickListener(v -> selectTab(index, v));
                return titleView;
            }

            private void selectTab(int index, View v) {
                // false jumps straight to the page without the smooth-scroll animation;
                // onPageSelected then moves the bold title.
                mViewPager.setCurrentItem(index, false);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null leaves the strip without an indicator line under the titles.
                return null;
            }
        };
        indicator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(indicator);
        // Binding forwards the pager's scroll and selection events to the strip, so title
        // highlighting follows swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
