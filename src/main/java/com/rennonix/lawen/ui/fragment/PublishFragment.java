/*
 * Menu of publishing entry points. Four entries (lawen, laxiu, invite and pinwan) need a logged-in
 * user, meaning DataInfo.USER_ID is not null or empty; without one they open LoginActivity with
 * type 1. Lawen and laxiu open PublishAskActivity, pinwan opens PublishPWActivity, and invite asks
 * for confirmation before opening an invitation web page. The remaining entries only show a
 * message dialog that points the user to publishing on the web. The fragment has no presenter and
 * does no view setup or data loading.
 */
package com.rennonix.lawen.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.PublishAskActivity;
import com.rennonix.lawen.ui.activity.PublishPWActivity;
import com.rennonix.lawen.ui.activity.WebViewActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;

public class PublishFragment extends BaseFragment{

    /**
     * Stores tag in the arguments under the key "type".
     */
    public static PublishFragment newInstance(String tag){
        Bundle args = new Bundle();
        args.putString("type",tag);
        PublishFragment fragment = new PublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_publish;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.mRL_invite,R.id.mRL_lawen,R.id.mRL_pension,R.id.mRL_pinwan,R.id.mRL_rent,R.id.mRL_adv,R.id.mRL_gallery,
            R.id.mRL_laxiu,R.id.mRL_lexue,R.id.mRL_news,R.id.mRL_wen})
    void onClick(View view){
        switch (view.getId()){
            case R.id.mRL_lawen://辣问
                // Same login check as the other three guarded cases; return skips the publish
                // screen.
                if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)){
                    startActivity(new Intent(context,LoginActivity.class).putExtra("type",1));
                    return;
                }
                // Lawen and laxiu share PublishAskActivity and differ only in title and type, 1
                // here and 2 for laxiu.
                startActivity(new Intent(context,PublishAskActivity.class).putExtra("title","辣问").putExtra("type",1));
                break;
            case R.id.mRL_laxiu://辣秀
                if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)){
                    startActivity(new Intent(context,LoginActivity.class).putExtra("type",1));
                    return;
                }
                startActivity(new Intent(context,PublishAskActivity.class).putExtra("title","辣秀").putExtra("type",2));
                break;
            case R.id.mRL_invite://邀请
                if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)){
                    startActivity(new Intent(context,LoginActivity.class).putExtra("type",1));
                    return;
                }
                // The method reference fits DialogInterface.OnClickListener, so the dialog's
                // button choice goes to onInviteDialogClick.
                DialogUtils.showConfirmDialog(context,"","每成功邀请一位朋友将奖励300个辣椒","返回","继续",this::onInviteDialogClick);
                break;
            case R.id.mRL_pinwan://拼玩
                if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)){
                    startActivity(new Intent(context,LoginActivity.class).putExtra("type",1));
                    return;
                }
                startActivity(new Intent(context,PublishPWActivity.class).putExtra("title","活动"));
                break;

            case R.id.mRL_lexue://乐学
                // Lexue, news, gallery and rent all show the same text; wen, adv and pension each
                // show their own.
                showTipDialog("请登录PC端发布，地址：my.publisher.example");
                break;

             case R.id.mRL_news:
             case R.id.mRL_gallery:
                showTipDialog("请登录PC端发布，地址：my.publisher.example");
                break;
            case R.id.mRL_wen:
                showTipDialog("请先登录my.publisher.example，成为广告代理人。再登录ad.publisher.example发布调查问卷。");
                break;
            case R.id.mRL_adv:
                showTipDialog("请先登录my.publisher.example，成为广告代理人。再登录ad.publisher.example发布广告");
                break;
            case R.id.mRL_rent:
                showTipDialog("请登录PC端发布，地址：my.publisher.example");
                break;

            case R.id.mRL_pension:
                showTipDialog("请先登录my.publisher.example，成为广告代理人。再登录ad.publisher.example发布康养信息");
                break;
        }
    }
    private void onInviteDialogClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE opens the page; any other button does nothing here.
        if (which==DialogInterface.BUTTON_POSITIVE){
            // The current USER_ID is appended as the Uid query parameter of the invitation URL.
            startActivity(new Intent(context,WebViewActivity.class).putExtra("webUrl","http://api.publisher.example/api/User/invitation?Uid="+ DataInfo.USER_ID).putExtra("type",1));
        }
    }

    public void showTipDialog(String message){
        DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any button click just closes the dialog.
                dialog.dismiss();
            }
        });
    }
}
