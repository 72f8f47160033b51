/*
 * Collects feedback text and submits it when the host screen's right button is pressed. initViews
 * subscribes to RxBus under HomeSecondActivity.RIGHT_BUTTON_TAG, and a value of 1 triggers
 * submitIdea. onDestroy removes that subscription, and a response with code 200 closes the
 * activity.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.ToastUtil;

public class IdeaFragment extends BaseFragment {

    @BindView(R.id.edt_idea)
    EditText edt_idea;

    /**
     * Held so that onDestroy can unsubscribe this same Observable from RxBus.
     */
    private Observable<Integer> subscription;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        subscription = RxBus.getInstance().subscribe(HomeSecondActivity.RIGHT_BUTTON_TAG, Integer.class);
        subscription.subscribe(new ValueObserver<Integer>() {
            @Override
            protected void onValue(Integer integer) {
                // Values other than 1 on this tag are ignored.
                if (integer == 1) {
                    submitIdea();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, later right-button events would still reach this destroyed fragment.
        RxBus.getInstance().unsubscribe(HomeSecondActivity.RIGHT_BUTTON_TAG, subscription);
    }

    private void submitIdea() {
        // Empty text returns with no message and no request. Text made only of spaces still counts
        // as non-empty and is sent.
        if (edt_idea.getText().length() == 0) {
            return;
        }
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addIdea(edt_idea.getText().toString()), new HttpObserver(false) {
            @Override
            protected void _onNext(Object response) {
                onHttpResult((HttpResult) response);
            }

            protected void onHttpResult(HttpResult result) {
                // The server's message is shown for every response; on code 200 the whole host
                // activity finishes.
                ToastUtil.show(context, result.getMsg());
                if (result.getCode() == 200) {
                    activity.finish();
                }
            }

            @Override
            protected void _onError() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_idea;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }
}
