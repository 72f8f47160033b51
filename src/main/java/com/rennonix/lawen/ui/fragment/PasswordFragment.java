/*
 * Password-reset screen: the user enters a phone number, an SMS verification code and a new
 * password, and the LoginPresenter sends them to the server. Text watchers on the three fields
 * enable the submit button only while all three are filled in. Requesting a code disables the code
 * button; after a successful send, a background thread posts a 60-second countdown to a
 * main-thread handler, which re-enables the button at the end. onDestroy sets the destroyed flag,
 * which stops the thread and makes the handler drop late messages. The presenter callbacks show
 * the server message, and a successful password change finishes the activity.
 */
package com.rennonix.lawen.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.mvp.presenter.LoginPresenter;
import com.rennonix.lawen.mvp.view.LoginView;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.SpacedTextWatcher;

public class PasswordFragment extends BaseFragment implements LoginView{
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_yzm)
    EditText edt_yzm;
    @BindView(R.id.edt_psd)
    EditText edt_psd;
    @BindView(R.id.iv_psd_close)
    ImageView iv_psd_close;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_yzm)
    TextView tv_yzm;

    /**
     * The phone field text with spaces removed, set only by the phone watcher; it stays null until
     * that field is first edited.
     */
    private String phone;

    /**
     * Set to 1 in onDestroy. The countdown thread checks it after every sleep to stop early, and
     * the handler drops a message that was already on its way.
     */
    private volatile int destroyed;

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (destroyed == 1){
                return;
            }
            switch (msg.what){
                // 1001 carries the remaining seconds as a String in obj; for example "42" shows as
                // "42秒" in hint colour and the button stays unclickable.
                case 1001:
                    String secondsLeft=(String)msg.obj;
                    // The view may already be unbound when a countdown message arrives.
                    if (tv_yzm != null){
                        tv_yzm.setText(secondsLeft+"秒");
                        tv_yzm.setTextColor(getResources().getColor(R.color.text_hint));
                        tv_yzm.setClickable(false);
                    }
                    break;
                // 1002 is sent once the countdown ends, and it makes the code button usable again.
                case 1002:
                    tv_yzm.setText("重新获取");
                    tv_yzm.setClickable(true);
                    tv_yzm.setTextColor(getResources().getColor(R.color.main_color));
                    break;
            }
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createLoginPresenter so that a subclass can supply a different
        // LoginPresenter.
        return createLoginPresenter();
    }

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_password;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        setupTextWatchers();
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.tv_login,R.id.tv_yzm,R.id.iv_back})
    void onClick(View v){
        switch (v.getId()){
            case R.id.tv_login:
                // Sends the stripped phone, the new password and the code, in that order; nothing
                // is sent if there is no presenter.
                if (presenter != null) ((LoginPresenter) presenter).editPassword(phone,edt_psd.getText().toString(),edt_yzm.getText().toString());
                break;
            case R.id.tv_yzm:
                requestVerifyCode();
                break;
            case R.id.iv_back:
                activity.finish();
                break;
        }
    }

    private void requestVerifyCode() {
        // Disabled at once so repeated taps don't send duplicate requests; onVerifySendSuccess
        // re-enables it on failure, and the countdown's final message re-enables it otherwise.
        tv_yzm.setClickable(false);
        ((LoginPresenter) presenter).getVerify(phone,"2");
    }

    private void setupTextWatchers(){
        // The submit button starts unclickable and only the watchers below enable it.
        tv_login.setClickable(false);

        // TextView calls its watchers in the order they were added, so this one runs before the
        // watcher below on every edit.
        edt_phone.addTextChangedListener(new SpacedTextWatcher(edt_phone));
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                iv_close.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // A 13-character entry counts as a full number here; the code button changes
                // colour only, and its clickability is unchanged.
                tv_yzm.setTextColor(s.length() == 13 ? getResources().getColor(R.color.main_color) : getResources().getColor(R.color.text_hint));
                // All three watchers use the same condition so the button stays correct whichever
                // field changes. For example, with a 13-character phone and code "1", a
                // 5-character password keeps it disabled and a 6th character enables it.
                if (s.length() == 13 && edt_psd.getText().toString().length() >= 6 && edt_yzm.getText().toString().length() > 0) {
                    tv_login.setBackgroundResource(R.drawable.btn_login_pressed);
                    tv_login.setClickable(true);
                } else {
                    tv_login.setBackgroundResource(R.drawable.btn_login_normal);
                    tv_login.setClickable(false);
                }
                // For example, "123 4567 8901" is stored as "12345678901".
                phone = edt_phone.getText().toString().replace(" ", "");
            }
        });
        edt_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the code field resets its text to the normal colour.
                edt_yzm.setTextColor(getResources().getColor(R.color.text_normal));
                if (edt_phone.getText().toString().length() == 13 && edt_psd.getText().toString().length() >= 6 && edt_yzm.getText().toString().length() > 0) {
                    tv_login.setBackgroundResource(R.drawable.btn_login_pressed);
                    tv_login.setClickable(true);
                } else {
                    tv_login.setBackgroundResource(R.drawable.btn_login_normal);
                    tv_login.setClickable(false);
                }
            }
        });
        edt_psd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length()>0){
                    iv_psd_close.setVisibility(View.VISIBLE);
                }else {
                    iv_psd_close.setVisibility(View.GONE);
                }
                if (edt_phone.getText().toString().length() == 13 && edt_psd.getText().toString().length() >= 6 && edt_yzm.getText().toString().length() > 0) {
                    tv_login.setBackgroundResource(R.drawable.btn_login_pressed);
                    tv_login.setClickable(true);
                } else {
                    tv_login.setBackgroundResource(R.drawable.btn_login_normal);
                    tv_login.setClickable(false);
                }
            }
        });
    }

    private void startCountdown(){
        new Thread(){
            @Override
            public void run() {
                // Posts 60 down to 1, each followed by a one-second sleep, so 1002 arrives about
                // 60 seconds after the first tick.
                for (int i=60;i>0;i--){
                    try {
                        countdownHandler.obtainMessage(1001, ""+i).sendToTarget();
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts that second short; the loop goes on to the next
                        // value.
                        e.printStackTrace();
                    }
                    // Checked after every sleep; an early return also skips the 1002 message.
                    if (destroyed == 1){
                        return;
                    }
                }
                countdownHandler.sendEmptyMessage(1002);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is volatile, so the countdown thread sees this write on its next check.
        destroyed = 1;
    }

    @Override
    public void onVerifySendSuccess(HttpResult httpResult) {
        ToastUtil.show(context,httpResult.getMsg());
        // Only a successful send starts the countdown; on failure the button is made clickable
        // again straight away.
        if (httpResult.isSuccess()){
            startCountdown();
        }else {
            tv_yzm.setClickable(true);
        }
    }

    @Override
    public void onVerifyLoginSuccess(HttpResult httpResult) {

    }

    @Override
    public void onPwdLoginSuccess(HttpResult httpResult) {

    }

    @Override
    public void onPwdModifySuccess(HttpResult httpResult) {
        ToastUtil.show(context,httpResult.getMsg());
        // The activity closes only when the server reports success; otherwise the user stays on
        // the form with the message shown.
        if (httpResult.isSuccess()){
            activity.finish();
        }
    }
}
