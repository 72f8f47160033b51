/*
 * Shows the user's wallet. Each onResume sends the myWallet request, and on a 200 response it
 * stores the "pepper" value as balance and "yuan" as withdrawable, then writes both into the two
 * text views. The click handler opens other screens, passing a title, a type and extra values in
 * the Intent. The ll_huafei and ll_weixin entries forward the stored values and do nothing until a
 * response has filled them. The request's Disposable is kept so onDestroy can cancel it.
 */
package com.rennonix.lawen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.StatusBarUtils;

import io.reactivex.disposables.Disposable;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_money)
    TextView tv_money;
    /**
     * Null until a 200 response arrives; it gates the ll_huafei entry and is passed on as
     * "pepper".
     */
    private String balance;
    private String withdrawable;
    /**
     * Replaced by each onResume request and disposed only in onDestroy.
     */
    private Disposable walletDisposable;

    /**
     * iv_back is handled the same as fl_back: both close the screen.
     */
    @OnClick({R.id.fl_back, R.id.ll_chrage, R.id.tv_pay, R.id.ll_shouyi, R.id.ll_weixin, R.id.ll_xiaofei, R.id.ll_tixian, R.id.ll_huafei, R.id.iv_back})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
            case R.id.iv_back:
                finish();
                break;
            // The three record entries share type 10 and differ only in change_type: 1 here, 2 for
            // ll_xiaofei and 3 for ll_shouyi.
            case R.id.ll_chrage:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "充值记录").putExtra("type", 10).putExtra("change_type", 1));
                break;
            case R.id.tv_pay:
                startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "https://api.service.example/api/User/pay"));
                break;
            case R.id.ll_huafei:
                // A tap before the first successful response, or after a response without a
                // "pepper" key, returns without navigating.
                if (AppUtils.isNullOrEmpty(balance))
                    return;
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "手机话费充值").putExtra("type", 15).putExtra("pepper", balance));
                break;
            case R.id.ll_xiaofei:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "消费记录").putExtra("type", 10).putExtra("change_type", 2));
                break;
            case R.id.ll_shouyi:
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "收益记录").putExtra("type", 10).putExtra("change_type", 3));
                break;
            case R.id.ll_weixin:
                if (AppUtils.isNullOrEmpty(withdrawable))
                    return;
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "提现").putExtra("type", 20).putExtra("yuan", withdrawable));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no request was ever subscribed.
        if (walletDisposable != null)
            walletDisposable.dispose();
    }

    /**
     * Nothing loads here; onResume requests the wallet data instead, each time the screen returns
     * to the foreground.
     */
    @Override
    public void loadData() {

    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.main_color));
        StatusBarUtils.setStatusBarLightMode(this);
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the wallet request goes straight through HttpManager.
        return null;
    }

    private void loadWalletInfo() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().myWallet(1, 99), new HttpSubscriber() {

            @Override
            public void onSubscribe(Disposable disposable) {
                walletDisposable = disposable;
            }

            @Override
            protected void _onNext(Object obj) {
                // The cast runs outside handleResult's try block, so a value that is not an
                // HttpResult throws here instead of being printed.
                handleResult((HttpResult) obj);
            }

            protected void handleResult(HttpResult entity) {
                try {
                    int code = entity.getCode();
                    // Any other code leaves the stored values and texts as they were. A missing
                    // key yields null, which keeps the matching click entry inactive.
                    if (code == 200) {
                        JSONObject dataObj = JSON.parseObject(entity.getData());
                        balance = dataObj.getString("pepper");
                        withdrawable = dataObj.getString("yuan");
                        tv_money.setText("可提现金额：" + withdrawable);
                        tv_balance.setText(balance);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadWalletInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_wallet;
    }

}
