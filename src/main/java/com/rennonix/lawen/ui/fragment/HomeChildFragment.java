/*
 * Shows one feed tab chosen by the id argument, loading pages through IndexPresenter into a
 * SquareAdapter, with onHttpResult and onError as the HttpResultView callbacks. page is the shared
 * state: pull-to-refresh, the RxBus refresh action and a city choice reset it to 1, load-more
 * raises it, and a failed later page lowers it. loadData must run before the city picker opens,
 * since it loads the province list. It also opens the two RxBus subscriptions that onDestroy
 * removes. When scrolling stops on Wi-Fi, a player may be placed in the first fully visible video
 * frame, and it is released when its row leaves the window.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ProvinceBean;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.mvp.presenter.IndexPresenter;
import com.rennonix.lawen.ui.activity.MainActivity;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.widget.JZMediaIjk;
import com.rennonix.lawen.widget.JzvdStdList;

import java.util.ArrayList;
import java.util.List;

public class HomeChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener
        , RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    private int page = 1;
    private SquareAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept so onDestroy can unsubscribe the same observable from the refresh-action channel.
     */
    private Observable<Integer> scrollRequest;
    List<HomeBean> homeBeans;
    private String province = "";
    /**
     * Filled by loadProvinces with an added entry at index 0; null until loadData has run.
     */
    private ArrayList<ProvinceBean> provinces;
    private Observable<Object> refreshSubscription;
    @BindView(R.id.tv_city)
    TextView tv_city;
    private String pendingProvince="";

    @Override
    protected BasePresenter createPresenter() {
        return newIndexPresenter();
    }

    /**
     * Protected so a subclass can supply its own IndexPresenter; the casts to IndexPresenter
     * elsewhere require that type.
     */
    protected IndexPresenter newIndexPresenter() {
        return new IndexPresenter(this);
    }


    /**
     * The id stored here is read again by initViews, onRefresh and onLoadMoreRequested, so the
     * fragment must be created through this method or given the same argument.
     */
    public static HomeChildFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        HomeChildFragment fragment = new HomeChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @OnClick({R.id.tv_city})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                showCityPicker();
                break;
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The first page is requested as soon as the views are set up; with no presenter, nothing
        // is fetched.
        if(presenter!=null) ((IndexPresenter)presenter).getIndex(getArguments().getString("id"), page);
        // The city button is shown only for ids 2, 3, 6, 8 and 10; other tabs keep the layout's
        // own visibility. The id must be non-null, as equals is called on it.
        if (getArguments().getString("id").equals("2") || getArguments().getString("id").equals("3")
                || getArguments().getString("id").equals("6")
                || getArguments().getString("id").equals("10")
                || getArguments().getString("id").equals("8")
                ) {
            tv_city.setVisibility(View.VISIBLE);
        }
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.main_color);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SquareAdapter(null);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        setupScrollListener();
    }

    @Override
    public void loadData() {
        loadProvinces();
        // Action 0 on this channel scrolls to the top, shows the spinner and reloads page 1; other
        // values are ignored.
        scrollRequest = RxBus.getInstance().subscribe(MainActivity.refreshAction, Integer.class);
        scrollRequest.subscribe(new ValueObserver<Integer>() {
            @Override
            protected void onValue(Integer action) {
                if (action == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    mSwipe.setRefreshing(true);
                    onRefresh();
                }
            }
        });
        refreshSubscription = RxBus.getInstance().subscribe("HomeChildFragment", Object.class);
        refreshSubscription.subscribe(new ValueObserver<Object>() {
            @Override
            protected void onValue(Object obj) {
                // Only a value whose string form is 1 redraws the rows, from data already held,
                // without a new request.
                if (obj.toString().equals("1")) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupScrollListener() {
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int fp = layoutManager.findFirstVisibleItemPosition();
                    int lp = layoutManager.findLastVisibleItemPosition();
                    // Child i is taken to be data position i + fp. For example, with fp = 4 and lp
                    // = 7, size is 3, so children 0 to 3 map to items 4 to 7.
                    int size = lp - fp;
                    //根据可视条目在屏幕中的比例决定是否播放视频
                    for (int i = 0; i <= size; i++) {
                        if (layoutManager != null && layoutManager.getChildAt(i) != null
                                && layoutManager.getChildAt(i).findViewById(R.id.mVideoFrame) != null) {
                            FrameLayout videoFrame = layoutManager.getChildAt(i).findViewById(R.id.mVideoFrame);
                            Rect visibleRect = new Rect();
                            videoFrame.getLocalVisibleRect(visibleRect);
                            int height = videoFrame.getHeight();
                            // A frame counts as fully visible when its visible rect spans the
                            // whole height. For example, top 0 and bottom 300 for a 300-pixel
                            // frame qualifies; top 40 means part of it is scrolled off.
                            if (visibleRect.top == 0 && visibleRect.bottom == height && AppUtils.isWifiConnected(context)) {
                                // Items of type 6 or without a thumbnail image get no player.
                                if (adapter.getData().get(i + fp).getType() != 6
                                        && adapter.getData().get(i + fp).getThumb_nav_img() != null) {
                                    // If Jzvd.CURRENT_JZVD has a parent, that parent is emptied before a new
                                    // player is added.
                                    if (Jzvd.CURRENT_JZVD != null) {
                                        ViewGroup vg = (ViewGroup) Jzvd.CURRENT_JZVD.getParent();
                                        if (vg != null) {
                                            vg.removeAllViews();
                                        }
                                    }
                                    // A new player is made for each start, after the previous one
                                    // was detached above.
                                    JzvdStdList jzvdStdList = new JzvdStdList(context);
                                    // MATCH_PARENT for both width and height, so the player
                                    // fills the frame.
                                    videoFrame.addView(jzvdStdList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                                    jzvdStdList.setUp(adapter.getData().get(i + fp).getUrl(),
                                            adapter.getData().get(i + fp).getTitle(), 0, JZMediaIjk.class);
                                    jzvdStdList.titleTextView.setVisibility(View.GONE);
                                    jzvdStdList.startVideo();
                                }
                                // The loop stops at the first fully visible frame on Wi-Fi, even
                                // when its item got no player, so at most one video starts per
                                // scroll stop.
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHttpResult(HttpResult httpResult) {
        if (mSimpleMultiStateView != null) mSimpleMultiStateView.showContent();
        mSwipe.setRefreshing(false);
        // homeBeans holds only the latest answer's items, not the whole list.
        homeBeans = httpResult.parseList(HomeBean.class);
        CommonActions.bindListData(context, page, homeBeans, adapter,"暂无数据");
    }

    @Override
    public void onError() {
        // A failed request stops the refresh spinner; a failed next page shows the footer's fail
        // view, which a tap retries, and page goes back to the last page loaded.
        mSwipe.setRefreshing(false);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3 were loaded, a refresh sets page to 1, so bindListData
        // receives 1 with the new answer.
        page = 1;
        if(presenter!=null) ((IndexPresenter)presenter).getIndex(getArguments().getString("id"), page);

    }

    @Override
    public void onLoadMoreRequested() {
        // page rises before the request so the presenter asks for the next page; onError takes it
        // back if that fails.
        page += 1;
        if (presenter != null) {
            ((IndexPresenter)presenter).getIndex(getArguments().getString("id"), page);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // When Jzvd.backPress() returns true, the back press is consumed here.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the fragment's lifecycle: the current video pauses here and resumes in
        // onResume.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both channels are removed by the same names used in loadData, so their observers stop
        // receiving events once the fragment is destroyed.
        RxBus.getInstance().unsubscribe(MainActivity.refreshAction, scrollRequest);
        RxBus.getInstance().unsubscribe("HomeChildFragment", refreshSubscription);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        ViewGroup videoFrame = view.findViewById(R.id.mVideoFrame);
        // Rows without a video frame have nothing to release.
        if (videoFrame == null) {
            return;
        }
        // Index 0 is where the scroll listener adds the player. An empty frame yields null, and
        // any other view type there would fail the cast.
        Jzvd videoView = (Jzvd) videoFrame.getChildAt(0);
        // Jzvd.releaseAllVideos() runs only for the detached row whose player matches Jzvd.CURRENT_JZVD and whose Jzvd.CURRENT_JZVD.screen
        // is not SCREEN_FULLSCREEN.
        if (videoView != null && Jzvd.CURRENT_JZVD != null && videoView.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl()) && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
            Jzvd.releaseAllVideos();
        }
    }

    private void showCityPicker() {
        // Only options1, the first-level position, is used by onCitySelected; provinces must
        // already be loaded by loadData.
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, (options1, options2, options3, v) -> {//Returned seletcted result callback
            onCitySelected(options1, options2, options3, v);

        }).setTitleText("城市选择").build();
        pvOptions.setPicker(provinces);
        pvOptions.show();
    }

    private void onCitySelected(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        province = provinces.size() > 0 ? provinces.get(options1).getPickerViewText() : "";
        // The entry at index 0, added by loadProvinces, clears the stored province; any other name
        // is stored in DataInfo.PROVINCE.
        if (province.equals("全国")) {
            DataInfo.PROVINCE = "";
        } else {
            DataInfo.PROVINCE = province;
            mSwipe.setRefreshing(true);
        }
        mSwipe.setRefreshing(true);
        // Either way the list reloads from page 1 with the new province setting.
        onRefresh();
        // The button text drops every 省 character from the chosen name.
        tv_city.setText(province.replace("省", ""));
    }

    private void loadProvinces() {
        // The province list comes from the province.json asset, parsed into ProvinceBean items.
        provinces = (ArrayList) JSON.parseArray(AppUtils.readAssetFile("province.json", context), ProvinceBean.class);
        ProvinceBean province = new ProvinceBean();
        province.setName("全国");
        // Inserted at index 0 so it is the picker's first choice and onCitySelected can match it
        // by name.
        provinces.add(0, province);
    }
}
