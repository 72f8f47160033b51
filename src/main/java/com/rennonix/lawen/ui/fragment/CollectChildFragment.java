/*
 * Shows a paged list of collected items for the category id passed in the "id" argument. loadData
 * is empty, so initViews starts the first request for page 1 right after it builds the list with
 * an empty adapter. Each later load-more request raises page and sends the request again. Each
 * response is parsed into HomeBean items and handed, with the current page number and emptyText,
 * to CommonActions.bindListData. items and emptyText are protected, so a subclass can change the
 * data source and the empty message without touching the loading flow.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;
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
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

public class CollectChildFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    private LinearLayoutManager layoutManager;
    private SquareAdapter adapter;
    /**
     * Starts at 1. The same field is read when the request is built in items(page) and again when
     * the response is bound, so both see the page current at that moment.
     */
    private int page = 1;

    /**
     * Create this fragment only through this factory. loadCollections reads the "id" argument straight
     * from getArguments(), which is null if no arguments were set.
     */
    public static CollectChildFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        CollectChildFragment fragment = new CollectChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        // Pull-to-refresh is turned off, so the list grows only through load-more.
        mSwipe.setEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter starts with no rows; rows come from the first response.
        adapter = new SquareAdapter(null);
        // Registers this fragment as the adapter's load-more callback, so onLoadMoreRequested runs
        // when the list reaches its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // The first load happens here because loadData does nothing. It runs after the adapter is
        // attached, so the response always has an adapter to fill.
        loadCollections();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    /** The page of items this list shows: the collections of the "id" category. */
    protected Observable<HttpResult> items(int page) {
        return CommonModel.getCommonModel().myCollection(getArguments().getString("id"), page);
    }

    /**
     * The text bindListData receives for the case of an empty list.
     */
    protected String emptyText() {
        return "暂无收藏";
    }

    private void loadCollections() {
        HttpManager.getInstance().subscribe(items(page), (new HttpSubscriber() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object o) {
                // The subscriber delivers a plain Object, and this cast assumes it is an
                // HttpResult. Any other type would throw ClassCastException.
                handleResult((HttpResult) o);
            }

            protected void handleResult(HttpResult result) {
                // The multi-state view comes from the base fragment and may be null, so it is
                // checked before it switches to content.
                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showContent();
                }
                CommonActions.bindListData(context,page, result.parseList(HomeBean.class), adapter, emptyText());
            }
        }));

    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so loadCollections asks for the next page. Nothing here
        // resets it, so it only grows for the life of the fragment.
        page += 1;
        loadCollections();
    }
}
