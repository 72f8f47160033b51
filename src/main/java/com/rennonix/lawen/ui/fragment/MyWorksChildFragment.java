/*
 * Subclass of CollectChildFragment that supplies only the page loader and the empty-list text.
 * Each page request goes to CommonModel.myOpus with the fragment's type argument.
 */
package com.rennonix.lawen.ui.fragment;

import android.os.Bundle;

import io.reactivex.Observable;

import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.model.CommonModel;

/**
 * Paged list of the user's own works of one type, in the rows of the collections list. The type
 * comes from the "type" argument, and page starts at 1.
 */
public class MyWorksChildFragment extends CollectChildFragment {

    /**
     * Create this fragment only through this factory, which sets the "type" argument.
     */
    public static MyWorksChildFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MyWorksChildFragment fragment = new MyWorksChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Observable<HttpResult> items(int page) {
        // The type is read from the arguments again on every page, so every page asks for the same
        // type.
        return CommonModel.getCommonModel().myOpus(getArguments().getString("type"), page);
    }

    @Override
    protected String emptyText() {
        // Shown by the parent list when it has no rows.
        return "暂无作品";
    }
}
