/*
 * Lets the user redeem a pepper balance for phone credit at one of two fixed amounts. initViews
 * reads the balance from the arguments. The two option rows and the pay button share selection
 * state through selectedAmount. A pay click checks the phone number and the selection before
 * sending the order, and a response with code 200 closes this screen and opens the order list.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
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
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.ToastUtil;

public class HuaFeiFragment extends BaseFragment {

    @BindView(R.id.tv_pepper)
    TextView tv_pepper;

    @BindView(R.id.tv_shoujia)
    TextView tv_shoujia;

    @BindView(R.id.tv_shoujia_2)
    TextView tv_shoujia_2;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_money_2)
    TextView tv_money_2;

    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @BindView(R.id.ll_main_2)
    LinearLayout ll_main_2;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    @BindView(R.id.edt_phone)
    EditText edt_phone;

    /**
     * balance comes from the "pepper" argument. selectedAmount is 0 until an option row is tapped,
     * then 5000 or 10000.
     */
    private int balance, selectedAmount;

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Integer.valueOf throws NumberFormatException when the "pepper" argument is missing or is
        // not a whole number.
        balance = Integer.valueOf(getArguments().getString("pepper"));
        tv_pepper.setText("当前辣椒余额：" + balance);
        // Below the smaller amount nothing can be bought, so the first option is grayed and pay is
        // disabled up front. At 5000 or more, pay stays enabled with nothing selected, and the pay
        // click then reports the missing choice.
        if (balance < 5000) {
            tv_shoujia.setTextColor(getResources().getColor(R.color.text_hint));
            tv_money.setTextColor(getResources().getColor(R.color.text_hint));
            ll_main.setBackgroundResource(R.drawable.shape_huafei_line_gray);
            tv_pay.setBackgroundResource(R.drawable.shape_gray_4);
            tv_pay.setEnabled(false);
        }
    }

    @OnClick({R.id.ll_main, R.id.ll_main_2, R.id.tv_pay})
    void onClick(View view) {
        switch (view.getId()) {
            // Each option highlights itself, grays the other, records its amount and enables pay
            // only when the balance covers it. For example, a balance of 7000 enables pay after
            // tapping the 5000 row but disables it after tapping the 10000 row.
            case R.id.ll_main:
                tv_shoujia.setTextColor(getResources().getColor(R.color.main_color));
                tv_money.setTextColor(getResources().getColor(R.color.main_color));
                ll_main.setBackgroundResource(R.drawable.shape_huafei_line);
                tv_shoujia_2.setTextColor(getResources().getColor(R.color.text_hint));
                tv_money_2.setTextColor(getResources().getColor(R.color.text_hint));
                ll_main_2.setBackgroundResource(R.drawable.shape_huafei_line_gray);
                selectedAmount = 5000;
                if (balance < selectedAmount) {
                    tv_pay.setBackgroundResource(R.drawable.shape_gray_4);
                    tv_pay.setEnabled(false);
                } else {
                    tv_pay.setBackgroundResource(R.drawable.shape_main_4);
                    tv_pay.setEnabled(true);
                }
                break;
            case R.id.ll_main_2:
                tv_shoujia.setTextColor(getResources().getColor(R.color.text_hint));
                tv_money.setTextColor(getResources().getColor(R.color.text_hint));
                ll_main.setBackgroundResource(R.drawable.shape_huafei_line_gray);
                tv_shoujia_2.setTextColor(getResources().getColor(R.color.main_color));
                tv_money_2.setTextColor(getResources().getColor(R.color.main_color));
                ll_main_2.setBackgroundResource(R.drawable.shape_huafei_line);
                selectedAmount = 10000;
                if (balance < selectedAmount) {
                    tv_pay.setBackgroundResource(R.drawable.shape_gray_4);
                    tv_pay.setEnabled(false);
                } else {
                    tv_pay.setBackgroundResource(R.drawable.shape_main_4);
                    tv_pay.setEnabled(true);
                }
                break;
            case R.id.tv_pay:
                // Only the length is checked, so any 11 characters pass, digits or not.
                if (edt_phone.getText().toString().length() != 11) {
                    ToastUtil.show(context, "手机号码不正确");
                } else if (selectedAmount == 0) {
                    ToastUtil.show(context, "请选择话费金额");
                } else {
                    // The amount is sent divided by 100 with integer division, so 5000 is sent as
                    // "50" and 10000 as "100".
                    HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addCost(edt_phone.getText().toString(),
                            selectedAmount / 100 + ""), new HttpSubscriber() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        protected void _onNext(Object response) {
                            onHttpResult((HttpResult) response);
                        }

                        // Every response message is shown, but only code 200 ends the flow. finish
                        // is called before startActivity, which opens the order list with type 16,
                        // as openOrderList also does.
                        protected void onHttpResult(HttpResult result) {
                            ToastUtil.show(context, result.getMsg());
                            if (result.getCode() == 200) {
                                activity.finish();
                                startActivity(new Intent(context, HomeSecondActivity.class)
                                        .putExtra("title", "话费订单")
                                        .putExtra("type", 16));
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_huafei;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    /**
     * Opens the same order list that a successful payment leads to, without closing this screen.
     */
    public void openOrderList() {
        startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "话费订单")
                .putExtra("type", 16));
    }
}
