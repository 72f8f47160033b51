/*
 * Shows a paged list of recently viewed items as HomeBean entries in a SquareAdapter. initViews
 * builds the list with pull-to-refresh disabled, and loadData fetches page 1. Reaching the end
 * raises page and fetches the next one through the same loadHistory call. onLoadMoreRequested
 * raises page before the request and _onError lowers it again, so after a failure it names the
 * last page loaded.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

/**
 * 最近看过
 */

public class HistoryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Page number sent with each history request; starts at 1 for the first load.
     */
    private int page=1;
    private SquareAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mSwipe.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SquareAdapter(null);
        // Registering with the recycler lets the adapter call onLoadMoreRequested when the end of
        // the list comes into view.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        loadHistory();
    }

    private void loadHistory() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().history(page), new HttpObserver(false) {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onError() {
                // A failed next page shows the footer's fail view, which a tap retries, and page goes
                // back to the last page loaded.
                if (page > 1) {
                    page--;
                    adapter.loadMoreFail();
                }
            }

            @Override
            protected void _onNext(Object response) {
                handleResult((HttpResult) response);
            }

            protected void handleResult(HttpResult result) {
                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showContent();
                }
                mSwipe.setRefreshing(false);
                CommonActions.bindListData(context, page, result.parseList(HomeBean.class), adapter,"暂无数据");
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: from page 1 this asks for page 2. If that fails, _onError sets page back to 1,
        // so the retry asks for 2 again.
        page += 1;
        loadHistory();
    }
}
