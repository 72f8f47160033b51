/*
 * Shows the user's phone-credit orders in a list that loads one page at a time. initViews sets up
 * the list and adapter and requests page 1. Each scroll to the end advances page and requests the
 * next one. Every response is parsed into HuaFeiBean items and passed with the page number to
 * CommonActions.bindListData, which fills the adapter. Pull-to-refresh is switched off.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.HuaFeiBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

import java.util.List;

public class HuaFeiListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;

    /**
     * Starts at 1 and is changed only by onLoadMoreRequested, which increments it.
     */
    private int page = 1;
    private HuaFeiAdapter adapter;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mSwipe.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data; items arrive through bindListData.
        adapter = new HuaFeiAdapter(R.layout.item_huafei, null);
        mRecyclerView.setAdapter(adapter); // 设置适配器
        adapter.setOnLoadMoreListener(this, mRecyclerView); // 上拉加载

        loadOrders();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so the first load-more asks for page 2.
        page++;
        loadOrders();
    }

    /** The page of orders this list shows. */
    protected Observable<HttpResult> orders(int page) {
        // Subclasses can override this to page through another source while reusing the loading
        // and binding below.
        return CommonModel.getCommonModel().costList(page);
    }

    private void loadOrders() {
        HttpManager.getInstance().subscribe(orders(page), new HttpSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object response) {
                onHttpResult((HttpResult) response);
            }

            protected void onHttpResult(HttpResult result) {
                // The multi-state view may be null, so it is checked before being switched to its
                // content state.
                if (null != mSimpleMultiStateView) {
                    mSimpleMultiStateView.showContent();
                }
                List<HuaFeiBean> list = result.parseList(HuaFeiBean.class);
                // page is read when the response arrives, so this is its value at that moment, not
                // at the time the request was sent.
                CommonActions.bindListData(context, page, list, adapter, "暂无数据");
            }

        });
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

    private class HuaFeiAdapter extends BaseQuickAdapter<HuaFeiBean, BaseViewHolder> {

        public HuaFeiAdapter(int layoutResId, @Nullable List<HuaFeiBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, HuaFeiBean item) {
            fillItem(helper, item);
        }

        protected void fillItem(@NonNull BaseViewHolder helper, HuaFeiBean item) {
            // Each row shows the create time, the phone text and the status text; the status goes
            // into the view with id tv_money.
            helper.setText(R.id.tv_time, item.getCreate_time())
                    .setText(R.id.tv_number, item.getPhone_text())
                    .setText(R.id.tv_money, item.getStatus_text());
        }
    }
}
