/*
 * Hosts the search screen: a tag cloud shown before any search and, once a keyword is set, a
 * tabbed pager of result lists, one SearchChildFragment per title. Every search goes through one
 * RxBus event under searchTag, whether it comes from the input dialog's onConfirm or from the
 * content argument. Its observer updates the bar, stores the static keyword the child pages read
 * when they fetch, switches to the first tab and posts the "SearchChildFragment" event that makes
 * the pages reload. Clearing the input resets keyword and shows the tags again. There is no
 * presenter; tags are fetched directly through HttpManager.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.TabPagerAdapter;
import com.rennonix.lawen.ui.adapter.TagAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.widget.ColorFlipPagerTitleView;
import com.rennonix.lawen.widget.SearchInputDialog;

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

public class SearchFragment extends BaseFragment implements SearchInputDialog.ConfirmListener {

    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.iv_input_close)
    ImageView iv_input_close;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mLL_result)
    LinearLayout mLL_result;
    @BindView(R.id.mTagRecycler)
    RecyclerView mTagRecycler;

    private SearchInputDialog inputDialog;
    private TagAdapter tagAdapter;
    private List<String> tagList = new ArrayList<>();

    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Tab order. setupViewPager derives each page's search id from its title or its index, and the
     * indicator shows these same strings.
     */
    private String[] titles = new String[]{"综合", "辣问", "辣秀", "文萃", "图库", "乐学", "旅居", "游玩", "康养", "广告"};
    private SimplePagerTitleView titleView;
    /**
     * Index of the selected tab, written by onPageSelected and read in getTitleView to bold that
     * title.
     */
    public int selectedIndex = 0;
    private CommonNavigatorAdapter navigatorAdapter;

    public static String searchTag = "search";
    /**
     * Static, so every SearchChildFragment reads the current keyword when it sends a request; it
     * is empty at start and after the clear button.
     */
    public static String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.frag_serach;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static SearchFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.iv_input_close, R.id.mLL_search})
    void onClick(View view) {
        switch (view.getId()) {
            // Clearing hides the results and shows the tags again. The child pages keep their last
            // lists until the next search reloads them.
            case R.id.iv_input_close:
                mTagRecycler.setVisibility(View.VISIBLE);
                mLL_result.setVisibility(View.GONE);
                tv_search.setText("");
                keyword = "";
                iv_input_close.setVisibility(View.GONE);
                break;
            case R.id.mLL_search:
                inputDialog.show();
                break;
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The dialog reports the typed text back through onConfirm, which posts it as a search.
        inputDialog = new SearchInputDialog(context, R.style.InputDialog);
        inputDialog.setConfirmListener(this);

        initTagRecycler();
        setupViewPager();
    }

    @Override
    public void loadData() {
        loadSearchTags();
        // This observer is the single place where a search takes effect. Switching to item 0
        // brings the first tab to the front, and the post under "SearchChildFragment" reaches the
        // child pages, which reload with the keyword stored just before.
        searchEvent = RxBus.getInstance().subscribe(searchTag, String.class);
        searchEvent.subscribe(new ValueObserver<String>() {
            @Override
            protected void onValue(String value) {
                tv_search.setText(value);
                iv_input_close.setVisibility(View.VISIBLE);
                mTagRecycler.setVisibility(View.GONE);
                mLL_result.setVisibility(View.VISIBLE);
                keyword = value;
                mViewPager.setCurrentItem(0);
                RxBus.getInstance().post("SearchChildFragment", value);
            }
        });
        // The initial content is posted after the subscription above, so it runs through the same
        // observer as a typed search; empty or missing content posts nothing.
        if (!TextUtils.isEmpty(getArguments().getString("content"))) {
            RxBus.getInstance().post(searchTag, getArguments().getString("content"));
        }
    }

    public Observable<String> searchEvent;

    private void initTagRecycler() {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexWrap(1);
        manager.setFlexDirection(0);
        manager.setAlignItems(4);
        manager.setJustifyContent(0);
        mTagRecycler.setLayoutManager(manager);
        // tagAdapter starts on the empty tagList; loadSearchTags later swaps in the fetched list
        // with setNewData.
        tagAdapter = new TagAdapter(R.layout.item_search_tag, tagList);
        mTagRecycler.setAdapter(tagAdapter);
    }

    @Override
    public void onConfirm(String content) {
        RxBus.getInstance().post(searchTag, content);
    }

    /**
     * setup viewPager
     */
    private void setupViewPager() {
        // Most titles map to their 1-based index, e.g. the first gets "1" and the fifth gets "5".
        // Five titles are matched by text and get fixed ids instead, such as "游玩", which gets "6"
        // although it is eighth.
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].equals("游玩")) {
                fragments.add(SearchChildFragment.newInstance("6"));
            } else if (titles[i].equals("广告")) {
                fragments.add(SearchChildFragment.newInstance("7"));
            } else if (titles[i].equals("旅居")) {
                fragments.add(SearchChildFragment.newInstance("8"));
            } else if (titles[i].equals("乐学")) {
                fragments.add(SearchChildFragment.newInstance("9"));
            } else if (titles[i].equals("康养")) {
                fragments.add(SearchChildFragment.newInstance("10"));
            } else {
                fragments.add(SearchChildFragment.newInstance((i + 1) + ""));
            }
        }
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        mViewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all ten pages created at once, so every child
        // exists to receive the search event, and each runs its initViews when created.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // notifyDataSetChanged makes the navigator rebuild its title views, which moves
                // the bold text to the new tab; navigatorAdapter is assigned in setupIndicator,
                // called at the end of this method. Releasing all videos stops playback left on
                // the page being left.
                selectedIndex = position;
                navigatorAdapter.notifyDataSetChanged();
                Jzvd.releaseAllVideos();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupIndicator();
    }

    private void setupIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(false);
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // A new title view is built on every call, and the field keeps only the latest
                // one.
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setTextSize(17);
                titleView.setText(titles[i]);
                titleView.setNormalColor(activity.getResources().getColor(R.color.text_normal_color));
                titleView.setSelectedColor(activity.getResources().getColor(R.color.main_color));
                titleView.getPaint().setFakeBoldText(selectedIndex == i);
                titleView.setOnClickListener((view) -> {
                    // Tapping a title jumps straight to its page without the swipe animation;
                    // onPageSelected then updates the styling.
                    mViewPager.setCurrentItem(i, false);
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null draws no indicator under the titles; only color and bold mark the
                // selected tab.
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection callbacks to the
        // indicator, so the titles follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void loadSearchTags() {
        // The response is parsed as a list of strings that replaces tagList; a failure leaves the
        // tags as they were.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().getSearchTag(), new HttpObserver(false) {
            @Override
            protected void _onNext(Object result) {
                onResult((HttpResult) result);
            }

            protected void onResult(HttpResult httpResult) {
                tagList = httpResult.parseList(String.class);
                tagAdapter.setNewData(tagList);
            }

            @Override
            protected void _onError() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same key and stream object as subscribed in loadData.
        RxBus.getInstance().unsubscribe(searchTag, searchEvent);
    }
}
