/*
 * Shows a paged list of the user's drafts for the "type" argument, bound as AnswerData items into
 * MyDraftAdapter. Unlike the collection list, the first request starts in loadData and not in
 * initViews. Each load-more request raises page and sends the request again. Each response is
 * passed with the current page number to CommonActions.bindListData.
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
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.MyDraftAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

public class DraftsChildFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    private MyDraftAdapter adapter;
    /**
     * Starts at 1 and is read both when the request is built and when its response is bound.
     */
    private int page = 1;

    /**
     * Create this fragment through this factory. loadDrafts reads "type" (default 0) from
     * getArguments(), which is null otherwise.
     */
    public static DraftsChildFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        DraftsChildFragment fragment = new DraftsChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        // Pull-to-refresh is off, so the list grows only through load-more.
        mSwipe.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty; rows come from the first response.
        adapter = new MyDraftAdapter(R.layout.item_my_answer, null);
        mRecyclerView.setAdapter(adapter);
        // The load-more callback is registered after the adapter is attached to the recycler view.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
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
        // The only place the first page is requested.
        loadDrafts();
    }

    private void loadDrafts() {
        // A missing "type" argument falls back to 0, but getArguments() itself must not be null.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().myDrafts(getArguments().getInt("type",0), page), (new HttpSubscriber() {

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
                // The base fragment's multi-state view may be null, so it is checked before it
                // switches to content.
                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showContent();
                }
                CommonActions.bindListData(context, page, result.parseList(AnswerData.class), adapter, "暂无数据");
            }
        }));

    }


    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request so loadDrafts fetches the next page. It is never
        // reset here.
        page += 1;
        loadDrafts();
    }
}
