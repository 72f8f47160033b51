/*
 * Shows a detail screen for one post that has a time span, an address and a sign-up list: header,
 * organiser and HTML body come from the first detail response, then a paged list of consult
 * messages grows on load-more. IndexPresenter.zhaojiDetail(zhaojiId, page) is the one fetch, and
 * its answer arrives in onHttpResult. The shared page field decides which page is asked for, and
 * it is reset to 1 after a successful sign-up or message so the list reloads from the start.
 * replyId, set just before the input dialog opens, tells submitAnswer whether the text is a new
 * message (0) or the organiser's answer to one consult. A JavaScript bridge lets the loaded page
 * report its height and image URLs and open an image viewer.
 */
package com.rennonix.lawen.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.tauth.Tencent;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.ConsultBean;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.bean.UserBean;
import com.rennonix.lawen.bean.ZhaojiBean;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.editor.common.HtmlEditorUtils;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.presenter.IndexPresenter;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.widget.InputDialog;
import com.rennonix.lawen.wxapi.ShareListener;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's result view (onHttpResult/onError), the consult list's load-more
 * listener, the input dialog's send listener and the CALL_PHONE permission callback, so all these
 * flows meet in the shared fields below.
 */
public class ZhaojiDetailActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.tv_end_follow)
    TextView tv_end_follow;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_qianming)
    TextView tv_qianming;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.mWebView)
    LaWebView mWebView;
    @BindView(R.id.tv_join_num)
    TextView tv_join_num;
    @BindView(R.id.tv_contact)
    TextView tv_contact;

    @BindView(R.id.head_recycler)
    RecyclerView head_recycler;
    @BindView(R.id.mConsultRecycler)
    RecyclerView mConsultRecycler;

    private HeadAdapter headAdapter;
    private ConsultAdapter consultAdapter;
    /**
     * Created once in initViews; the comment button and each consult's answer button reuse it
     * after setting replyId and the hint.
     */
    private InputDialog inputDialog;
    /**
     * URLs reported by the page through getImgArray; openImage hands this list to the viewer and
     * looks up the tapped URL's index in it.
     */
    private List<String> imageUrls = new ArrayList<>();
    private int zhaojiId;
    /**
     * Set from the first response; ConsultAdapter compares it as a string with DataInfo.USER_ID to
     * decide who sees the answer button.
     */
    private int posterId;//发起者id
    /**
     * Sent as pid by submitAnswer; it must be set before inputDialog.show() because
     * onCommentSubmitted reads it only when the text is sent.
     */
    private int replyId;//被回答的咨询id，0为新留言
    /**
     * Null until the first 200 response, so the click handlers that read it return early before
     * then; every later response replaces it.
     */
    private ZhaojiBean zhaojiBean;

    /**
     * Page of consults last requested, starting at 1; load-more raises it, onError steps it back,
     * and a successful join or message resets it to 1.
     */
    private int page = 1;
    private boolean firstLoad = true;//第一次加载，赋值基本信息

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createIndexPresenter();
    }

    /**
     * One handler for eight ids; the ones that need the loaded detail return early while
     * zhaojiBean is still null.
     */
    @OnClick({R.id.iv_back, R.id.tv_join, R.id.tv_comment, R.id.tv_contact, R.id.mFL_head, R.id.tv_follow, R.id.tv_end_follow, R.id.iv_share})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mFL_head:
                if (zhaojiBean == null) return;
                startActivity(new Intent(context, PersonalActivity.class).putExtra("user_id", zhaojiBean.getUser().getId()));
                break;
            case R.id.tv_join:
                showJoinDialog();
                break;
            case R.id.tv_comment:
                // An empty DataInfo.USER_ID means nobody is logged in, so the login screen opens
                // with type 1 instead of the input dialog.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                } else {
                    // 0 marks a new top-level message rather than a reply to a consult.
                    replyId = 0;
                    inputDialog.setHintText("写留言");
                    inputDialog.show();
                }
                break;
            case R.id.tv_contact:
                if (zhaojiBean == null) return;
                // Request code 1001; when the permission is granted, onPermissionsGranted dials
                // the post's link phone.
                EasyPermissions.requestPermissions(new PermissionRequest.Builder(ZhaojiDetailActivity.this, 1001, Manifest.permission.CALL_PHONE).setRationale(R.string.camera_and_location_rationale).build());
                break;
            case R.id.tv_follow:
                if (zhaojiBean == null) return;
                // Both follow actions act on the organiser's user id and swap the two buttons only
                // when the callback reports code 200.
                CommonActions.follow(context, zhaojiBean.getUser().getId(), "do", result -> onFollowSuccess(result));
                break;
            case R.id.tv_end_follow:
                if (zhaojiBean == null) return;
                CommonActions.follow(context, zhaojiBean.getUser().getId(), "cancel", result -> onUnfollowSuccess(result));
                break;
            case R.id.iv_share:
                if (zhaojiBean == null) return;
                // The thumbnail is the first entry of thumb_nav_img, or an empty string when that
                // list is empty; the content is passed with its HTML stripped.
                ShareDialogHelper.showShareDialog(context, true, zhaojiBean.getId() + "", zhaojiBean.getType() + "", zhaojiBean.getIs_collection(), zhaojiBean.getTitle(), CommonActions.stripHtml(zhaojiBean.getContent()), zhaojiBean.getShare_url(), zhaojiBean.getThumb_nav_img().size() == 0 ? "" : zhaojiBean.getThumb_nav_img().get(0));
                break;
        }
    }

    /**
     * Any code other than 200 leaves both buttons as they were.
     */
    private void onFollowSuccess(HttpResult result) {
        if (result.getCode() == 200) {
            tv_follow.setVisibility(View.GONE);
            tv_end_follow.setVisibility(View.VISIBLE);
        }
    }

    private void onUnfollowSuccess(HttpResult result) {
        if (result.getCode() == 200) {
            tv_follow.setVisibility(View.VISIBLE);
            tv_end_follow.setVisibility(View.GONE);
        }
    }

    protected IndexPresenter createIndexPresenter() {
        return new IndexPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhaoji_detail;
    }

    /**
     * The status bar takes the line colour with light mode set; the bar shows the title image, not
     * the text title.
     */
    @Override
    public void initViews(View views, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);

        // initRecyclers also sets up the web view through initWebView.
        initRecyclers();
    }

    private void initRecyclers() {
        head_recycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        headAdapter = new HeadAdapter(R.layout.item_zhaoji_head, null);
        head_recycler.setAdapter(headAdapter);

        mConsultRecycler.setLayoutManager(new LinearLayoutManager(context));
        consultAdapter = new ConsultAdapter(R.layout.item_consult, null);
        mConsultRecycler.setAdapter(consultAdapter);
        // Load-more requests from the consult list call onLoadMoreRequested.
        consultAdapter.setOnLoadMoreListener(this, mConsultRecycler);
        initWebView();
    }

    @Override
    public void loadData() {
        // With no "id" extra, 0 is used and requested as is.
        zhaojiId = getIntent().getIntExtra("id", 0);
        if (presenter != null) {
            ((IndexPresenter) presenter).zhaojiDetail(zhaojiId, page);
        }
    }

    private void initWebView() {
        // This spec is passed as the height argument. (1 << 29) - 1 = 536,870,911,
        // which fits the MeasureSpec size bits. The first argument is a raw pixel count, so its
        // mode bits are zero and it reads as UNSPECIFIED with the screen width as its size.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        mWebView.measure(getResources().getDisplayMetrics().widthPixels, heightMeasureSpec);
        // Page script reaches the JsBridge methods as window.APP.
        mWebView.addJavascriptInterface(new JsBridge(), "APP");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Logger.log(message);
                DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        // A stored font_size of 0, 1 or 2 (1 when unset) picks title size 16/18/20 sp and text
        // zoom 90/100/110%; any other value leaves both unchanged.
        switch ((Integer) PrefsHelper.getInstance().getValue("font_size", 1)) {
            case 0:
                tv_title.setTextSize(16);
                mWebView.getSettings().setTextZoom(90);
                break;
            case 1:
                tv_title.setTextSize(18);
                mWebView.getSettings().setTextZoom(100);
                break;
            case 2:
                tv_title.setTextSize(20);
                mWebView.getSettings().setTextZoom(110);
                break;
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {
        // Responses with any other code change nothing here.
        if (result.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(result.getData());
            // "info" holds the detail and "list" holds the consult rows of the requested page.
            zhaojiBean = JSON.parseObject(jsonObject.getString("info"), ZhaojiBean.class);
            // Header fields, the HTML body, follow state and joined users are filled only once;
            // later responses (load-more, or the reload after a join or message) still replace
            // zhaojiBean and feed the list.
            if (firstLoad) {
                tv_title.setText(zhaojiBean.getTitle());
                posterId = zhaojiBean.getUser().getId();

                ImageLoader.loadImageOrDefault(context, zhaojiBean.getUser().getHead_img(), iv_head);
                tv_name.setText(zhaojiBean.getUser().getNickname());
                // tv_qianming shows the creation time.
                tv_qianming.setText(zhaojiBean.getCreate_time() + "");
                tv_title.setText(zhaojiBean.getTitle());
                // For example, start "9:00" and end "17:00" show as "9:00~17:00"; the address
                // joins province, city and address with no separator.
                tv_duration.setText(zhaojiBean.getStart_time() + "~" + zhaojiBean.getEnd_time());
                tv_address.setText(zhaojiBean.getProvince() + zhaojiBean.getCity() + zhaojiBean.getAddress());
                // HtmlEditorUtils prepares the content and wraps it into a full HTML page, which
                // is loaded with a null base URL.
                mWebView.loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(zhaojiBean.getContent())), "text/html", "UTF-8", null);

                tv_join_num.setText("已有" + zhaojiBean.getJoin_num() + "人报名");
                // The contact button hides when there is no link phone, and nothing here shows it
                // again.
                if (TextUtils.isEmpty(zhaojiBean.getLink_phone())) {
                    tv_contact.setVisibility(View.GONE);
                }
                // With zero sign-ups, both the count text and the avatar row are hidden.
                if (zhaojiBean.getJoin_num() == 0) {
                    tv_join_num.setVisibility(View.GONE);
                    head_recycler.setVisibility(View.GONE);
                }
                // is_follow 1 shows the unfollow button; any other value shows follow.
                if (zhaojiBean.getUser().getIs_follow() == 1) {
                    tv_follow.setVisibility(View.GONE);
                    tv_end_follow.setVisibility(View.VISIBLE);
                } else {
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_end_follow.setVisibility(View.GONE);
                }

                headAdapter.setNewData(zhaojiBean.getJoin_user());
                firstLoad = false;
            }
            List<ConsultBean> consults = JSON.parseArray(jsonObject.getString("list"), ConsultBean.class);
            // The page number, rows and empty-list text go to CommonActions.bindListData, which
            // fills consultAdapter.
            CommonActions.bindListData(context, page, consults, consultAdapter, "暂无咨询");
        }
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void dialPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(intent);
    }

    /**
     * Opens a centred sign-up form that stays open until all three fields are non-empty when
     * submit is tapped.
     */
    private void showJoinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_center);
        View view = getLayoutInflater().inflate(R.layout.dialog_pinwan_join, null);
        AlertDialog dialog = builder.create();
        DialogUtils.showCustomDialog(dialog, view, Gravity.CENTER);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM, which keeps the soft keyboard away from the
        // EditText fields; clearing it lets typing work.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        EditText nameEdit = view.findViewById(R.id.et_name);
        EditText phoneEdit = view.findViewById(R.id.et_phone);
        EditText numEdit = view.findViewById(R.id.et_num);

        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in the order name, phone, count; the first empty one shows a
                // toast and returns without closing the dialog.
                if (TextUtils.isEmpty(nameEdit.getText())) {
                    ToastUtil.show(context, "请输入联系人");
                    return;
                }
                if (TextUtils.isEmpty(phoneEdit.getText())) {
                    ToastUtil.show(context, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(numEdit.getText())) {
                    ToastUtil.show(context, "请输入人数");
                    return;
                }
                // The dialog closes right after the request starts, before its result is known.
                submitJoin(nameEdit.getText().toString(), phoneEdit.getText().toString(), numEdit.getText().toString());
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the post id with contact name, phone and headcount; the count goes as the entered
     * text, not as a number.
     */
    private void submitJoin(String name, String phone, String num) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", zhaojiId);
        map.put("link_name", name);
        map.put("link_phone", phone);
        map.put("join_num", num);
        HttpManager.getInstance().subscribe(
                CommonModel.getCommonModel().pinwanJoin(map), new HttpObserver(false) {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((HttpResult) o);
                    }

                    @Override
                    protected void _onError() {
                    }

                    // The server message is shown for any code; on 200, page resets to 1 and the
                    // detail is fetched again, which reloads the consult list from its first page.
                    protected void handleResult(HttpResult result) {
                        ToastUtil.show(context, result.getMsg());
                        if (result.getCode() == 200) {
                            page = 1;
                            ((IndexPresenter) presenter).zhaojiDetail(zhaojiId, page);
                        }
                    }
                });
    }

    /**
     * Dials zhaojiBean's link phone; the request is made only from tv_contact, after zhaojiBean is
     * set.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        dialPhone(zhaojiBean.getLink_phone());
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Methods here are called from the web page's script off the UI thread, so each one that
     * touches views moves that work onto it.
     */
    public class JsBridge {
        @JavascriptInterface
        public void openImage(final String img) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLookActivity.Companion.setImageList(imageUrls);
                    // The index is -1 when img is not among imageUrls.
                    context.startActivity(new Intent(context, ImageLookActivity.class).putExtra("position", imageUrls.indexOf(img)));
                }
            });
        }

        @JavascriptInterface
        public void getHeight(final float height) {
            Logger.log(height);
            // Waits 100 ms on the UI thread before resizing; the parent must use
            // FrameLayout.LayoutParams or the cast fails.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The reported height is in CSS pixels and is scaled by screen density, e.g.
                    // 600 at density 3.0 gives 1800 px.
                    layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                    mWebView.setLayoutParams(layoutParams);
                }
            }, 100);
        }

        @JavascriptInterface
        public void getImgArray(String img) {
            // For example, "a.jpg;b.jpg" adds two entries, appended after whatever the list
            // already holds.
            String[] split = img.split(";");
            for (String url : split) {
                imageUrls.add(url);
            }
        }
    }

    @Override
    public void onCommentSubmitted(String s) {
        submitAnswer(s);
    }

    private void submitAnswer(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("lawen_base_id", zhaojiId);
        // pid is replyId: 0 for a new message, otherwise the id of the consult being answered.
        params.put("pid", replyId);
        params.put("content", content);
        HttpManager.getInstance().subscribe(
                CommonModel.getCommonModel().addAnswer(params), new HttpObserver(false) {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                    }

                    @Override
                    protected void _onNext(Object o) {
                        handleResult((HttpResult) o);
                    }

                    @Override
                    protected void _onError() {
                    }

                    // On 200, the list reloads from page 1 without a toast; for any other code,
                    // the server message is shown.
                    protected void handleResult(HttpResult result) {
                        if (result.getCode() == 200) {
                            page = 1;
                            if (presenter != null) {
                                ((IndexPresenter) presenter).zhaojiDetail(zhaojiId, page);
                            }
                        } else {
                            ToastUtil.show(context, result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Page is raised before the request so onError knows which page failed, e.g. 2 becomes 3,
        // and a failure sets it back to 2.
        page++;
        if (presenter != null) {
            ((IndexPresenter) presenter).zhaojiDetail(zhaojiId, page);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        // Tencent result data is always passed on, and is handled again only for request code
        // 10100 with one of the three listed result codes.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareListener());
            }
        }
    }

    /**
     * Each row shows "nickname：content" and, once answered, the organiser's reply.
     */
    private class ConsultAdapter extends BaseQuickAdapter<ConsultBean, BaseViewHolder> {

        public ConsultAdapter(int layoutResId, @Nullable List<ConsultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, final ConsultBean bean) {
            helper.setText(R.id.tv_ask, bean.getUser().getNickname() + "：" + bean.getContent());
            // setGone(id, true) shows a view and false hides it; the answer button shows only when
            // the logged-in user id equals posterId as a string, e.g. USER_ID "42" and posterId
            // 42.
            if (DataInfo.USER_ID.equals(posterId + "")) {
                helper.setGone(R.id.btn_answer, true);
            } else {
                helper.setGone(R.id.btn_answer, false);
            }

            // The reply text is hidden first because rows are recycled; a non-empty reply then
            // hides the answer button for everyone and shows the reply.
            helper.setGone(R.id.tv_answer, false);
            if (!TextUtils.isEmpty(bean.getReply())) {
                helper.setGone(R.id.btn_answer, false);
                helper.setGone(R.id.tv_answer, true);
                helper.setText(R.id.tv_answer, "发起者回答：" + bean.getReply());
            }

            // The listener is set on every bind so a recycled row answers for its current bean.
            helper.setOnClickListener(R.id.btn_answer, view -> onAnswerClicked(bean, view));
        }

        private void onAnswerClicked(ConsultBean bean, View view) {
            // The consult's id becomes pid for the next submitAnswer.
            replyId = bean.getId();
            inputDialog.setHintText("发起者回答");
            inputDialog.show();
        }
    }

    /**
     * Horizontal row of joined users' avatars, fed once from join_user.
     */
    private class HeadAdapter extends BaseQuickAdapter<UserBean, BaseViewHolder> {

        public HeadAdapter(int layoutResId, @Nullable List<UserBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, UserBean bean) {
            ImageLoader.loadImageOrDefault(mContext, bean.getHead_img(), helper.getView(R.id.iv_head));
        }
    }
}
