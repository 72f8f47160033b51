/*
 * Shows one renting listing: a web page loaded from the "webUrl" extra sits as the header above a
 * paged list of consult messages, with actions to share, call, join and post a message. loadData,
 * onLoadMoreRequested and the success paths of posting or joining all call the presenter's
 * rentingDetail with rentingId and page. onHttpResult parses the reply into renting, takes
 * publisherId from it and passes its list to CommonActions.bindListData for the current page. The
 * page field is shared state: load more raises it, onError lowers it again, and a successful post
 * or join sets it back to 1. replyId decides what a posted text answers: 0 for a new message, or a
 * consult's id when its answer button was used.
 */
package com.rennonix.lawen.ui.activity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.ConsultBean;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.RentingBean;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.presenter.IndexPresenter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.InputDialog;
import com.rennonix.lawen.widget.LaWebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Serves as the presenter's HttpResultView, the adapter's load-more listener, the input dialog's
 * send listener and the receiver of permission callbacks.
 */
public class SojournDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        HttpResultView, InputDialog.OnSendListener, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    /**
     * Header web view inside the list; it is loaded once in initViews.
     */
    private LaWebView webView;
    private ConsultAdapter consultAdapter;
    /**
     * Set in loadData from the "id" extra, 0 if absent; it is sent as the listing id in the
     * detail, answer and join requests.
     */
    private int rentingId;
    /**
     * One-based page of the consult list. Load more increments it and a posted answer or a join
     * resets it to 1.
     */
    private int page = 1;
    /**
     * User id of the listing's publisher from the last successful detail result; bindItem compares
     * it with DataInfo.USER_ID.
     */
    private String publisherId;
    /**
     * Null until the first code-200 detail result, so share and contact return early until then.
     */
    private RentingBean renting;
    /**
     * Kept so onDestroy can hand the same observable back to RxBus.unsubscribe.
     */
    private Observable<HttpResult> collectSubscription;
    private InputDialog inputDialog;
    /**
     * Sent as "pid" with a posted text; 0 posts a new top-level message, a consult id posts the
     * publisher's answer to it.
     */
    private int replyId;
    private boolean firstLoad = true;

    @Override
    protected BasePresenter createPresenter() {
        return createIndexPresenter();
    }

    /**
     * Reached through the generated binding's debouncing listeners for the five views listed here.
     */
    @OnClick({R.id.iv_back, R.id.tv_reply, R.id.tv_contact, R.id.btn_join, R.id.iv_share}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                if(renting == null){
                    return;
                }
                // The share text joins city, detailed address, house type and rental text with
                // spaces; the image is the first nav image, or an empty string when that list is
                // empty.
                ShareDialogHelper.showShareDialog(context, true, renting.getId() + "", "8", renting.getIs_collection(), renting.getCity() + " " + renting.getDetailed_address()+ " " + renting.getHouse_type_text() + " " + renting.getRental_text(), renting.getFeature() + "",
                        renting.getShare_url(), renting.getNav_img().size() == 0 ? "" : renting.getNav_img().get(0));
                break;
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.btn_join:
                showJoinDialog();
                break;
            case R.id.tv_contact:
                if(renting == null){
                    return;
                }
                // Calling needs CALL_PHONE; onPermissionsGranted dials the number once it is
                // granted, and onPermissionsDenied does nothing.
                String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, 1001,
                        permissions)
                        .setRationale(R.string.camera_and_location_rationale)
                        .build());
                break;
            case R.id.tv_reply:
                // Without a user id the login screen opens with type 1 and no input dialog is
                // shown.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                // Reset so the text goes out as a new message even after an answer button set
                // replyId to a consult id.
                replyId = 0;
                inputDialog.setHintText("写留言");
                inputDialog.show();
                break;
            default:
                break;
        }
    }

    protected IndexPresenter createIndexPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sojourn;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; bindListData fills it after the first detail result.
        consultAdapter = new ConsultAdapter(R.layout.item_consult, null);
        mRecyclerView.setAdapter(consultAdapter);

        // The web page is added as an adapter header so it scrolls together with the consult rows.
        View headerView = View.inflate(context, R.layout.header_sojourn, null);
        webView = headerView.findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
        consultAdapter.addHeaderView(headerView);
        consultAdapter.setOnLoadMoreListener(this, mRecyclerView);

        // A result with code 201 on this bus tag opens OpenRedbagActivity with the result message;
        // other codes are ignored.
        collectSubscription = RxBus.getInstance().subscribe("collect_tag", HttpResult.class);
        collectSubscription.subscribe(new ValueObserver<HttpResult>() {

            @Override
            protected void onValue(HttpResult result) {
                if (result.getCode() == 201) { //显示红包
                    startActivity(new Intent(context, OpenRedbagActivity.class).putExtra("msg", result.getMsg()));
                }
            }
        });
    }

    @Override
    public void loadData() {
        rentingId = getIntent().getIntExtra("id", 0);
        // The presenter comes from createPresenter; the request is skipped if it is null.
        if (presenter != null) {
            ((IndexPresenter) presenter).rentingDetail(rentingId, page);
        }
    }

    @Override
    public void onCommentSubmitted(String content) {
        submitAnswer(content);
    }

    /**
     * Binds each ConsultBean row; its reply button handler writes the outer replyId and reuses the
     * single input dialog.
     */
    private class ConsultAdapter extends BaseQuickAdapter<ConsultBean, BaseViewHolder> {

        public ConsultAdapter(int layoutResId, @Nullable List<ConsultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ConsultBean item) {
            bindItem(helper, item);
        }

        /**
         * Sets every visibility each time because rows are recycled. With BaseViewHolder.setGone,
         * true means visible: the answer button shows only when the current user is the publisher,
         * and a non-empty reply hides it again and shows the reply line. Example: the publisher
         * viewing a consult whose reply is "ok" sees no button and a reply line ending in "ok".
         */
        protected void bindItem(@NonNull BaseViewHolder helper, ConsultBean bean) {
            helper.setText(R.id.tv_ask, bean.getUser().getNickname() + "：" + bean.getContent());
            if (DataInfo.USER_ID.equals(publisherId)) {
                helper.setGone(R.id.btn_answer, true);
            } else {
                helper.setGone(R.id.btn_answer, false);
            }
            // Hidden first so a reused holder that showed a reply does not keep it for a row
            // without one.
            helper.setGone(R.id.tv_answer, false);
            if (!TextUtils.isEmpty(bean.getReply())) {
                helper.setGone(R.id.btn_answer, false);
                helper.setGone(R.id.tv_answer, true);
                helper.setText(R.id.tv_answer, "发起者回答：" + bean.getReply());
            }
            helper.setOnClickListener(R.id.btn_answer, (v) -> onReplyClick(bean, v));
        }

        /**
         * Points replyId at this consult and changes the hint, so the next send posts an answer to
         * it.
         */
        private void onReplyClick(ConsultBean bean, View v) {
            replyId = bean.getId();
            inputDialog.setHintText("发起者回答");
            inputDialog.show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bus subscription made in initViews.
        RxBus.getInstance().unsubscribe("collect_tag", collectSubscription);
    }

    @Override
    public void onHttpResult(HttpResult result) {
        // Codes other than 200 leave renting, publisherId and the list as they were.
        if (result.getCode() == 200) {
            renting = JSON.parseObject(result.getData(), RentingBean.class);
            if(firstLoad){
                firstLoad = false;
            }
            // The contact view is only ever hidden in this class, so a listing without a link
            // phone keeps it hidden.
            if(TextUtils.isEmpty(renting.getLink_phone())){
                tv_contact.setVisibility(View.GONE);
            }

            publisherId = renting.getUser_id();
            // The current page and the empty-list text go with the list, so first pages and
            // appended pages share this one call.
            CommonActions.bindListData(context, page, renting.getList(), consultAdapter, "暂无咨询");
        }
    }

    @Override
    public void onError() {
        // A failed next page shows the footer's fail view, which a tap retries, and page goes back
        // to the last page loaded.
        if (page > 1) {
            page--;
            consultAdapter.loadMoreFail();
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the call itself is left to the user.
     */
    public void dialPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    /**
     * Posts the text with the listing id under "lawen_base_id" and the current replyId under
     * "pid". On code 200 the list reloads from page 1; another code shows the server message; a
     * request failure shows a send-failed toast.
     */
    private void submitAnswer(String comment) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("lawen_base_id", rentingId);
        hashMap.put("pid", replyId);
        hashMap.put("content", comment);
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(hashMap), new HttpObserver(false) {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "发送失败");
            }

            protected void handleResult(HttpResult result) {
                if (result.getCode() == 200) {
                    page = 1;
                    if (presenter != null) {
                        ((IndexPresenter) presenter).rentingDetail(rentingId, page);
                    }
                } else {

                    ToastUtil.show(context, result.getMsg());
                }
            }
        });
    }


    /**
     * Collects a contact name and phone in a centered dialog whose number row is hidden. Each
     * field only has to be non-empty by length, so whitespace passes; the dialog closes only after
     * a valid submit.
     */
    private void showJoinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_center);
        View view = getLayoutInflater().inflate(R.layout.dialog_pinwan_join, null);

        AlertDialog dialog = builder.create();
        DialogUtils.showCustomDialog(dialog, view, Gravity.CENTER);

        // Clearing this flag lets the edit texts in the custom view bring up the soft keyboard
        // inside the AlertDialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText nameEdit = view.findViewById(R.id.et_name);
        final EditText phoneEdit = view.findViewById(R.id.et_phone);
        view.findViewById(R.id.ll_number).setVisibility(View.GONE);
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEdit.getText().toString().length() == 0) {

                    ToastUtil.show(context, "请输入联系人");
                    return;
                }
                if (phoneEdit.getText().toString().length() == 0) {
                    ToastUtil.show(context, "请输入手机号");
                    return;
                }
                submitJoin(nameEdit.getText().toString(), phoneEdit.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the listing id with the contact name and phone; a request failure shows nothing.
     */
    private void submitJoin(String linkName, String linkPhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", rentingId);
        map.put("link_name", linkName);
        map.put("link_phone", linkPhone);

        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().rentingJoin(map), new HttpObserver(false) {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            @Override
            protected void _onError() {

            }

            protected void handleResult(HttpResult result) {

                // The server message is shown for every outcome; the detail reloads from page 1 only
                // on code 200.
                ToastUtil.show(context, result.getMsg());
                if (result.getCode() == 200) {
                    page = 1;
                    ((IndexPresenter) presenter).rentingDetail(rentingId, page);
                }
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only reachable after tv_contact passed its null check on renting, so the listing is
        // loaded here.
        dialPhone(renting.getLink_phone() + "");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request so the next page is fetched; onError lowers it again if that
        // request fails.
        page++;
        if (presenter != null) {
            ((IndexPresenter) presenter).rentingDetail(rentingId, page);
        }
    }
}
