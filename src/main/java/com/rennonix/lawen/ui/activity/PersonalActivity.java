/*
 * Shows a user's profile page: a header filled from a user-center request and a two-tab pager of
 * that user's posts and answers. initViews sets the status bar, fixes the tab titles and reads the
 * user id, then calls setupViewPager. That method builds the fragments and pager, then calls
 * setupMagicIndicator, which builds the tab strip bound to that pager and only then calls
 * loadUserInfo, whose response fills the header views. The follow and fans rows open a list screen
 * for the same user id.
 */
package com.rennonix.lawen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.PersonalBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.TabPagerAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.fragment.AnswerFragment;
import com.rennonix.lawen.ui.fragment.MyDynamicFragment;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.widget.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PersonalActivity extends BaseActivity {
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    private LinePagerIndicator indicator;
    private SimplePagerTitleView titleView;
    private TabPagerAdapter pagerAdapter;
    /**
     * Pager pages in order; index i must match titles[i], so the dynamic-feed fragment comes first
     * and the answer fragment second.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Updated from onPageSelected; it starts at 0 because the pager opens on the first tab.
     */
    public int currentPosition = 0;//当前页面position

    private String[] titles;

    /**
     * Profile owner, read from the "user_id" extra; it is passed to both fragments, to the profile
     * request and to the follow and fans screens.
     */
    private int userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the profile request goes straight through HttpManager in loadUserInfo.
        return null;
    }

    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_jieshao)
    TextView tv_jieshao;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.iv_head)
    ImageView iv_head;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarLightMode(this);
        // Titles must be set before setupViewPager, since both the pager adapter and the tab
        // navigator read them for their page count and labels.
        titles = new String[]{"动态", "回答"};
        // Defaults to 0 when the launching intent carries no "user_id" extra.
        userId = getIntent().getIntExtra("user_id", 0);
        setupViewPager();
    }

    @OnClick({R.id.goback, R.id.mLL_follow, R.id.mLL_fans})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.mLL_fans:
                // Both rows open HomeSecondActivity with type 8 and the same user id; only the
                // title and the tag differ, "1" here for fans and "2" for follows.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 8).putExtra("title", "粉丝").putExtra("tag", "1").putExtra("user_id", userId));
                break;
            case R.id.mLL_follow:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 8).putExtra("title", "关注").putExtra("tag", "2").putExtra("user_id", userId));
                break;
        }

    }


    // Loads the user's profile and fills the header views
    private void loadUserInfo() {
        // Requests the user center for userId with 1 as the second argument; on success the
        // HttpResult is parsed into PersonalBean and its user_info is copied into the header
        // views.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().userCenter(userId, 1), new
                HttpSubscriber() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void _onNext(Object o) {
                        bindUserInfo((HttpResult) o);
                    }

                    @SuppressLint("SetTextI18n")
                    protected void bindUserInfo(HttpResult hr) {
                        // Any exception while parsing or binding, such as a missing user_info
                        // object, is caught and printed, and the header views keep whatever they
                        // showed before.
                        try {
                            PersonalBean data = hr.parseObject(PersonalBean.class);
                            PersonalBean.UserInfoBean dataBean = data.getUser_info();
                            ImageLoader.loadImage(PersonalActivity.this.context, dataBean.getHead_img(), iv_head);
                            tv_name.setText(dataBean.getNickname());
                            // Province and city are joined with no separator, so province "X" and
                            // city "Y" show as "XY".
                            tv_id.setText(dataBean.getProvince() + dataBean.getCity());
                            tv_jieshao.setText("已获" + AppUtils.formatCount(dataBean.getZan_num()) + "个赞");
                            // If these getters return int, appending "" turns the value into a
                            // String so setText takes the text overload; a bare int would go to
                            // TextView's resource-id overload.
                            tv_news.setText(dataBean.getPrize_num() + "");
                            tv_follow.setText(dataBean.getFollow_num() + "");
                            tv_fans.setText(dataBean.getFans_num() + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void setupViewPager() {
        fragments.add(MyDynamicFragment.newInstance(userId));
        fragments.add(AnswerFragment.newInstance(userId));
        // The titles reach the adapter as a fixed-size list view of the titles array.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(pagerAdapter);
        // With two titles the limit is 2, so neither fragment is torn down while the other tab is
        // shown.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Slide-back is locked on every page except index 0, so on the second tab
                // horizontal swipes are left to the ViewPager.
                slideBackLayout.setLocked(position != 0);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the adapter is set, so ViewPagerHelper.bind attaches the tab strip to a pager
        // that already has its pages.
        setupMagicIndicator();
    }

    private void setupMagicIndicator() {
        commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode spreads the titles across the full width of the strip.
        commonNavigator.setAdjustMode(true);
        commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Called once per index; the titleView field ends up holding whichever title view
                // was created last.
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setTextSize(15);
                titleView.setText(titles[index]);
                titleView.setNormalColor(getResources().getColor(R.color.text_normal_color));
                titleView.setSelectedColor(getResources().getColor(R.color.main_color));
                // Tapping a title switches pages through selectTab, and the indicator follows the
                // pager through ViewPagerHelper.
                titleView.setOnClickListener(view -> selectTab(index, view));
                return titleView;
            }

            private void selectTab(int index, View view) {
                // Passing false jumps straight to the page without the smooth-scroll animation.
                mViewPager.setCurrentItem(index, false);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below rather than the title's
                // width; both sizes are converted from dp to pixels.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setColors(ContextCompat.getColor(PersonalActivity.this.context, R.color.main_color));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Started last, once all header and tab views exist, so the response callback can write to
        // them.
        loadUserInfo();

    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @Override
    public void loadData() {
    }

}
