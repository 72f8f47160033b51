/*
 * Shows a web page in a LaWebView with a title bar, back handling, optional sharing and a
 * JavaScript bridge. initViews sets the status bar, hides the share button when type is 0,
 * installs the bridge and chrome client, and subscribes to the "wxPayCallback" bus. loadData then
 * loads the "webUrl" extra, adding identity headers when a user id is set. The chrome client puts
 * the page title into the bar and the share dialog, and swaps in a landscape full-screen view for
 * page video; onConfigurationChanged toggles full-screen flags to match. Page scripts reach
 * JsBridge as "APP" to set the share description, finish after payment, log out, open the profile
 * screen or show a dialog with a sound.
 */
package com.rennonix.lawen.ui.activity;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.tauth.Tencent;
import com.rennonix.lawen.App;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.wxapi.ShareListener;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.mWebView)
    LaWebView mWebView;
    /**
     * Container for the page's full-screen video view; it is hidden except while a custom view is
     * shown.
     */
    @BindView(R.id.fl_video)
    FrameLayout mLayout;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    private MediaPlayer mediaPlayer;
    /**
     * The same instance is passed to unsubscribe in onDestroy, so it must not be replaced.
     */
    private Observable<Integer> payObservable;
    private String webUrl = "";
    /**
     * Filled by onReceivedTitle; sharing is refused while it is empty, so the share button does
     * nothing before the page reports a title.
     */
    private String title = "";
    /**
     * Set by the page through showDescription and used as the share text.
     */
    private String description = "";
    /**
     * Comes from the "type" extra, default 0; the value 0 hides the share button.
     */
    private int type;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    @OnClick({R.id.back, R.id.iv_more})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back walks the page history first and closes the screen only when no history is
                // left, matching onBackPressedSupport.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.iv_more:
                if (TextUtils.isEmpty(title))
                    return;
                // The image URL is read from the "imgUrl" extra at share time; the other values
                // come from the fields.
                ShareDialogHelper.showShareDialog(context, false, "", "", 2, title, description, webUrl, getIntent().getStringExtra("imgUrl"));
                break;
        }
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            iv_more.setVisibility(View.GONE);
        }
        initWebView();

        payObservable = RxBus.getInstance().subscribe("wxPayCallback", Integer.class);
        payObservable.subscribe(new ValueObserver<Integer>() {
            @Override
            protected void onValue(Integer i) {
                // Only the value 0 is acted on: it shows a toast and closes the screen, and other
                // values are ignored.
                if (i == 0) {
                    ToastUtil.show(context, "充值成功");
                    WebViewActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void loadData() {
        webUrl = getIntent().getStringExtra("webUrl");
        // An empty or missing URL leaves the view blank.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        //上传用户数据
        if (TextUtils.isEmpty(DataInfo.USER_ID)) {
            // With no logged-in user id, the URL loads without extra headers.
            mWebView.loadUrl(webUrl);
        } else {
            // With a user id, the request carries the device id and user id as headers, plus a
            // fixed Referer.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Device-Id", AppUtils.getDeviceId(App.getInstance()));
            extraHeaders.put("Uid", DataInfo.USER_ID);
            extraHeaders.put("Referer", "http://api.host.example");
            mWebView.loadUrl(webUrl, extraHeaders);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Page scripts see the bridge as the global "APP" object; only its @JavascriptInterface
        // methods are callable.
        mWebView.addJavascriptInterface(new JsBridge(), "APP");

        mWebView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private CustomViewCallback customViewCallback;

            @Override
            public void onReceivedTitle(WebView view, String pagetitle) {
                super.onReceivedTitle(view, pagetitle);
                if (WebViewActivity.this.title != null) {
                    WebViewActivity.this.title = pagetitle;
                }
                // The view is null after unbind, so late title callbacks skip the bar update.
                if (tv_bar_title != null) {
                    tv_bar_title.setText(pagetitle);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is shown in the app's own dialog. The JsResult is cancelled at once
                // and true is returned, so WebView shows no dialog of its own and the script does
                // not wait for the tap.
                DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                result.cancel();
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                // Only one full-screen view at a time: a second request is refused by telling its
                // callback it is already hidden.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customView.setVisibility(View.VISIBLE);
                customViewCallback = callback;
                mLayout.addView(customView);
                mLayout.setVisibility(View.VISIBLE);
                // The container is raised above the WebView; the landscape request below then
                // leads to onConfigurationChanged.
                mLayout.bringToFront();
                //设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Ignores a hide that has no matching show.
                if (customView == null) {
                    return;
                }

                customView.setVisibility(View.GONE);
                mLayout.removeView(customView);
                customView = null;
                mLayout.setVisibility(View.GONE);
                // Any exception from the callback is dropped, so the portrait request below still
                // runs.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                //设置竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Page console output goes to the app log.
                Logger.log(consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时调整全屏
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK first. Request code 10100 with one of the three
        // listed result codes is also passed to handleResultData, each call with a new
        // ShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        if (requestCode == 10100) {
            if (resultCode == 10103
                    || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareListener());
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as the subscribe in initViews.
        RxBus.getInstance().unsubscribe("wxPayCallback", payObservable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public class JsBridge {
        @JavascriptInterface
        public void showSource(String html) {
        }

        @JavascriptInterface
        public void showDescription(String description) {
            // Stored for the share dialog; the last call wins.
            WebViewActivity.this.description = description;
        }

        @JavascriptInterface
        public void payed() {
            ToastUtil.show(context, "充值成功");
            finish();
        }

        @JavascriptInterface
        public void jump() {
            // Clears the in-memory user id and icon and the stored token, user id, nickname and
            // avatar prefs before opening MainActivity, so the next screen sees no logged-in user.
            // This activity is not finished.
            DataInfo.USER_ID = "";
            DataInfo.ICON = "";
            PrefsHelper.getInstance().removeValue("token");
            PrefsHelper.getInstance().removeValue("user_id");
            PrefsHelper.getInstance().removeValue("nickname");
            PrefsHelper.getInstance().removeValue("head_img");
            startActivity(new Intent(context, MainActivity.class));
        }

        @JavascriptInterface
        public void jumpuserInfo() {
            // Opens HomeSecondActivity with a title extra and type 11.
            startActivity(new Intent(context, HomeSecondActivity.class).putExtra("title", "个人资料").putExtra("type", 11));
        }

        @JavascriptInterface
        public void showRed(String msg) {
            Logger.log(msg);
            // Called on the WebView's bridge thread; the dialog and player need the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
                    View layout = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
                    TextView tv_msg = layout.findViewById(R.id.tv_msg);
                    tv_msg.setText(msg);
                    DialogUtils.showCustomDialog(dialog, layout);
                    // MediaPlayer.create returns a prepared player, so start can follow at once;
                    // the field holds the latest player.
                    mediaPlayer = MediaPlayer.create(context, R.raw.red_sound);
                    mediaPlayer.start();
                }
            });
        }
    }
}
