/*
 * Overrides only where pages come from: each page number goes to CommonModel.withdrawalsList, and
 * paging and rows stay in HuaFeiListFragment.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;

import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.model.CommonModel;

/**
 * Paged list of withdrawals, loaded one page at a time as the user scrolls to the end, in the
 * rows of the top-up order list.
 */
public class TixianListFragment extends HuaFeiListFragment {

    @Override
    protected Observable<HttpResult> orders(int page) {
        return CommonModel.getCommonModel().withdrawalsList(page);
    }
}
