/*
 * Runs the four-tab home screen and the start-up checks. initViews creates or restores the tab
 * fragments and selects the home tab. It then forwards a "target" extra, shows the agreement
 * dialog if it has not been accepted, opens the screen named by a push "json" extra, and asks the
 * server for an update. onCheckedChanged sets currentTab and shows that fragment; the mine tab
 * needs a user id and otherwise sends the user to login. onResume uses the same currentTab to fall
 * back to home after logout or to jump to search when the intent carries tab 1.
 */
package com.rennonix.lawen.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.VersionBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.SupportFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.fragment.HomeFragment;
import com.rennonix.lawen.ui.fragment.MineFragment;
import com.rennonix.lawen.ui.fragment.PublishFragment;
import com.rennonix.lawen.ui.fragment.SearchFragment;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * Slots 0 to 3 hold the home, search, publish and mine fragments, matching the indexes used by
     * tabIds, tabChecked and currentTab.
     */
    private SupportFragment[] fragments = new SupportFragment[5];
    @BindView(R.id.main_bottom_tabs)
    RadioGroup group;

    /**
     * Event key posted on RxBus, together with the current tab index, when the home tab is tapped
     * again.
     */
    public static String refreshAction = "refresh";
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackPressTime = 0;

    private int currentTab;
    private int[] tabIds = new int[]{R.id.rb_home,R.id.rb_search,R.id.rb_faqi,R.id.rb_mine};
    /**
     * Re-tap flags, one per tab. onCheckedChanged clears them all whenever the selection changes,
     * and a home tap sets the first one.
     */
    private boolean tabChecked[] = new boolean[]{false,false,false,false};

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(this);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        group.setOnCheckedChangeListener(this);
        initFragments(savedInstanceState, this);
        // Checking the home button fires onCheckedChanged, which shows the home fragment with
        // currentTab at 0, so the next line marks home as active.
        checkTab((RadioButton) findViewById(tabIds[0]));
        tabChecked[currentTab] = true;
        openIntentTarget();
        showAgreementDialog();
        handleJsonPush();
        checkAppUpdate();
    }

    @Override
    public void loadData() {

    }

    /**
     * Static flag, true between this activity's onResume and onPause; it is shared by every
     * instance and readable from any class.
     */
    public static boolean isResumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // A user who logs out while on the mine tab is put back on home when this screen resumes.
        if (AppUtils.isNullOrEmpty(DataInfo.USER_ID) && currentTab == 3) {
            currentTab = 0;
            checkTab((RadioButton) findViewById(tabIds[0]));
            getSupportDelegate().showHideFragment(fragments[currentTab]);
        }
        Logger.print(getIntent().getIntExtra("tab", 0));
        // A "tab" extra of 1 opens search once and hands the intent extras to that fragment as
        // arguments; the extra is then removed, so a later resume keeps the tab the user chose.
        if (getIntent().getIntExtra("tab", 0) == 1) {
            getIntent().removeExtra("tab");
            currentTab = 1;
            // The whole extras bundle of the intent becomes the search fragment's arguments, so
            // whatever the caller sent reaches that fragment.
            fragments[currentTab].setArguments(getIntent().getExtras());
            checkTab((RadioButton) findViewById(tabIds[currentTab]));
            getSupportDelegate().showHideFragment(fragments[currentTab]);
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @OnClick({R.id.rb_home,R.id.rb_search,R.id.rb_faqi,R.id.rb_mine})
    void onClick(View view){
        // Any tap on a tab first stops every playing video.
        Jzvd.releaseAllVideos();
        switch (view.getId()) {
            case R.id.rb_home:
                // When the selection changes, the radio button fires onCheckedChanged before this
                // click handler, and that clears every flag. A refresh is therefore posted only
                // when home was already selected and marked, for example on the second tap of
                // home.
                if(tabChecked[currentTab]){
                    RxBus.getInstance().post(refreshAction, currentTab);
                }
                // Home is marked active so that its next tap posts a refresh.
                tabChecked = new boolean[]{true, false, false, false};
                break;
        }

    }

    private void initFragments(Bundle savedInstanceState, BaseActivity baseActivity) {
        // A fresh start creates all four fragments and loads them with index 0 shown. After
        // recreation the fragment manager already holds them, so they are looked up by class
        // instead of being created twice.
        if (savedInstanceState == null) {
            fragments[0] = HomeFragment.newInstance("");
            fragments[1] = SearchFragment.newInstance("");
            fragments[2] = PublishFragment.newInstance("");
            fragments[3] = MineFragment.newInstance("");
            getSupportDelegate().loadMultipleRootFragment(R.id.contentContainer, 0, fragments[0],fragments[1],fragments[2],fragments[3]);
        } else {
            fragments[0] = baseActivity.findFragment(HomeFragment.class);
            fragments[1] = baseActivity.findFragment(SearchFragment.class);
            fragments[2] = baseActivity.findFragment(PublishFragment.class);
            fragments[3] = baseActivity.findFragment(MineFragment.class);
        }
    }

    private void checkTab(RadioButton radioButton) {
        // The null check covers a findViewById that returns no view for the id.
        if (radioButton != null) radioButton.setChecked(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent lets onResume, which runs after this, see a new "tab" extra while
        // the activity is reused.
        setIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every selection change clears the re-tap flags; only the home click handler sets one
        // again.
        tabChecked = new boolean[]{false, false,false,false};
        switch (checkedId) {
            case R.id.rb_home:
                currentTab = 0;
                break;
            case R.id.rb_search:
                currentTab = 1;
                break;
            case R.id.rb_faqi:
                currentTab = 2;
                break;
            case R.id.rb_mine:
                // Without a user id the mine tab is refused. Home is checked again, which
                // re-enters this method with the home id, and the login screen opens with type 1,
                // which LoginActivity maps to LoginFragment.
                if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)) {
                    currentTab = 0;
                    checkTab((RadioButton) findViewById(tabIds[currentTab]));
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                } else {
                    currentTab = 3;
                }
                break;
        }

        group.setOnCheckedChangeListener(this);
        // Shows only the chosen fragment and hides the others.
        getSupportDelegate().showHideFragment(fragments[currentTab]);
    }

    private void openIntentTarget() {
        // Only a non-empty "target" extra is handled. The value "WebViewActivity" opens that
        // screen with all launch extras passed on, and any other value is ignored.
        if (getIntent().getExtras() == null || AppUtils.isNullOrEmpty(getIntent().getStringExtra("target"))) {
            return;
        }
        switch (getIntent().getStringExtra("target")) {
            case "WebViewActivity":
                startActivity(new Intent(context, WebViewActivity.class).putExtras(getIntent().getExtras()));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: after the toast at time t, a press at t+1500 goes to the base class, while
            // a press at t+2500 shows the toast again and restarts the two-second window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.show(context,"再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAgreementDialog() {
        // The stored flag defaults to false, so the dialog shows on each launch until the agree
        // button saves true.
        Boolean agreeUseValue = (Boolean) PrefsHelper.getInstance().getValue("agree_use",false);
        // 已经同意过了
        if (agreeUseValue) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.dialog);
        View inflateView = getLayoutInflater().inflate(R.layout.dialog_agree_use,null);
        AlertDialog dialog = builder.create();
        DialogUtils.showCustomDialog(dialog, inflateView, Gravity.CENTER,false);
        TextView contentView = inflateView.findViewById(R.id.tv_content);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        String contentString = "欢迎使用辣问互助！我们将通过《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型与用途的对应关系。此外，您还能了解到您所享有的相关权利及实现途径，以及我们为保护您的个人信息所采集的业界领先的安全技术。\n\n如您同意，请点击下方按钮开始接受我们的服务。";
        ssBuilder.append(contentString);
        // 用户协议
        int startIndex = contentString.indexOf("《");
        // Each linked title is six characters including both book-title marks, so start plus 6
        // covers exactly the bracketed name.
        int endIndex = startIndex + 6;
        ssBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl","http://api.service.example/api/index/userProtocol"));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                    }
                }, startIndex, endIndex, 0);
        // 隐私政策
        startIndex = contentString.lastIndexOf("《");
        // lastIndexOf finds the opening mark of the second title, the privacy one, because the
        // text holds exactly two such marks.
        endIndex = startIndex + 6;
        ssBuilder.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl","http://api.service.example/api/index/privacyProtocol"));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                    }
                }, startIndex, endIndex, 0);
        // LinkMovementMethod lets the clickable spans receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(ssBuilder, TextView.BufferType.SPANNABLE);
        // Tapping the agree frame stores the flag and closes the dialog, so the dialog is skipped
        // on later launches.
        inflateView.findViewById(R.id.mFL_agree).setOnClickListener(v -> saveAgreement(dialog, v));
    }

    private static void saveAgreement(AlertDialog dialog, View v) {
        PrefsHelper.getInstance().putValue("agree_use", true);
        dialog.dismiss();
    }

    private void handleJsonPush() {
        // The push payload is a JSON object: message_type picks the screen, and id, plus type for
        // message types 1 and 2, is forwarded.
        String json = getIntent().getStringExtra("json");
        if (AppUtils.isNullOrEmpty(json)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        // Types 1 and 2 open AskDetailActivity, 3 and 4 open NewsActivity, 5 opens
        // ZhaojiDetailActivity and 7 opens GalleryActivity; other values open nothing.
        switch (jsonObject.getString("message_type")) {
            case "1":
            case "2":
                startActivity(new Intent(context, AskDetailActivity.class).putExtra("id", jsonObject.getInteger("id")).putExtra("type", jsonObject.getInteger("type")));
                break;
            case "3":
            case "4":
                startActivity(new Intent(context, NewsActivity.class).putExtra("id", jsonObject.getInteger("id")));
                break;
            case "5":
                startActivity(new Intent(context, ZhaojiDetailActivity.class).putExtra("id", jsonObject.getInteger("id")));
                break;
            case "7":
                startActivity(new Intent(context, GalleryActivity.class).putExtra("id", jsonObject.getInteger("id")));
                break;
        }
    }

    private void checkAppUpdate() {
        // The request carries the installed version name.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().getAppUpdate(AppUtils.getVersionName(context)), new HttpSubscriber() {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            protected void onHttpResult(HttpResult httpResult) {
                VersionBean versionBean = httpResult.parseObject(VersionBean.class);
                // Any non-null parsed result opens the update screen with its img and url values;
                // a null parse opens nothing.
                if (versionBean != null) {
                    startActivity(new Intent(context, UpdateActivity.class).putExtra("img", versionBean.getImg()).putExtra("url", versionBean.getUrl()));
                }
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
