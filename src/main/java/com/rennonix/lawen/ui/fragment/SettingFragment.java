/*
 * Builds the settings screen: on start it shows the current cache size and a label for the saved
 * font size, and each tapped row is routed through one click handler. The font size is stored in
 * preferences under "font_size" as 0, 1 or 2 (small, medium, large); the font dialog lists these
 * in the reverse order and converts both ways. After a new size is saved, a message goes out on
 * RxBus under the "HomeChildFragment" tag. Logout clears the in-memory user fields in DataInfo and
 * the stored login values, then finishes the host activity.
 */
package com.rennonix.lawen.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.VersionBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.UpdateActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.CacheUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.ToastUtil;
import io.reactivex.disposables.Disposable;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.tv_huancun)
    TextView tv_huancun;
    @BindView(R.id.tv_font)
    TextView tv_font;

    /**
     * Every id listed here is routed to this one method by SettingFragment_ViewBinding, which
     * wraps each in a debouncing click listener; the switch picks the action by view id.
     */
    @OnClick({R.id.mFL_about,R.id.mFL_clear,R.id.mFL_font,R.id.tv_logout,R.id.mFL_update,R.id.mFL_log_off,R.id.mFL_password})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.mFL_about://关于
                // The intent carries type 4 and the localized about-app title as extras.
                startActivity(new Intent(context, HomeSecondActivity.class).putExtra("type", 4).putExtra("title",getResources().getString(R.string.about_app)));
                break;
            case R.id.tv_logout://退出登录
              logout();
               break;
            case R.id.mFL_password://修改密码
                startActivity(new Intent(context, LoginActivity.class).putExtra("type", 2));
                break;
            case R.id.mFL_clear://清理缓存

                // Nothing is cleared unless the confirm dialog returns the positive button; any
                // other button leaves the cache alone.
                DialogUtils.showConfirmDialog(context, "", "是否要清除缓存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            CacheUtils.clearCache(context);
                            try {
                                // The size is read again after clearing so the label shows what is
                                // left. If reading it throws, the exception is only printed and
                                // the label keeps its old value.
                                String cache = CacheUtils.getCacheSize(context);
                                tv_huancun.setText(cache);//显示清除后的缓存大小
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.mFL_font://字体大小
                showFontDialog();
                break;
            case R.id.mFL_update://版本更新
                // Sends the installed version name to the update request; the reply arrives in the
                // HttpSubscriber below.
                HttpManager.getInstance().subscribe(CommonModel.getCommonModel().getAppUpdate(AppUtils.getVersionName(context)),
                        new HttpSubscriber() {
                            @Override
                            protected void _onNext(Object object) {
                                onHttpResult((HttpResult) object);
                            }

                            protected void onHttpResult(HttpResult result) {
                                // A non-null VersionBean opens UpdateActivity with its image and
                                // download URL as extras; a null result shows the "already latest
                                // version" toast.
                                VersionBean version = result.parseObject(VersionBean.class);
                                if (version != null) {
                                    startActivity(new Intent(context, UpdateActivity.class)
                                            .putExtra("img", version.getImg())
                                            .putExtra("url", version.getUrl()));
                                } else ToastUtil.show(context, "已是最新版本");
                            }

                            // Left empty, so the Disposable for this request is not stored by the
                            // fragment.
                            @Override
                            public void onSubscribe(Disposable d) {
                            }
                        }
                );
                break;
            case R.id.mFL_log_off:
                //注销账号
                context.startActivity(new Intent(context,WebViewActivity.class).putExtra("webUrl","http://api.app.example/api/index/tishi"));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_setting;
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        try {
            // The cache label is set first, so a failure while reading the font size still leaves
            // it filled in.
            tv_huancun.setText(CacheUtils.getCacheSize(context));//缓存

            // Defaults to 1 (medium) when nothing is saved. A stored value outside 0 to 2 leaves
            // the label as the layout set it, and a value that is not an Integer ends in the catch
            // below.
            int fontSize = (int) PrefsHelper.getInstance().getValue("font_size",1);
            switch (fontSize) {
                case 0:
                    tv_font.setText("小");
                    break;
                case 1:
                    tv_font.setText("中");
                    break;
                case 2:
                    tv_font.setText("大");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {

    }

    private void logout() {
        // This line parses DataInfo.USER_ID as an integer, so it has to run before USER_ID is
        // cleared on the next line.
        JPushInterface.deleteAlias(context, Integer.valueOf(DataInfo.USER_ID));//删除极光推送别名
        DataInfo.USER_ID = "";//置空userId
        DataInfo.ICON = "";//置空头像
        PrefsHelper.getInstance().removeValue("token");//置空token
        PrefsHelper.getInstance().removeValue("user_id");//置空userId
        PrefsHelper.getInstance().removeValue("nickname");//置空昵称
        PrefsHelper.getInstance().removeValue("head_img");//置空头像
        // Closes the activity that hosts this fragment after the login state is gone.
        activity.finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    /**
     * Index of the chosen row in the dialog, where 0 is large, 1 is medium and 2 is small. This is
     * the reverse of the stored "font_size" value. It is reset from preferences each time the
     * dialog opens.
     */
    private int selectedFontIndex = 1;
    private void showFontDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] items = {"大号", "中号", "小号"};
        int fontSize = (int) PrefsHelper.getInstance().getValue("font_size",1);
        // The stored value is mapped to a row index for preselection. For example, a stored 0
        // (small) becomes index 2, so "小号" is checked.
        switch (fontSize){
            case 0: selectedFontIndex = 2; break;
            case 1: selectedFontIndex = 1; break;
            case 2: selectedFontIndex = 0; break;
        }
        // A tap only records the row. Nothing is saved until the confirm button is pressed.
        builder.setSingleChoiceItems(items, selectedFontIndex, (di, i) -> {
            selectedFontIndex = i;
        });
        builder.setPositiveButton("确定", (di, i) -> {
            // Converts the row back to the stored value. For example, row 0 ("大号") saves 2 and
            // sets the label to "大".
            switch (selectedFontIndex){
                case 0:
                    PrefsHelper.getInstance().putValue("font_size", 2);//保存字体大小到本地
                    tv_font.setText("大");
                    break;
                case 1:
                    PrefsHelper.getInstance().putValue("font_size", 1);//保存字体大小到本地
                    tv_font.setText("中");
                    break;
                case 2:
                    PrefsHelper.getInstance().putValue("font_size", 0);//保存字体大小到本地
                    tv_font.setText("小");
                    break;
            }
            // Posted on every confirm, even when the size did not change.
            RxBus.getInstance().post("HomeChildFragment", "1");
        });
        // Cancel closes the dialog without saving; selectedFontIndex keeps the tapped row only
        // until the dialog is next opened.
        builder.setNegativeButton("取消", (di, i) -> {
            di.dismiss();
        });
        builder.show();
    }
}
