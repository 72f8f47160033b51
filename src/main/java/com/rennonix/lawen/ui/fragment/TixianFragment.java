/*
 * Reuses the top-up layout to show the withdrawable amount and wires up the WeChat auth round
 * trip. initViews opens the RxBus subscription and onDestroy releases it. Each code that arrives
 * in between starts one getOpenid request, whose reply is always toasted and which, on success,
 * ends this screen.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Withdraws the "yuan" amount to WeChat. The pay button asks WeChat for an auth code, which
 * WXEntryActivity posts on "wxLogin"; the code is then sent to index/getOpenid.
 */
public class TixianFragment extends BaseFragment {

    @BindView(R.id.tv_pepper)
    TextView tv_pepper;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.ll_main_2)
    LinearLayout ll_main_2;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    /**
     * Kept so onDestroy can hand the same Observable back to RxBus.unsubscribe.
     */
    private Observable<String> subscription;

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // A missing "yuan" argument shows the word null after the label, since getString returns
        // null.
        tv_pepper.setText("可提现金额：" + getArguments().getString("yuan"));
        // The whole amount goes out, so the top-up options and the phone field are not used.
        ll_main.setVisibility(View.GONE);
        ll_main_2.setVisibility(View.GONE);
        edt_phone.setVisibility(View.GONE);
        tv_pay.setText("微信提现");
        // Whoever posts on "wxLogin" while this fragment lives triggers withdraw with that code.
        subscription = RxBus.getInstance().subscribe("wxLogin", String.class);
        subscription.subscribe(new ValueObserver<String>() {
            @Override
            protected void onValue(String code) {
                withdraw(code);
            }
        });
    }

    @OnClick(R.id.tv_pay)
    void onClick(View view) {
        // The true flag asks the SDK to check the signature of the installed WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        SendAuth.Req req = new SendAuth.Req();
        // The state value comes back with the auth response, so a receiver can tell this request
        // apart from other auth requests.
        req.scope = "snsapi_userinfo";
        req.state = "tixian";
        // Without WeChat on the device no auth code can come back, so the withdrawal stops here.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            ToastUtil.show(context, "未安装微信，无法提现");
        }
    }

    private void withdraw(String code) {
        // HttpManager subscribes this HttpSubscriber to the getOpenid request. onSubscribe ignores
        // the Disposable it is given.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().getOpenid(code), new HttpSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object response) {
                // The cast relies on getOpenid emitting HttpResult values.
                onHttpResult((HttpResult) response);
            }

            // The server message is always shown. Only code 200 closes this screen and opens the
            // withdrawal list.
            protected void onHttpResult(HttpResult result) {
                ToastUtil.show(context, result.getMsg());
                if (result.getCode() == 200) {
                    activity.finish();
                    openOrderList();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the subscribe made in initViews, using the same channel name and Observable.
        RxBus.getInstance().unsubscribe("wxLogin", subscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_huafei;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: the one request goes straight through HttpManager.
        return null;
    }

    @Override
    public void loadData() {

    }

    /**
     * Opens the withdrawal list, as the right button ("订单") does.
     */
    public void openOrderList() {
        // The title and type 19 are passed for HomeSecondActivity to choose which list to show.
        startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "提现订单")
                .putExtra("type", 19));
    }
}
