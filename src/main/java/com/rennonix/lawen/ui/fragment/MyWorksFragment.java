/*
 * Builds a tabbed pager of eight child fragments, one per entry in titles, with a MagicIndicator
 * tab strip bound to the ViewPager. initViews fills the fragment list, installs the pager adapter
 * and a page listener, then calls setupIndicator to build the tab strip. The listener and the tab
 * titles share currentPage: selecting a page records its index and rebuilds the titles so that
 * only the selected one is drawn bold. setupIndicator has to run before any page change, because
 * the listener calls navigatorAdapter, which is only assigned there.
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

public class MyWorksFragment extends BaseFragment{

    /**
     * Filled in initViews in title order, so fragments.get(i) is the page for titles[i].
     */
    private List<BaseFragment> fragments=new ArrayList<>();
    /**
     * The length of this array sets the page count, the tab count and the offscreen page limit.
     */
    private String [] titles=new String[]{"辣问","辣秀","文萃","图库","乐学","活动","旅居","养老"};
    /**
     * Written by onPageSelected and read by getTitleView to decide which title is bold.
     */
    public int currentPage=0;
    /**
     * Overwritten on every getTitleView call, so it only ever holds the title view created most
     * recently.
     */
    private SimplePagerTitleView titleView;
    /**
     * Assigned in setupIndicator; onPageSelected calls notifyDataSetChanged on it.
     */
    private CommonNavigatorAdapter navigatorAdapter;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Maps each tab index to the string passed to MyWorksChildFragment.newInstance, and the
        // mapping is not sequential: index 2 passes "4" and index 7 passes "10". If titles grows
        // without a matching case, no fragment is added for that index and the list no longer
        // lines up with titles.
        for (int i=0;i<titles.length;i++){
            switch (i){
                case 0:
                    fragments.add(MyWorksChildFragment.newInstance("1"));
                    break;
                case 1:
                    fragments.add(MyWorksChildFragment.newInstance("2"));
                    break;
                case 2:
                    fragments.add(MyWorksChildFragment.newInstance("4"));
                    break;
                case 3:
                    fragments.add(MyWorksChildFragment.newInstance("7"));
                    break;
                case 4:
                    fragments.add(MyWorksChildFragment.newInstance("9"));
                    break;
                case 5:
                    fragments.add(MyWorksChildFragment.newInstance("5"));
                    break;
                case 6:
                    fragments.add(MyWorksChildFragment.newInstance("8"));
                    break;
                case 7:
                    fragments.add(MyWorksChildFragment.newInstance("10"));
                    break;
            }
        }
        // The child fragment manager nests the pages inside this fragment rather than the host
        // activity.
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(tabPagerAdapter);
        // The limit equals the page count, so all eight child fragments stay created while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage=position;
                // Rebuilding the titles re-runs getTitleView, which moves the bold text to the new
                // currentPage.
                navigatorAdapter.notifyDataSetChanged();
                // Stops any video playing in the page being left.
                Jzvd.releaseAllVideos();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        setupIndicator();
    }

    /**
     * 添加tablayout
     */
    private void setupIndicator() {
        // A scroll pivot of 0.65f keeps the selected tab at 65% of the strip width when the strip
        // scrolls.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        navigatorAdapter  = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                titleView = new ColorFlipPagerTitleView(context);
                //设置tab上的标题字体大小
                titleView.setTextSize(15);
                // index runs from 0 to getCount() - 1, so it always falls inside titles.
                titleView.setText(titles[index]);
                titleView.setNormalColor(activity.getResources().getColor(R.color.textcolor_70));
                titleView.setSelectedColor(activity.getResources().getColor(R.color.main_color));
                // Bold only when this tab is the current page; after notifyDataSetChanged, for
                // example, selecting page 3 makes only titles[3] bold.
                titleView.getPaint().setFakeBoldText(currentPage==index);
                titleView.setOnClickListener(v -> {
                    // false switches pages without smooth scrolling; this still triggers
                    // onPageSelected.
                    mViewPager.setCurrentItem(index,false);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator line under the tabs.
                return null;
            }
        };

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator so the tab colours follow
        // the swipe.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }


    @Override
    public void loadData() {

    }
}
