/*
 * Shows one category of search results as a paged, refreshable list and autoplays a list video on
 * wifi. Each instance fetches through IndexPresenter.getSearchData with the shared
 * SearchFragment.keyword, its own searchId from the arguments, and the page counter. onHttpResult
 * and onError are the presenter's callbacks and both read page, so page must still hold the
 * requested number when the response arrives. Refreshes come from pull-to-refresh, an RxBus event
 * under MainActivity.refreshAction, and the "SearchChildFragment" event posted when a new search
 * starts. Scroll and detach listeners start a Jzvd player in a fully visible item and release it
 * when that item leaves the screen.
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

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.bean.HttpResult;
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

import java.util.List;

public class SearchChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private SquareAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Both bus streams are kept so onDestroy can unsubscribe them under the same keys they were
     * subscribed with.
     */
    private Observable<Integer> scrollEvent;
    private Observable<String> refreshEvent;

    private String searchId;
    /**
     * Next page to request; 1 means a fresh list. onLoadMoreRequested raises it before fetching,
     * and onError lowers it again when that fetch fails, e.g. 2 goes to 3 and back to 2.
     */
    private int page = 1;
    List<HomeBean> homeList;

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * initViews reads this id back from the arguments as searchId.
     */
    public static SearchChildFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        SearchChildFragment fragment = new SearchChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected IndexPresenter newPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The first page is requested as soon as the views are bound, using whatever keyword the
        // parent holds at that moment; with no presenter nothing is fetched.
        searchId = getArguments().getString("id");
        if (presenter != null) {
            ((IndexPresenter) presenter).getSearchData(SearchFragment.keyword, searchId, page);
        }
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.main_color);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data, and onHttpResult fills it through
        // CommonActions.bindListData. setOnLoadMoreListener ties its load-more footer to
        // mRecyclerView, so reaching the end of the list calls onLoadMoreRequested.
        adapter = new SquareAdapter(null);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        setupScrollListener();
    }

    @Override
    public void loadData() {
        scrollEvent = RxBus.getInstance().subscribe(MainActivity.refreshAction, Integer.class);
        scrollEvent.subscribe(new ValueObserver<Integer>() {
            @Override
            protected void onValue(Integer value) {
                // Only the value 0 triggers a refresh: the list jumps to the top and the spinner
                // is shown by hand, because SwipeRefreshLayout does not show it when onRefresh is
                // called directly.
                if (value == 0) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    mSwipe.setRefreshing(true);
                    onRefresh();
                }
            }
        });

        refreshEvent = RxBus.getInstance().subscribe("SearchChildFragment", String.class);
        refreshEvent.subscribe(new ValueObserver<String>() {
            @Override
            protected void onValue(String value) {
                // A new search shows the loading view over the old results until onHttpResult or
                // onError brings the content back.
                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showLoadingView();
                }
                onRefresh();
            }
        });
    }

    private void setupScrollListener() {
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Work is done only once scrolling stops. Child i of the layout manager is the
                // view at adapter position firstPosition + i; e.g. first 3 and last 5 give range
                // 2, so children 0 to 2 are checked, which are positions 3 to 5.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int range = lastPosition - firstPosition;
                    for (int i = 0; i <= range; i++) {
                        if (layoutManager != null && layoutManager.getChildAt(i) != null && layoutManager.getChildAt(i).findViewById(R.id.mVideoFrame) != null) {
                            FrameLayout mVideoFrame = layoutManager.getChildAt(i).findViewById(R.id.mVideoFrame);
                            Rect bounds = new Rect();
                            // getLocalVisibleRect gives the frame's visible part in its own
                            // coordinates, so top 0 and bottom equal to its height means no part
                            // is clipped vertically.
                            mVideoFrame.getLocalVisibleRect(bounds);
                            int height = mVideoFrame.getHeight();
                            // autoplay only the first fully visible video, and only on wifi
                            if (bounds.top == 0 && bounds.bottom == height && AppUtils.isWifiConnected(context)) {
                                int position = firstPosition + i;
                                // Items of type 6, or with no thumbnail image, are not played. The
                                // break below sits outside this check, so such an item still ends
                                // the search and no later frame is tried.
                                if (adapter.getData().get(position).getType() != 6 &&
                                        adapter.getData().get(position).getThumb_nav_img() != null) {
                                    // Removing every view from the current player's parent takes
                                    // that player out of its old item before a new one is added.
                                    if (Jzvd.CURRENT_JZVD != null) {
                                        ViewGroup viewGroup = (ViewGroup) Jzvd.CURRENT_JZVD.getParent();
                                        if (viewGroup != null) {
                                            viewGroup.removeAllViews();
                                        }
                                    }
                                    JzvdStdList jzvStd = new JzvdStdList(context);
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                                    mVideoFrame.addView(jzvStd, params);
                                    // The item's url and title feed the player, with JZMediaIjk as
                                    // the media engine; the title view is then hidden inside the
                                    // list.
                                    jzvStd.setUp(adapter.getData().get(position).getUrl(), adapter.getData().get(position).getTitle(), 0, JZMediaIjk.class);
                                    jzvStd.titleTextView.setVisibility(View.GONE);
                                    jzvStd.startVideo();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHttpResult(HttpResult httpResult) {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showContent();
        }
        mSwipe.setRefreshing(false);

        // bindListData gets the current page along with the parsed list and the adapter, so page
        // must still match the request this response answers.
        homeList = httpResult.parseList(HomeBean.class);
        CommonActions.bindListData(context, page, homeList, adapter, "暂无数据");
    }

    @Override
    public void onError() {
        // A failed request stops the spinners; a failed next page shows the footer's fail view,
        // which a tap retries, and page goes back to the last page loaded.
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showContent();
        }
        mSwipe.setRefreshing(false);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, whatever page was loaded last.
        page = 1;
        if (presenter != null) {
            ((IndexPresenter) presenter).getSearchData(SearchFragment.keyword, searchId, page);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request, so the result is bound with the new page number;
        // onError takes it back if the fetch fails.
        page++;
        if (presenter != null) {
            ((IndexPresenter) presenter).getSearchData(SearchFragment.keyword, searchId, page);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // When Jzvd.backPress() returns true, the back press stops here.
        if (Jzvd.backPress()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Jzvd's static player follows the fragment lifecycle: playback pauses here and resumes in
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
        // Uses the same keys and stream objects that loadData subscribed with.
        RxBus.getInstance().unsubscribe(MainActivity.refreshAction, scrollEvent);
        RxBus.getInstance().unsubscribe("SearchChildFragment", refreshEvent);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // Only items whose layout has a video frame matter; the player, if any, is the frame's
        // first child, which is where the scroll listener adds it.
        ViewGroup video = view.findViewById(R.id.mVideoFrame);
        if (video == null) return;
        Jzvd videoPlayer = ((Jzvd) video.getChildAt(0));
        // release the playing video once its item scrolls out, unless it is in fullscreen
        if (videoPlayer != null && Jzvd.CURRENT_JZVD != null && videoPlayer.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
            if (Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                Jzvd.releaseAllVideos();
            }
        }
    }
}
