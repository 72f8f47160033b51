/*
 * Decides on launch whether to forward straight to MainActivity or show a start-page image with a
 * skip countdown. A "json" extra is forwarded to MainActivity; an intent with no extras or no
 * "target" extra asks for permissions; any other intent forwards all its extras. Either permission
 * callback runs loadStartPage, which fetches the image and its url and then starts a one-second
 * Timer. Timer ticks reach the main thread through handler, which updates the skip text on message
 * 0 and opens MainActivity on message 1, as a skip tap also does. Tapping a loaded image records
 * it by id and opens MainActivity with the url for WebViewActivity.
 */
package com.rennonix.lawen.ui.activity;

import io.reactivex.disposables.Disposable;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.receiver.MyReceiver;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.BadgeUtils;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_jump)
    TextView tv_jump;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    private int splashId;
    private String targetUrl;

    /**
     * A skip tap sends message 1 straight to handler, the same path the countdown takes at zero.
     */
    @OnClick({R.id.tv_jump, R.id.iv_thumb}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                handler.sendEmptyMessage(1);
                break;
            case R.id.iv_thumb:
                // Without a url from the start page the image tap is ignored.
                if (TextUtils.isEmpty(targetUrl)) {
                    return;
                }
                CommonActions.requestAdvCount(splashId);
                context.startActivity(new Intent(context, MainActivity.class).putExtra("target", "WebViewActivity").putExtra("webUrl", targetUrl + ""));
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Replaced in initViews before any request: below Android Q the list holds phone state,
     * storage and camera, from Q on only storage and camera.
     */
    public String[] permissions = new String[] { Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_SMS };

    @Override
    public int getLayoutId() {
        // Sets the window fullscreen as part of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    /**
     * Seconds left on the skip label; the timer thread lowers it by one per tick. From 3 the ticks
     * send 0 at 2, 0 at 1 and 1 at 0, so MainActivity opens about three seconds after the
     * countdown starts.
     */
    private int countdown = 3;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any message when AppUtils.isTopActivity reports the splash is not on top.
            if (!AppUtils.isTopActivity(context, "SplashActivity")) {
                return;
            }
            switch (msg.what) {
                case 0: // update tv_jump
                    if (tv_jump == null) {
                        return;
                    }
                    tv_jump.setText("跳过(" + countdown + ")");
                    break;
                case 1:
                    // autoJump is false once a "json" intent was forwarded, so a late message does
                    // not open MainActivity a second time.
                    if (autoJump) {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private boolean autoJump = true;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Resets the shared badge count and the launcher badge on every launch.
        MyReceiver.badgeCount = 0;
        BadgeUtils.setBadgeCount(MyReceiver.badgeCount, context);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions = new String[] { Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        } else {
            permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }

        if (!AppUtils.isNullOrEmpty(getIntent().getStringExtra("json"))) {
            autoJump = false;
            startActivity(new Intent(context, MainActivity.class).putExtra("json", getIntent().getStringExtra("json")));
            finish();
        } else if (getIntent().getExtras() == null || AppUtils.isNullOrEmpty(getIntent().getStringExtra("target"))) {
            EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1001,
                    permissions)
                    .setRationale(R.string.camera_and_location_rationale)
                    .build());
        } else {
            // Any other intent with a "target" extra is forwarded with all its extras, skipping
            // the start page.
            startActivity(new Intent(context, MainActivity.class).putExtras(getIntent().getExtras()));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops further ticks while the splash is paused; onResume starts them again.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // timer is non-null only after startCountdown has run, so resuming before the start page
        // answered starts nothing; a new Timer continues from the current countdown.
        if (timer != null) {
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending skip-label updates so none arrive after destruction.
        handler.removeMessages(0);
        Jzvd.releaseAllVideos();
    }

    private Timer timer;

    private void startCountdown() {
        // A new daemon Timer is made on each start because a cancelled Timer cannot schedule
        // again.
        timer = new Timer(true);
        if (tv_jump != null) {
            tv_jump.setText("跳过(" + countdown + ")");
        }
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the timer thread, so view changes are left to handler.
                countdown--;
                handler.sendEmptyMessage(countdown == 0 ? 1 : 0);
            }
        }, 1000, 1000);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash can only be left by skip, image tap, countdown or
        // forwarding.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Both callbacks load the start page, so the splash goes on whichever of them runs.
        loadStartPage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        loadStartPage();
    }

    private void loadStartPage() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().startPage(), new HttpObserver(false) {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {
                // On a request failure the skip label shows and the countdown runs with no image.
                tv_jump.setVisibility(View.VISIBLE);
                startCountdown();
            }

            protected void handleResult(HttpResult result) {
                // Parsing errors are caught and printed, leaving the image hidden. The countdown starts
                // whatever the result code.
                try {
                    tv_jump.setVisibility(View.VISIBLE);
                    if (result.getCode() == 200) {
                        iv_thumb.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = JSON.parseObject(result.getData());
                        ImageLoader.loadImage(context, jsonObject.getString("nav_img") + "", iv_thumb);
                        targetUrl = jsonObject.getString("url");
                        // Kept for requestAdvCount when the image is tapped.
                        splashId = jsonObject.getIntValue("id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startCountdown();

            }
        });
    }
}
