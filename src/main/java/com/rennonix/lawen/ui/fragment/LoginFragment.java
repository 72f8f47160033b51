/*
 * Runs a phone login screen with two modes, SMS code and password, which the two selector rows
 * switch between. It enables the login and get-code buttons according to what the fields hold and
 * whether the consent checkbox is ticked. Taps go to LoginPresenter, whose callbacks store the
 * returned user in DataInfo and in preferences, set the push alias and close the activity. A
 * successful code request starts a background thread that posts a 60-second countdown to
 * countdownHandler, while an SMS receiver registered in initViews passes incoming text to
 * smsHandler, which copies a six-digit code into the code field. onDestroy sets isDestroyed and
 * unregisters that receiver, so initViews must have run first.
 */
package com.rennonix.lawen.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.mvp.presenter.LoginPresenter;
import com.rennonix.lawen.mvp.view.LoginView;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.SpacedTextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, LoginView {

    @BindView(R.id.tv_select_code)
    TextView tv_select_code;
    @BindView(R.id.tv_select_password)
    TextView tv_select_password;
    @BindView(R.id.line_code)
    View line_code;
    @BindView(R.id.line_password)
    View line_password;
    @BindView(R.id.mLL_yzm)
    LinearLayout mLL_yzm;
    @BindView(R.id.mLL_psd)
    LinearLayout mLL_psd;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.edt_yzm)
    EditText edt_yzm;
    @BindView(R.id.edt_psd)
    EditText edt_psd;
    @BindView(R.id.tv_yzm)
    TextView tv_yzm;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Set to 1 in onDestroy. The countdown thread reads it after each tick and stops, and the
     * handler drops a tick that was already on its way.
     */
    private volatile int isDestroyed;
    /**
     * Every countdown tick sets this to false and the end message sets it to true; the code field
     * watcher reads it to decide whether get-code stays clickable.
     */
    private boolean isCountdownFinished = false;
    /**
     * Holds the phone field text with spaces removed. Only the phone watcher writes it, so it
     * stays null until that field has been edited, and every presenter call receives this value
     * rather than the raw text.
     */
    private String phoneNumber;
    /**
     * True after tapping the password row and false after tapping the code row; every enable check
     * branches on it.
     */
    private boolean isPasswordLogin = false;
    private SmsReceiver smsReceiver;

    @SuppressLint("HandlerLeak")
    private Handler smsHandler = new Handler() {
        @Override
        @SuppressLint("SetTextI18n")
        public void handleMessage(Message msg) {
            if (msg.what == 10086) {
                Logger.log("收到的消息");
                // Matches exactly six digits with no digit directly before or after them. In "code
                // 123456 valid 5 min" it finds 123456, while a run such as 1234567 gives no match.
                String  patternCode="(?<![0-9])([0-9]{"+ 6 +"})(?![0-9])";
                Pattern p = Pattern.compile(patternCode);
                Matcher m = p.matcher(""+msg.obj);
                // Each match overwrites the field, so when a message holds several six-digit runs
                // the last one stays.
                while (m.find()) {
                    edt_yzm.setText(m.group());
                }
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops ticks that were already queued when the fragment was destroyed.
            if (isDestroyed == 1) {
                return;
            }
            switch (msg.what) {
                case 1001: {
                    isCountdownFinished = false;
                    String time = (String) msg.obj;
                    if (tv_yzm != null) {
                        tv_yzm.setText(time + "秒");
                        // While the countdown runs the button is greyed and unclickable, so no
                        // second request can start.
                        tv_yzm.setTextColor(getResources().getColor(R.color.textcolor_d0));
                        tv_yzm.setClickable(false);
                    }
                    break;
                }
                case 1002:
                    // The end of the countdown makes the button clickable again so that another
                    // code can be requested.
                    isCountdownFinished = true;
                    tv_yzm.setText("重新获取");
                    tv_yzm.setClickable(true);
                    tv_yzm.setTextColor(getResources().getColor(R.color.main_color));
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.frag_login;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }

    /**
     * This protected factory lets a subclass supply its own LoginPresenter; the rest of the class
     * casts presenter to that type.
     */
    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Get-code stays disabled until a watcher finds the required length.
        tv_yzm.setClickable(false);
        addTextWatchers();
        checkbox.setOnCheckedChangeListener(this);
        IntentFilter filter = new IntentFilter();
        // Gives this receiver the highest priority for the SMS broadcast, so it is ordered ahead
        // of receivers with lower priority.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        //创建短信监听器对象
        smsReceiver = new SmsReceiver();
        //将短信监听器与监听器关联起来
        context.registerReceiver(smsReceiver, filter);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (isPasswordLogin) {
                if (edt_phone.getText().length() > 0 && edt_psd.getText().length() > 5) {
                    updateLoginButton(true);
                } else {
                    updateLoginButton(false);
                }
            } else {
                if (edt_phone.getText().length() > 0 && edt_yzm.getText().length() > 0) {
                    updateLoginButton(true);
                } else {
                    updateLoginButton(false);
                }
            }
        } else {
            updateLoginButton(false);
        }
    }

    @OnClick({R.id.tv_login, R.id.iv_close, R.id.tv_yzm, R.id.back, R.id.mLL_select_code, R.id.mLL_select_password, R.id.tv_forget, R.id.tv_tiaokuan, R.id.tv_yinsi})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                activity.finish();
                break;
            case R.id.iv_close:
                // Clearing the phone field fires the phone watcher with length 0, which hides this
                // clear icon and disables the login button in either mode.
                edt_phone.setText("");
                break;
            case R.id.mLL_select_code:
                // Switching modes only swaps the highlighting and the visible input row; the login
                // button keeps its state until a field or the checkbox changes.
                isPasswordLogin = false;
                tv_select_code.setTextColor(getResources().getColor(R.color.main_color));
                tv_select_password.setTextColor(getResources().getColor(R.color.text_normal_color));
                line_code.setVisibility(View.VISIBLE);
                line_password.setVisibility(View.INVISIBLE);
                mLL_yzm.setVisibility(View.VISIBLE);
                mLL_psd.setVisibility(View.GONE);
                break;
            case R.id.mLL_select_password:
                isPasswordLogin = true;
                tv_select_code.setTextColor(getResources().getColor(R.color.text_normal_color));
                tv_select_password.setTextColor(getResources().getColor(R.color.main_color));
                line_code.setVisibility(View.INVISIBLE);
                line_password.setVisibility(View.VISIBLE);
                mLL_yzm.setVisibility(View.GONE);
                mLL_psd.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_yzm:
                sendVerifyCode();
                break;
            case R.id.tv_forget:
                startActivity(new Intent(context, LoginActivity.class).putExtra("type", 2));
                break;
            case R.id.tv_tiaokuan:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.app.example/api/index/userProtocol"));
                break;
            case R.id.tv_yinsi:
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "http://api.app.example/api/index/privacyProtocol"));
                break;
            case R.id.tv_login:
                // Without a presenter a tap on login does nothing.
                if (null == presenter) {
                    return;
                }
                // Casts context to Activity, so the fragment must be hosted where context is that
                // activity.
                AppUtils.hideKeyboard((Activity) context);
                // Sends the space-stripped phoneNumber together with the credential of the current
                // mode.
                if (isPasswordLogin) {
                    ((LoginPresenter) presenter).pwdLogin(phoneNumber, edt_psd.getText().toString());
                } else {
                    ((LoginPresenter) presenter).verifyLogin(phoneNumber, edt_yzm.getText().toString());
                }
                break;
        }
    }

    /**
     * Disables the button before the request so repeated taps cannot send twice;
     * onVerifySendSuccess then either starts the countdown or makes the button clickable again on
     * failure.
     */
    private void sendVerifyCode() {
        tv_yzm.setClickable(false);
        if (null != presenter) {
            ((LoginPresenter) presenter).getVerify(phoneNumber, "1");
        }
    }

    /**
     * Sets the enabled state and the background together, so the drawable always shows whether a
     * tap will reach onClick.
     */
    private void updateLoginButton(boolean isEnable) {
        if (isEnable)
            tv_login.setBackgroundResource(R.drawable.btn_login_pressed);
        else {
            tv_login.setBackgroundResource(R.drawable.btn_login_normal);
        }
        tv_login.setEnabled(isEnable);
    }

    private void addTextWatchers() {
        // Watchers are added in this order, so SpacedTextWatcher is called before the watcher
        // below.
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
                // The clear icon is visible only while the phone field has text.
                iv_close.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (isPasswordLogin) {
                    if (edt_psd.getText().toString().length() > 0 && s.length() > 0 && checkbox.isChecked()) {
                        updateLoginButton(true);
                    } else {
                        updateLoginButton(false);
                    }
                } else {
                    if (edt_yzm.getText().toString().length() > 0 && s.length() > 0 && checkbox.isChecked()) {
                        updateLoginButton(true);
                    } else {
                        updateLoginButton(false);
                    }
                    // 13 is the length of the field text as shown, spaces included; only at that
                    // length does get-code turn clickable, and any other length greys it out.
                    if (s.length() == 13) {
                        tv_yzm.setTextColor(getResources().getColor(R.color.main_color));
                        tv_yzm.setClickable(true);
                    } else {
                        tv_yzm.setTextColor(getResources().getColor(R.color.text_hint));
                        tv_yzm.setClickable(false);
                    }
                }
                // Strips every space on each change, so for example "12 34 5" becomes "12345".
                phoneNumber = edt_phone.getText().toString().replace(" ", "");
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
                // Any edit resets the code colour, which undoes the red that onVerifyLoginSuccess
                // sets for code -100.
                edt_yzm.setTextColor(context.getResources().getColor(R.color.text_content));
                // Only code mode reacts here; in password mode the code row is hidden.
                if (!isPasswordLogin) {
                    if (edt_yzm.getText().toString().length() > 0 && s.length() > 0 && checkbox.isChecked()) {
                        updateLoginButton(true);
                    } else {
                        updateLoginButton(false);
                    }
                    if (s.length() == 13) {
                        tv_yzm.setTextColor(getResources().getColor(R.color.main_color));
                        tv_yzm.setClickable(true);
                    } else {
                        // Outside the length-13 case the button follows the countdown: it is
                        // clickable once the countdown has finished and greyed while it runs or
                        // before any code has been sent.
                        if (isCountdownFinished) {
                            tv_yzm.setTextColor(getResources().getColor(R.color.main_color));
                            tv_yzm.setClickable(true);
                        } else {
                            tv_yzm.setTextColor(getResources().getColor(R.color.textcolor_d0));
                            tv_yzm.setClickable(false);
                        }

                    }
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
                // Any edit resets the password colour.
                edt_psd.setTextColor(getResources().getColor(R.color.text_content));
                if (isPasswordLogin) {
                    // Requires at least six characters and a ticked checkbox.
                    if (edt_psd.getText().toString().length() > 5 && s.length() > 5 && checkbox.isChecked()) {
                        updateLoginButton(true);
                    } else {
                        updateLoginButton(false);
                    }
                }
            }
        });
    }

    /**
     * Posts one 1001 tick per second, counting down from 60 to 1, on a plain thread, then posts
     * 1002 about 60 seconds after the start; countdownHandler applies both on the main thread.
     */
    private void startCountdown() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 60; i > 0; i--) {
                    try {
                        countdownHandler.obtainMessage(1001, i + "").sendToTarget();
                        // An interrupt only cuts the current wait short, and the loop still goes
                        // on to the next tick.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Ends the thread once the fragment is destroyed, so no 1002 is sent.
                    if (isDestroyed == 1) {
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
        // Set after super.onDestroy so that both the countdown thread and the ticks already queued
        // stop.
        isDestroyed = 1;
        // Pairs with the registerReceiver call in initViews.
        context.unregisterReceiver(smsReceiver);
    }

    @Override
    public void onVerifyLoginSuccess(HttpResult httpResult) {
        ToastUtil.show(context, httpResult.getMsg());
        if (httpResult.isSuccess()) {
            JSONObject jsonObject = JSON.parseObject(httpResult.getData());
            DataInfo.USER_ID = jsonObject.getString("id");
            DataInfo.NICKNAME = jsonObject.getString("nickname");
            DataInfo.ICON = jsonObject.getString("head_img");
            PrefsHelper.getInstance().putValue("user_id", DataInfo.USER_ID);
            PrefsHelper.getInstance().putValue("nickname", DataInfo.NICKNAME);
            PrefsHelper.getInstance().putValue("head_img", DataInfo.ICON);
            JPushInterface.setAlias(context, Integer.valueOf(DataInfo.USER_ID), DataInfo.USER_ID);
            activity.finish();
        } else {
            if(httpResult.getCode()==-100){
                edt_yzm.setTextColor(context.getResources().getColor(R.color.text_red));
            }else if(httpResult.getCode()==201){
                showMessageDialog(httpResult.getMsg());
            }
        }
    }

    @Override
    public void onVerifySendSuccess(HttpResult httpResult) {
        ToastUtil.show(context, httpResult.getMsg());
        if (httpResult.isSuccess()) {
            startCountdown();
        } else {
            tv_yzm.setClickable(true);
        }
    }

    @Override
    public void onPwdLoginSuccess(HttpResult httpResult) {
        ToastUtil.show(context, httpResult.getMsg());
        if (httpResult.isSuccess()) {
            JSONObject jsonObject = JSON.parseObject(httpResult.getData());
            DataInfo.USER_ID = jsonObject.getString("id");
            DataInfo.NICKNAME = jsonObject.getString("nickname");
            DataInfo.ICON = jsonObject.getString("head_img");
            PrefsHelper.getInstance().putValue("user_id", DataInfo.USER_ID);
            PrefsHelper.getInstance().putValue("nickname", DataInfo.NICKNAME);
            PrefsHelper.getInstance().putValue("head_img", DataInfo.ICON);
            JPushInterface.setAlias(context, Integer.valueOf(DataInfo.USER_ID), DataInfo.USER_ID);
            activity.finish();
        }
    }

    @Override
    public void onPwdModifySuccess(HttpResult httpResult) {

    }

    /**
     * Shows desc in the tv_msg view of the inflated layout through DialogUtils.
     */
    private void showMessageDialog(String desc) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        final View view = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(desc);
        DialogUtils.showCustomDialog(dialog, view);
    }

    //短信的广播接收器
    class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each pass overwrites msg, so only the body of the last PDU is kept, and an empty
            // pdus array posts an empty string.
            String msg = "";
            //获取短信对象的数组
            Object[] pdu = (Object[]) intent.getExtras().get("pdus");
            for (Object p : pdu) {
                //获取短信对象
                SmsMessage sms = SmsMessage.createFromPdu((byte[]) p);
                //获取短信的来源号码
                String number = sms.getOriginatingAddress();
                //获取短信的内容
                msg = sms.getMessageBody();
            }
            //使用handler进行线程之间的数据传递
            Message ms = new Message();
            // 10086 is the code smsHandler checks for, so the sender and the handler must use the
            // same value.
            ms.what = 10086;
            ms.obj = msg;
            smsHandler.sendMessage(ms);
        }
    }
}
