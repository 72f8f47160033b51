/*
 * Shows one list of users chosen by the tag argument, fetched in a single request when the view is
 * set up. initViews resolves the user id and picks the request observable from the tag. loadList
 * then subscribes it through HttpManager, and the answer is parsed into UserBean items and handed
 * to CommonActions.bindListData with the adapter.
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
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.UserBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.FollowAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

public class FansFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Never changed in this class, so each bindListData call is given page 1.
     */
    private int page=1;
    private int userId;
    private FollowAdapter followAdapter;
    private String tag;
    private Observable<HttpResult> listRequest;

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is off, so the list loads only on open.
        mSwipe.setEnabled(false);
        // A missing user_id argument reads as -1. In that case the id in DataInfo.USER_ID is used
        // if it is non-empty, and it must be numeric for Integer.valueOf to parse it. If both are
        // absent, -1 goes on to the request.
        userId = getArguments().getInt("user_id",-1);
        if(userId==-1&&!DataInfo.USER_ID.isEmpty()){
            userId = Integer.valueOf(DataInfo.USER_ID);
        }
        tag = getArguments().getString("tag");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        followAdapter = new FollowAdapter(R.layout.item_follow, null);
        mRecyclerView.setAdapter(followAdapter);
        // tag must be present in the arguments, since switching on a null String throws; only 1, 2
        // and 3 assign listRequest.
        switch (tag){
            case "1"://粉丝
                listRequest = CommonModel.getCommonModel().fansList(userId);
                break;
            case "2"://关注
                listRequest = CommonModel.getCommonModel().followList(userId);
                break;
            case "3"://校友
                // This request takes no user id.
                listRequest = CommonModel.getCommonModel().schoolmateList();
                break;
        }
        loadList();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // The request observable from initViews takes no page number, so its one answer is the
        // whole list: there is no next page to fetch.
        followAdapter.loadMoreEnd();
    }

    private void loadList() {
        HttpManager.getInstance().subscribe(listRequest, new HttpSubscriber() {
            @Override
            protected void _onNext(Object response) {
                handleResult((HttpResult) response);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void handleResult(HttpResult result) {
                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showContent();
                }
                // The parsed UserBean list, page 1 and the empty-state text all go to
                // CommonActions.bindListData together with followAdapter.
                CommonActions.bindListData(context, page, result.parseList(UserBean.class), followAdapter,"暂无数据");
            }
        });
    }
}
