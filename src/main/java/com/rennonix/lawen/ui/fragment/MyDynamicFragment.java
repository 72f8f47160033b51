/*
 * Shows one user's posts as a paged list. The list is filled from userCenter requests keyed by the
 * id argument and the shared page counter. initViews fires the first request itself, and each
 * load-more request bumps the page and fetches again. Each response is parsed into a PersonalBean
 * whose data_list is handed to CommonActions.bindListData.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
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
import com.rennonix.lawen.bean.PersonalBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.adapter.SquareAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

import java.util.List;

public class MyDynamicFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    /**
     * Page for userCenter requests; it starts at 1 and only grows.
     */
    private int page = 1;

    private SquareAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * This is the only place the "id" argument is set. loadUserCenter reads it through getArguments(), so
     * a fragment built any other way fails there.
     */
    public static MyDynamicFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        MyDynamicFragment fragment = new MyDynamicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is turned off, so further pages arrive only through load-more.
        mSwipe.setEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new SquareAdapter(null);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        // mSimpleMultiStateView comes from the base class and is checked for null before use; when
        // present, it is switched to its content state.
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showContent();
        }
        // The first page is requested here rather than in loadData, which is left empty.
        loadUserCenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onLoadMoreRequested() {
        // Incremented before the request, so from the initial page 1 the first load-more asks for
        // page 2.
        page++;
        loadUserCenter();
    }

    private void loadUserCenter() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().userCenter(getArguments().getInt("id"), page), new HttpSubscriber() {
            @Override
            @SuppressLint("SetTextI18n")
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @SuppressLint("SetTextI18n")
            protected void handleResult(HttpResult result) {
                // Any exception while parsing or binding is only printed and is not shown to the
                // user.
                try {
                    PersonalBean mine = result.parseObject(PersonalBean.class);
                    List<HomeBean> dataList = mine.getData_list();
                    CommonActions.bindListData(context, page, dataList, adapter, "暂无动态");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }


}
