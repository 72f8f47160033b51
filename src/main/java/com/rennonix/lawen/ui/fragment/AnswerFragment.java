/*
 * Lists the answers of the user whose id was given to newInstance, one page at a time, with
 * load-more adding pages. Loading starts in initViews rather than loadData, which is empty. Each
 * response is bound together with the current page number.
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
import com.rennonix.lawen.bean.MyAnswerBean;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.ui.adapter.MyAnswerAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class AnswerFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.mSwipe)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private MyAnswerAdapter answerAdapter;
    private int pageNum = 1;

    /**
     * The user id is stored under "id", which loadAnswers reads back with 0 as the default.
     */
    public static AnswerFragment newInstance(int userId) {
        Bundle arguments = new Bundle();
        arguments.putInt("id",userId);
        AnswerFragment answerFragment = new AnswerFragment();
        answerFragment.setArguments(arguments);
        return answerFragment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Pull-to-refresh is turned off, so paging only happens through load-more.
        mSwipe.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        answerAdapter = new MyAnswerAdapter(R.layout.item_my_answer, null);
        mRecyclerView.setAdapter(answerAdapter);
        answerAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // The first page loads as soon as the views exist, because loadData is left empty here.
        loadAnswers();
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum goes up before the request, so it always names the page being fetched.
        pageNum++;
        loadAnswers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_recyclerview;
    }

    @Override
    public void loadData() {

    }

    private void loadAnswers() {
        // Each call sends the stored user id and the current pageNum. The result reaches
        // handleResult through _onNext as an HttpResult.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().userAnswer(getArguments().getInt("id",0),pageNum), new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            protected void handleResult(HttpResult t) {

                // The content state is shown before binding, so even an empty first page replaces
                // any loading view.
                if (mSimpleMultiStateView != null)
                    mSimpleMultiStateView.showContent();
                List<MyAnswerBean> answerBeans = t.parseList(MyAnswerBean.class);
                // pageNum lets the binder decide whether to replace or append rows. The string is
                // the empty-list text.
                CommonActions.bindListData(context, pageNum, answerBeans, answerAdapter, "暂无回答");

            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }
}
