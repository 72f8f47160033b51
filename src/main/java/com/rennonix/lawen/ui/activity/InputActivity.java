/*
 * Lets the user edit one profile value and save it. Title, hint, starting text, maximum length and
 * numeric mode all come from intent extras. The done button checks the text and sends {key: text}
 * through editUserData, with a loading dialog shown while the request runs. A clear icon appears
 * only while the field has text. The screen closes on result code 200 or 201, and on 201 the
 * result is also posted on RxBus under "MyInfoFragment".
 */
package com.rennonix.lawen.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class InputActivity extends BaseActivity {



    @BindView(R.id.tv_bar_title)
    TextView tv_title;
    @BindView(R.id.edt_input)
    EditText edt_input;
    @BindView(R.id.tv_tishi)
    TextView tv_tishi;

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.btn_right)
    TextView btn_right;
    /**
     * This runs after every text change, including the setText in initViews, so the clear icon
     * starts out matching the prefilled text.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = R.id.edt_input)
    void OnTextChanged(Editable editable){
        if (editable.toString().length() == 0){
            iv_close.setVisibility(View.GONE);
        }else {
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.iv_back,R.id.btn_right,R.id.iv_close})
    void OnClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_right:
                // Empty or null input is ignored with no message.
                if (AppUtils.isNullOrEmpty(edt_input.getText().toString()))
                    return;
                // The LengthFilter is installed after the prefilled text is set, so a longer
                // prefilled value is not trimmed. This check catches that case: with max_length 10
                // and 12 characters, a toast is shown and nothing is sent.
                if (edt_input.getText().toString().length()>getIntent().getIntExtra("max_length",0)){
                    ToastUtil.show(context,"最多输入"+getIntent().getIntExtra("max_length",0)+"个字");
                    return;

                }else {


                    updateUserInfo(getIntent().getStringExtra("key"),edt_input.getText().toString());
                }
                break;
            // Clearing the text fires OnTextChanged, which hides this icon again.
            case R.id.iv_close:
                edt_input.setText("");
                break;
        }
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



    /**
     * Created once in initViews and reused for every save request.
     */
    private Dialog progressDialog;
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        progressDialog = DialogUtils.createLoadingDialog(context, "修改中...");
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_tishi.setText(getIntent().getStringExtra("tishi"));
        StatusBarUtils.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtils.setStatusBarLightMode(this);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText("完成");
        edt_input.setText(getIntent().getStringExtra("info"));
        // If max_length is missing it becomes 0, and the filter then blocks all typed input.
        InputFilter[] filters={new InputFilter.LengthFilter(getIntent().getIntExtra("max_length",0))};
        edt_input.setFilters(filters);
        // Any non-empty "number" extra switches the field to a number keyboard. Its value is not
        // otherwise used.
        if (!AppUtils.isNullOrEmpty(getIntent().getStringExtra("number"))){
            edt_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    @Override
    public void loadData() {

    }

    /**
     * Sends a one-entry map {key: value}. The progress dialog is dismissed in onHttpResult, or
     * when the request fails. Codes other than 200 and 201 keep the screen open.
     */
    private void updateUserInfo(String key,String value) {
        progressDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().editUserData(map), new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs first, and then the dialog is dismissed so the
                // screen does not stay blocked.
                super.onError(e);
                progressDialog.dismiss();
            }

            protected void onHttpResult(HttpResult httpResult) {
                progressDialog.dismiss();
                if (httpResult.getCode() == 200) {
                    finish();
                }else if (httpResult.getCode() == 201) {
                    // The full HttpResult is posted before the screen closes, so a subscriber on
                    // this tag receives the server's reply.
                    RxBus.getInstance().post("MyInfoFragment",httpResult);
                    finish();
                }
            }
        });

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }
}
