/*
 * Shows a paged list of records filtered by the int argument "change_type", which must be present
 * in the fragment's arguments. loadData asks CoinRecordPresenter for page pageIndex. Each
 * load-more request raises pageIndex and asks for the next page. onHttpResult parses the reply
 * into RecordBean rows and passes them, with the current page number, to
 * CommonActions.bindListData, which fills the adapter.
 */
package com.rennonix.lawen.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.RecordBean;
import com.rennonix.lawen.mvp.presenter.CoinRecordPresenter;
import com.rennonix.lawen.ui.adapter.RecordAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultCallback;

import java.util.List;

/**
 * 内容：记录列表
 */

public class RecordFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultCallback {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Pages count from 1. This class only ever increases the value, once per load-more, and never
     * resets it.
     */
    private int pageIndex =1 ;
    private RecordAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createCoinRecordPresenter();
    }

    /**
     * Kept separate and protected so that createPresenter returns the concrete type that loadData
     * and onLoadMoreRequested cast to.
     */
    protected CoinRecordPresenter createCoinRecordPresenter() {
        return new CoinRecordPresenter(this);
    }

    @Override
    public void initViews(View parentView, Bundle savedInstanceState) {
        // Pull-to-refresh is turned off, so after the first load new data comes only through
        // load-more.
        mSwipe.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives change_type as a string. For example, an argument of 2 becomes "2".
        adapter = new RecordAdapter(R.layout.item_record,null,String.valueOf(getArguments().getInt("change_type")));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this,mRecyclerView);
    }

    @Override
    public void loadData() {
        if(presenter != null){
            ((CoinRecordPresenter) presenter).getData(pageIndex,getArguments().getInt("change_type"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void onHttpResult(HttpResult result) {
        if(mSimpleMultiStateView != null){
            // The multi-state view is switched to content before the list is bound, and this
            // happens even when the page is empty.
            mSimpleMultiStateView.showContent();
        }
        List<RecordBean> listData = result.parseList(RecordBean.class);

        CommonActions.bindListData(context,pageIndex,listData,adapter,"暂无记录");
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is raised before the request, so the result that comes back is bound as
        // that next page.
        pageIndex++;
        if(presenter != null){
            ((CoinRecordPresenter) presenter).getData(pageIndex,getArguments().getInt("change_type"));
        }
    }
}
