/*
 * Shows a paged, pull-to-refresh list of SojournBean entries, each page requested through
 * IndexPresenter.getIndex with type "8". page starts at 1; refresh resets it, load-more raises it
 * before asking, and onError lowers it again. A city picker, filled from the province.json asset
 * with "全国" added first, sets DataInfo.PROVINCE and reloads from page 1.
 */
package com.rennonix.lawen.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.ProvinceBean;
import com.rennonix.lawen.bean.SojournBean;
import com.rennonix.lawen.mvp.presenter.IndexPresenter;
import com.rennonix.lawen.ui.adapter.SojournAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.AppUtils;

import java.util.ArrayList;

public class SojournFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView {
    /**
     * Starts at 1, the first page. A pull-to-refresh resets it to 1.
     */
    private int page = 1;
    private SojournAdapter adapter;
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Filled by loadData and read by the city picker, so the picker depends on loadData having
     * run.
     */
    private ArrayList<ProvinceBean> provinces;
    @BindView(R.id.tv_city)
    TextView tv_city;
    private String selectedProvince;

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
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
    protected BasePresenter createPresenter() {
        // Built through a protected factory method so that a subclass can supply its own
        // IndexPresenter.
        return createIndexPresenter();
    }

    @OnClick({R.id.tv_city})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                showCityPicker();
                break;
        }
    }

    protected IndexPresenter createIndexPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        // Requests the first page before the list and adapter below are set up.
        if (presenter != null) {
            ((IndexPresenter) presenter).getIndex("8", page);
        }
        tv_city.setVisibility(View.VISIBLE);
        mSwipe.setOnRefreshListener(this);
        mSwipe.setColorSchemeResources(R.color.main_color);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no data. Passing the RecyclerView lets the adapter call
        // onLoadMoreRequested when the list is scrolled to its end.
        adapter = new SojournAdapter(R.layout.item_sojourn, null);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        loadProvinces();
    }

    @Override
    public void onHttpResult(HttpResult result) {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showContent();
        }
        mSwipe.setRefreshing(false);
        // The current page is passed along with the parsed list, and "暂无数据" is the text for an
        // empty result.
        CommonActions.bindListData(context, page, result.parseList(SojournBean.class), adapter, "暂无数据");
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (presenter != null) {
            ((IndexPresenter) presenter).getIndex("8", page);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so onError can step it back if the request fails.
        page++;
        if (presenter != null) {
            ((IndexPresenter) presenter).getIndex("8", page);
        }
    }

    private void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // options1 indexes provinces, and "全国" sits at index 0. An empty list gives an empty
            // name.
            selectedProvince = provinces.size() > 0 ?
                    provinces.get(options1).getPickerViewText() : "";
            // "全国" clears the province filter by setting it to an empty string; any other choice
            // stores the name. Either way the list reloads from page 1.
            if (selectedProvince.equals("全国")) {
                DataInfo.PROVINCE = "";
            } else {
                DataInfo.PROVINCE = selectedProvince;
                mSwipe.setRefreshing(true);
            }
            mSwipe.setRefreshing(true);
            onRefresh();
            // The label drops the character "省", so a name ending in "省" is shown without it.
            tv_city.setText(selectedProvince.replace("省",""));
        }).setTitleText("城市选择").build();

        pvOptions.setPicker(provinces);
        pvOptions.show();
    }

    private void loadProvinces() {
        provinces = (ArrayList<ProvinceBean>) JSON.parseArray(AppUtils.readAssetFile("province.json", context), ProvinceBean.class);
        ProvinceBean p = new ProvinceBean();
        p.setName("全国");
        // Inserted at index 0 so the no-filter option is first in the picker and matches options1
        // == 0.
        provinces.add(0, p);
    }
}
