/*
 * Shows one article, whose id comes from the launching intent, as a comment list with a header
 * holding the title, author, HTML body in a WebView, tags, an ad and download buttons. The
 * presenter fetches pages of data. onHttpResult parses each reply, fills the header only on the
 * first success, and passes each page of comments with the adapter to CommonActions.bindListData.
 * Bottom-bar and header clicks all go through one onClick switch that starts praise, collect,
 * follow, share, pay, download and comment actions, most of which need detail loaded and some a
 * logged-in user. Page script calls back through JsBridge for image viewing and content height,
 * and a WebChromeClient hosts full-screen video in fl_video.
 */
package com.rennonix.lawen.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.tauth.Tencent;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.http.HttpSubscriber;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.editor.common.HtmlEditorUtils;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.receiver.DownLoadReceiver;
import com.rennonix.lawen.ui.adapter.CommentAdapter;
import com.rennonix.lawen.ui.adapter.TagAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.FileUtils;
import com.rennonix.lawen.utils.GlideUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.widget.InputDialog;
import com.rennonix.lawen.widget.CustomLoadMoreView;
import com.rennonix.lawen.wxapi.ShareListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * Acts as the load-more listener of the comment adapter, the view the presenter reports results
 * to, and the send listener of the comment input dialog.
 */
public class NewsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener {
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.fl_video)
    FrameLayout videoLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFL_hongbao)
    FrameLayout mFL_hongbao;
    @BindView(R.id.iv_red_bag)
    ImageView iv_red_bag;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    /**
     * Read from the intent extra "id" in initRecycler, 0 when absent, and sent with every list,
     * praise, collect, follow-free pay, comment and download-report request.
     */
    private int newsId;
    /**
     * Null until the first successful reply, so most click cases return early while it is null;
     * replaced by each later successful reply.
     */
    private DetailInfo detail;
    /**
     * Parsed from adv_data on each successful reply and may be null, in which case the ad block
     * stays hidden and its clicks return early.
     */
    private HomeBean adv;//相应广告

    /**
     * Starts at 1, is raised by onLoadMoreRequested and is reset to 1 after a comment is posted,
     * so the next reply reloads from the first page.
     */
    private int page = 1;
    /**
     * Cleared after the header is filled once, so later replies only update the comment list.
     */
    private boolean firstLoad = true;
    private CommentAdapter commentAdapter;
    private InputDialog inputDialog;
    private MediaPlayer mediaPlayer;
    /**
     * Holds only the most recently registered receiver; each startDownload call overwrites it.
     */
    private DownLoadReceiver downloadReceiver;//下载广播监听

    private ImageView headImage;
    private TextView followButton;
    private TextView endFollowButton;
    private TextView titleView;
    private TextView nameView;
    private TextView signView;
    private TextView viewNumView;
    private TextView collectNumView;
    private TextView zanNumView;
    private LaWebView contentWebView;
    private FrameLayout payLayout;

    private View lineView;
    private LinearLayout advLayout;
    private CardView advCard;
    private TextView advTitle;
    private ImageView advImage;
    private TextView advPhone;
    private RecyclerView tagRecycler;
    private LinearLayout downloadLayout;//资料下载布局
    private TextView downloadMusic;//资料下载音频按钮
    private TextView downloadPdf;//资料下载pdf按钮
    private View headerView;
    private TagAdapter tagAdapter;
    /**
     * Vertical manager for the comment list; the comment button and submitAnswer use it to jump
     * between the header at position 0 and the first comment at position 1.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Handles the bottom-bar ids bound by ButterKnife and, through the listeners set in
     * createHeaderView, the header ids as well; the early returns on a null detail cover clicks
     * made before the first reply.
     */
    @OnClick({R.id.bar_back, R.id.tv_write, R.id.iv_more, R.id.mFL_comment, R.id.mFL_dianzan, R.id.mFL_collect, R.id.mFL_hongbao, R.id.mFL_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_back:
                onBackPressedSupport();
                break;
            case R.id.iv_more:
                if (detail == null) {
                    return;
                }
                // The first flag differs from the mFL_share case (true here, false there); the
                // summary is the content with HTML stripped, and the image is the first thumbnail
                // or an empty string when the list is empty.
                ShareDialogHelper.showShareDialog(context, true,newsId+"",detail.getType()+"",detail.getIs_collection(), detail.getTitle(), CommonActions.stripHtml(detail.getContent()),
                        detail.getShare_url(), detail.getThumb_nav_img().size() == 0 ? "" : detail.getThumb_nav_img().get(0));
                break;
            case R.id.mFL_share:
                if (detail == null) {
                    return;
                }
                ShareDialogHelper.showShareDialog(context, false,newsId+"",detail.getType()+"",detail.getIs_collection(), detail.getTitle(), CommonActions.stripHtml(detail.getContent()),
                        detail.getShare_url(), detail.getThumb_nav_img().size() == 0 ? "" : detail.getThumb_nav_img().get(0));
                break;
            case R.id.mFL_comment:
                //只有头部可见时滚动到评论列表，否则回到顶部
                if (layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findLastVisibleItemPosition() == 0) {
                    // Example: with only the tall header on screen both positions are 0 and the
                    // list jumps to item 1; with the header and two comments visible the last
                    // position is 2, so it returns to 0.
                    scrollToPosition(layoutManager, 1);
                } else {
                    scrollToPosition(layoutManager, 0);
                }
                break;
            case R.id.tv_write:
                // An empty DataInfo.USER_ID means nobody is logged in; the login screen opens with
                // type 1 and the input dialog is not shown.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                inputDialog.setHintText("写评论");
                inputDialog.show();
                break;
            case R.id.mFL_dianzan:
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detail == null) {
                    return;
                }
                // is_zan 2 means not yet praised, so the request is "do"; any other value sends
                // "cancel". updateZanState flips the local flag only after the server answers 200.
                CommonActions.praise(detail.getType(), newsId, detail.getIs_zan() == 2 ? "do" : "cancel", this::updateZanState);
                break;
            case R.id.mFL_collect:
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detail == null) {
                    return;
                }
                // Same rule as praise: is_collection 2 sends "do", anything else "cancel", and
                // updateCollectState flips the flag on a 200 reply.
                CommonActions.collect(detail.getType(), newsId, detail.getIs_collection() == 2 ? "do" : "cancel", this::updateCollectState);
                break;
            case R.id.iv_head:
                if (detail == null) {
                    return;
                }
                startActivity(new Intent(context, PersonalActivity.class).putExtra("user_id", detail.getUser().getId()));
                break;
            case R.id.tv_adv_phone:
                if (adv == null || TextUtils.isEmpty(adv.getLink_phone())) {
                    return;
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adv.getLink_phone())));
                break;
            case R.id.mLL_adv:
                if (adv == null) {
                    return;
                }
                // The ad click is reported to the server before the ad URL opens in
                // WebViewActivity.
                CommonActions.requestAdvCount(adv.getId());
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("webUrl", "" + adv.getUrl()).putExtra("type", 1));
                break;
            case R.id.tv_follow:
                if (detail == null) {
                    return;
                }
                // The follow and unfollow buttons swap only when the callback sees code 200.
                CommonActions.follow(context, detail.getUser().getId(), "do", this::showFollowed);
                break;
            case R.id.tv_end_follow:
                if (detail == null) {
                    return;
                }
                CommonActions.follow(context, detail.getUser().getId(), "cancel", this::showUnfollowed);
                break;
            case R.id.mFL_down://点击付费阅读view
                showPayDialog();
                break;
            case R.id.tv_download_1:
                // Each download button checks its own URL; an empty one shows a toast instead of
                // downloading, which matches the "(无)" labels set in onHttpResult.
                if (TextUtils.isEmpty(detail.getMusic())) {
                    ToastUtil.show(context, "暂无下载资源");
                    return;
                }
                startDownload(detail.getMusic(), detail.getM_title());
                break;
            case R.id.tv_download_2:
                if (TextUtils.isEmpty(detail.getPdf_file())) {
                    ToastUtil.show(context, "暂无下载资源");
                    return;
                }
                startDownload(detail.getPdf_file(), detail.getPdf_title());
                break;
            case R.id.mFL_hongbao:
                // Only explains the red bag rule; the bag is opened by a comment reply with code
                // 201 in submitAnswer, which also hides this button.
                DialogUtils.showMessageDialog(context, "", "认真填写评论超过25个字， 红包自动打开哦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Runs with the praise reply; on 200 it flips is_zan between 1 (praised, selected icon) and 2
     * (not praised, plain icon). Example: is_zan 2 sends "do", and a 200 reply sets it to 1 with
     * the selected icon.
     */
    private void updateZanState(HttpResult result) {
        if (result.getCode() == 200) {
            if (detail.getIs_zan() == 2) {
                detail.setIs_zan(1);
                iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
            } else {
                detail.setIs_zan(2);
                iv_dianzan.setImageResource(R.drawable.icon_dianzan);
            }

        }
    }

    /**
     * Same flip as updateZanState but for is_collection; a null result is ignored.
     */
    private void updateCollectState(HttpResult result) {
        if (result == null) {
            return;
        }
        if (result.getCode() == 200) {
            if (detail.getIs_collection() == 2) {
                detail.setIs_collection(1);
                iv_collect.setImageResource(R.drawable.icon_collection_sel);
            } else {
                detail.setIs_collection(2);
                iv_collect.setImageResource(R.drawable.icon_collection);
            }
        }

    }

    /**
     * Queues url with the system DownloadManager into the public Download folder, reports the
     * download, and registers a receiver for its completion; it returns silently when
     * FileUtils.exists reports the folder missing.
     */
    private void startDownload(String url, String title) {
        // Built as a string ending in a slash so that path + filePath below forms the full file
        // path handed to the receiver.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";
        if (!FileUtils.exists(path)) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Keeps the download from running while the device is roaming.
        request.setAllowedOverRoaming(false);
        //设置下载对话框的标题
        request.setTitle(title);
        //设置下载的mime类型，以免下载的文件被当成系统不能识别的类型
        request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
        // The notification stays visible while downloading and after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        //设置下载下来的文件保存的路径
        String filePath = url.substring(url.lastIndexOf("/") + 1, url.length());
        request.setDestinationUri(Uri.fromFile(new File(path, filePath)));
        //允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
        // enqueue returns the id that the receiver uses to match the completion broadcast for this
        // download.
        long downloadId = downloadManager.enqueue(request);
        ToastUtil.show(context, "开始下载");
        //上传下载信息
        reportDownload(title);
        //注册监听下载情况的广播
        downloadReceiver = new DownLoadReceiver(context, downloadManager, downloadId, path + filePath);
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Tells the server that a file with this title was downloaded for this article; the reply goes
     * to an empty onResult, so nothing changes on screen.
     */
    private void reportDownload(String name) {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().download_add(newsId, name), new HttpSubscriber() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                onResult((HttpResult) o);
            }

            protected void onResult(HttpResult result) {
            }

        });
    }

    /**
     * On 200 hides the follow button and shows the unfollow button; showUnfollowed does the
     * reverse.
     */
    private void showFollowed(HttpResult result) {
        if (result.getCode() == 200) {
            followButton.setVisibility(View.GONE);
            endFollowButton.setVisibility(View.VISIBLE);
        }
    }

    private void showUnfollowed(HttpResult result) {
        if (result.getCode() == 200) {
            followButton.setVisibility(View.VISIBLE);
            endFollowButton.setVisibility(View.GONE);
        }
    }

    /**
     * loadData, onLoadMoreRequested and submitAnswer cast presenter to AnswerListPresenter, so the
     * object returned here must be one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected AnswerListPresenter newPresenter() {
        return new AnswerListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        // Hardware acceleration is added to the window here, as a side effect of the layout
        // lookup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);    //设置渲染模式
        return R.layout.activity_ask_detail;
    }

    /**
     * Sets up the bar, the comment input dialog and the list; initRecycler also reads newsId,
     * which loadData needs.
     */
    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarTransparent(this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);
        // The dialog's image button opens the picker, whose result returns to onActivityResult
        // with request code 1.
        inputDialog.setOnImageClickListener(() -> openImagePicker());
        initRecycler();
    }

    /**
     * Starts the picker for one photo, camera allowed and videos hidden; request code 1 routes the
     * result to the upload branch of onActivityResult.
     */
    private void openImagePicker() {
        com.lcw.library.imagepicker.ImagePicker
                .getInstance()
                .showCamera(true)
                .showVideo(false)
                .setMaxCount(1)
                .setTitle(context.getResources().getString(R.string.all_image))
                .setImageLoader(new ImagePickerLoader())
                .start((Activity) context, 1);
    }

    /**
     * Requests the current page for this article; the reply arrives in onHttpResult.
     */
    @Override
    public void loadData() {
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(newsId, page);
        }
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(false);
        // Read before the adapter is built because the adapter constructor receives it.
        newsId = getIntent().getIntExtra("id", 0);
        commentAdapter = new CommentAdapter(R.layout.item_news_comment, null, newsId, context);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        //添加头部布局
        headerView = createHeaderView();
        // The header takes adapter position 0, so comments start at position 1.
        commentAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(commentAdapter);
    }


    /**
     * Finds the header views into fields and sets up the tag list; initWebView is called last
     * because it uses titleView and contentWebView found here.
     */
    private View createHeaderView() {
        View headerView = View.inflate(context, R.layout.header_news_detail, null);
        titleView = headerView.findViewById(R.id.mTitle);
        headImage = headerView.findViewById(R.id.iv_head);
        followButton = headerView.findViewById(R.id.tv_follow);
        endFollowButton = headerView.findViewById(R.id.tv_end_follow);
        nameView = headerView.findViewById(R.id.tv_name);
        signView = headerView.findViewById(R.id.tv_qianming);
        viewNumView = headerView.findViewById(R.id.tv_view_num);
        collectNumView = headerView.findViewById(R.id.tv_collect_num);
        zanNumView = headerView.findViewById(R.id.tv_zan_num);
        contentWebView = headerView.findViewById(R.id.mContentWeb);
        payLayout = headerView.findViewById(R.id.mFL_down);
        lineView = headerView.findViewById(R.id.mLine);
        advLayout = headerView.findViewById(R.id.mLL_adv);
        advCard = headerView.findViewById(R.id.mCardView);
        advTitle = headerView.findViewById(R.id.tv_adv_title);
        advImage = headerView.findViewById(R.id.iv_adv);
        advPhone = headerView.findViewById(R.id.tv_adv_phone);
        tagRecycler = headerView.findViewById(R.id.mTagRecycler);
        downloadLayout = headerView.findViewById(R.id.mLL_download);
        downloadMusic = headerView.findViewById(R.id.tv_download_1);
        downloadPdf = headerView.findViewById(R.id.tv_download_2);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setAlignItems(4);
        layoutManager.setJustifyContent(0);
        tagRecycler.setLayoutManager(layoutManager);
        tagAdapter = new TagAdapter(R.layout.item_search_tag, null, 1);
        tagRecycler.setAdapter(tagAdapter);
        // The header is inflated apart from the ButterKnife-bound layout, so its clickable views
        // are wired by hand to the shared onClick switch.
        payLayout.setOnClickListener((view) -> onClick(view));
        headImage.setOnClickListener(view -> onClick(view));
        followButton.setOnClickListener(view -> onClick(view));
        endFollowButton.setOnClickListener(view -> onClick(view));
        advLayout.setOnClickListener(view -> onClick(view));
        advPhone.setOnClickListener(view -> onClick(view));
        downloadMusic.setOnClickListener(view -> onClick(view));
        downloadPdf.setOnClickListener(view -> onClick(view));
        initWebView();
        return headerView;
    }

    /**
     * Measures the WebView at screen width, exposes JsBridge to page script under the name APP,
     * installs a chrome client for alerts and full-screen video, and applies the saved font size.
     */
    private void initWebView() {
        int h = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        contentWebView.measure(getResources().getDisplayMetrics().widthPixels, h);
        contentWebView.addJavascriptInterface(new JsBridge(), "APP");
        contentWebView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private CustomViewCallback customViewCallback;

            // Shows the alert text in an app dialog; cancelling the result lets the script
            // continue at once, and returning true stops the WebView from showing its own alert.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                Logger.d(message);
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

            // A second request while a view is already shown is refused at once through its
            // callback. Otherwise the video view goes into fl_video in front of the page and the
            // screen is forced to landscape.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                this.customView = view;
                this.customView.setVisibility(View.VISIBLE);
                this.customViewCallback = callback;
                videoLayout.addView(this.customView);
                videoLayout.setVisibility(View.VISIBLE);
                videoLayout.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // Undoes onShowCustomView: the view is removed, the field cleared so the next video
            // can show, the callback told, and portrait requested; the callback runs inside a try
            // so an exception there does not stop the return to portrait.
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView == null)
                    return;
                customView.setVisibility(View.GONE);
                videoLayout.removeView(customView);
                customView = null;
                videoLayout.setVisibility(View.GONE);
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // font_size defaults to 1; 0, 1 and 2 give title sizes 16, 18 and 20 and text zoom 90, 100
        // and 110 percent, and any other value leaves both untouched.
        int value = (Integer) PrefsHelper.getInstance().getValue("font_size", 1);
        switch (value) {
            case 0:
                titleView.setTextSize(16);
                contentWebView.getSettings().setTextZoom(90);
                break;
            case 1:
                titleView.setTextSize(18);
                contentWebView.getSettings().setTextZoom(100);
                break;
            case 2:
                titleView.setTextSize(20);
                contentWebView.getSettings().setTextZoom(110);
                break;
        }
    }

    /**
     * When an orientation change reaches this method, landscape switches to full screen and
     * portrait switches back, pairing with the orientation requests in the chrome client.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The media player is released, and the web view is destroyed and its field cleared.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        contentWebView.destroy();
        contentWebView = null;
    }

    /**
     * Its annotated methods are called from page script as APP methods on a WebView background
     * thread, so each UI change is posted to the main thread.
     */
    public class JsBridge {
        /**
         * Hands the collected URL list to ImageLookActivity and opens it at the index of url;
         * indexOf gives -1 when url was never reported through getImgArray.
         */
        @JavascriptInterface
        public void openImage(String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLookActivity.Companion.setImageList(imageUrls);
                    context.startActivity(new Intent(context, ImageLookActivity.class).putExtra("position", imageUrls.indexOf(url)));
                }
            });
        }

        /**
         * Filled by getImgArray and read by openImage; entries are only ever appended.
         */
        private List<String> imageUrls = new ArrayList<>();

        /**
         * Splits the script's string on semicolons and appends each part in order; for
         * "a.jpg;b.jpg" the list gains a.jpg then b.jpg.
         */
        @JavascriptInterface
        public void getImgArray(String str) {
            for (String url : str.split(";")) {
                imageUrls.add(url);
            }
        }

        /**
         * The page reports its content height in CSS pixels; after 100 ms it becomes the WebView
         * height in device pixels by multiplying by the display density, so 1200 at density 3.0
         * gives 3600 px.
         */
        @JavascriptInterface
        public void getHeight(final float height) {
            Logger.d(height);
            contentWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentWebView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                    contentWebView.setLayoutParams(layoutParams);
                }
            }, 100);

        }
    }

    @Override
    public void onError() {
    }

    /**
     * Non-200 replies are ignored. On 200 the data holds info (the article), adv_data (the ad) and
     * list (one page of comments); detail and adv are replaced each time, but the header is filled
     * only while firstLoad is true.
     */
    @Override
    public void onHttpResult(HttpResult result) {
        if (result.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(result.getData());
            detail = JSON.parseObject(jsonObject.getString("info"), DetailInfo.class);
            adv = JSON.parseObject(jsonObject.getString("adv_data"), HomeBean.class);//广告
            if (firstLoad) {
                ImageLoader.loadImageOrDefault(context, detail.getUser().getHead_img(), headImage);
                titleView.setText(detail.getTitle());
                nameView.setText(detail.getUser().getNickname());
                signView.setText(detail.getCreate_time());
                viewNumView.setText("阅读量" + detail.getView_num());
                collectNumView.setText(detail.getCollestion_num() + "收藏");
                zanNumView.setText(detail.getZan_num() + "点赞");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentWebView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Example: is_pay_read 1 with is_pay 2 shows the paywall and clips the body;
                // is_pay_read 1 with is_pay 1 takes the free branch, where type 9 shows the
                // download buttons.
                if (detail.getIs_pay_read() == 1 && detail.getIs_pay() == 2) {//需要支付
                    payLayout.setVisibility(View.VISIBLE);
                    //未支付时只显示固定高度的内容
                    layoutParams.height = AppUtils.dpToPx(activity, 100);
                } else {//免费阅读页面
                    if (detail.getType() == 9) {//资料下载可用
                        downloadLayout.setVisibility(View.VISIBLE);
                    }
                }
                // have_red_bag 1 with is_open_red_bag 2 shows the animated red bag button.
                if (detail.getHave_red_bag() == 1 && detail.getIs_open_red_bag() == 2) {//有红包，未打开
                    mFL_hongbao.setVisibility(View.VISIBLE);
                    GlideUtils.with(context).asGif().load(R.drawable.icon_open_redbag).into(iv_red_bag);
                }
                // The params go on before loading so the WebView starts at the paywall height or
                // wrap_content; JsBridge.getHeight may later replace it with the height the page
                // reports.
                contentWebView.setLayoutParams(layoutParams);
                contentWebView.loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(detail.getContent())), "text/html", "UTF-8", null);
                // From here on, later pages and reloads after a comment leave the header and
                // WebView as they are.
                firstLoad = false;
                // The ad appears only when is_pay_read is 2 and adv_data parsed to an object, so a
                // paid article never shows it.
                if (detail.getIs_pay_read() == 2 && adv != null) {//不需要支付时，填充广告
                    lineView.setVisibility(View.VISIBLE);
                    advLayout.setVisibility(View.VISIBLE);
                    //图片大小处理
                    int width = context.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(context, 28);
                    width = width / 2;
                    // Card height is half the screen width less AppUtils.dpToPx(context, 28); on a
                    // 1080 px screen where that gives 84 px, the height is (1080 - 84) / 2 = 498
                    // px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width);
                    params.topMargin = AppUtils.dpToPx(context, 8);
                    params.bottomMargin = AppUtils.dpToPx(context, 10);
                    advCard.setLayoutParams(params);
                    advTitle.setText(adv.getTitle() + "");
                    ImageLoader.loadImage(context, adv.getNav_img().size() == 0 ? "" : adv.getNav_img().get(0), advImage);
                    if (TextUtils.isEmpty(adv.getLink_phone())) {//没有联系电话
                        advPhone.setVisibility(View.GONE);
                    }
                }
                tagAdapter.setNewData(detail.getLabel());

                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showContent();
                }
                //设置评论数量
                if (detail.getAnswer_num() > 0) {
                    tv_comment_num.setVisibility(View.VISIBLE);
                    tv_comment_num.setText("" + AppUtils.formatCount(detail.getAnswer_num()));
                }
                //是否关注
                if (detail.getUser().getIs_follow() == 1) {
                    // is_follow 1 shows the unfollow button; any other value shows the follow
                    // button.
                    followButton.setVisibility(View.GONE);
                    endFollowButton.setVisibility(View.VISIBLE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    endFollowButton.setVisibility(View.GONE);
                }
                //是否收藏
                if (detail.getIs_collection() == 1) {
                    iv_collect.setImageResource(R.drawable.icon_collection_sel);
                }
                //是否点赞
                if (detail.getIs_zan() == 1) {
                    iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
                }
                //资料下载设置
                if (TextUtils.isEmpty(detail.getMusic())) {
                    // Each label shows its file title, or "(无)" when the URL is empty, matching
                    // the empty checks in onClick.
                    downloadMusic.setText("音频下载（无）");
                } else {
                    downloadMusic.setText("音频下载（" + detail.getM_title() + "）");
                }
                if (TextUtils.isEmpty(detail.getPdf_file())) {
                    downloadPdf.setText("PDF下载（无）");
                } else {
                    downloadPdf.setText("PDF下载（" + detail.getPdf_title() + "）");
                }
            }
            //填充列表数据
            List<CommentData> list = JSON.parseArray(jsonObject.getString("list"), CommentData.class);
            // Comments are parsed and bound on every successful reply, the first one included, and
            // bindListData receives the current page with the list.
            CommonActions.bindListData(context, page, list, commentAdapter, getResources().getString(R.string.comment_no_data));
        }
    }

    /**
     * page is raised before the request, so the reply for page 2, 3 and so on reaches onHttpResult
     * with the matching page value.
     */
    @Override
    public void onLoadMoreRequested() {
        page++;
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(newsId, page);
        }
    }

    /**
     * Puts detail's price into the confirm message; the button choice goes to PayClickListener.
     */
    private void showPayDialog() {
        DialogUtils.showConfirmDialog(context, "", "本内容为付费阅读，需要" + detail.getPrice() + "辣椒，是否继续?", new NewsActivity.PayClickListener());
    }

    /**
     * Every button dismisses the dialog; only the positive one goes on, and then only for a
     * logged-in user, to payToRead with this article's price.
     */
    private class PayClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE) {
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                CommonActions.payToRead(newsId, detail.getPrice(), this::onPayResult);
            }
        }

        /**
         * The result message is always toasted. On success the paywall is lifted locally: is_pay
         * becomes 1, the full height is restored and the content is loaded again. While is_pay is
         * 1, onBackPressedSupport warns before leaving.
         */
        private void onPayResult(HttpResult result) {
            ToastUtil.show(context, result.getMsg());
            if (result.getCode() == 200) {//支付成功
                detail.setIs_pay(1);
                payLayout.setVisibility(View.GONE);
                if (detail.getType() == 9) {
                    downloadLayout.setVisibility(View.VISIBLE);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentWebView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentWebView.setLayoutParams(layoutParams);
                contentWebView.loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(detail.getContent())), "text/html", "UTF-8", null);
            } else if (result.getCode() == 201) {//跳转钱包中心
                startActivity(new Intent(context, MyWalletActivity.class));
            }
        }
    }

    /**
     * Puts position at the top with no offset, then turns on stack-from-end in the manager, which
     * stays set for later layouts of the list.
     */
    public void scrollToPosition(LinearLayoutManager mLinearLayoutManager, int position) {
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
        mLinearLayoutManager.setStackFromEnd(true);
    }

    /**
     * Every result is first passed to the Tencent SDK for share callbacks; request 10100 with any
     * of the three listed result codes also goes to handleResultData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, new ShareListener());
            }
        }

        // Request 1 is the picker started in openImagePicker; its max count of 1 means only the
        // first selected path is uploaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("selectItems");
            uploadImage(imagePaths.get(0));
        }
    }

    /**
     * Uploads the picked file; on 200 the returned url1 and url2 go to the input dialog with the
     * local path, a non-200 reply is ignored, and a request error shows a toast.
     */
    private void uploadImage(String imagePath) {
        HttpManager.getInstance().subscribe(new ImageModel().getImage(imagePath), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                onResult((HttpResult) o);
            }

            protected void onResult(HttpResult result) {
                if (result.getCode() != 200) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(result.getData());
                inputDialog.setImageUrls(imagePath, jsonObject.getString("url1"), jsonObject.getString("url2"));
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "图片上传出错");
            }
        });
    }

    @Override
    public void onCommentSubmitted(String text) {//评论请求
        submitAnswer(text);
    }

    /**
     * Posts a top-level comment (pid 0) on this article; the image fields are added only when the
     * dialog holds a non-empty navImgUrl.
     */
    private void submitAnswer(String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("lawen_base_id", newsId);
        params.put("pid", 0);
        params.put("content", text);
        if (!TextUtils.isEmpty(inputDialog.navImgUrl)) {
            params.put("nav_img", inputDialog.navImgUrl);
            params.put("thumb_nav_img", inputDialog.thumbNavImgUrl);
        }
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(params), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                onResult((HttpResult) o);
            }

            protected void onResult(HttpResult result) {
                // Codes 200 and 201 both reload comments from page 1 and scroll to the first
                // comment; 201 also hides the red bag button and shows the server message in the
                // red bag dialog, and any other code toasts the message.
                if (result.getCode() == 200) {
                    page = 1;
                    if (presenter != null) {
                        ((AnswerListPresenter) presenter).getData(newsId, page);
                    }
                    scrollToPosition(layoutManager, 1);
                } else if (result.getCode() == 201) {//评论领取红包
                    page = 1;
                    if (presenter != null) {
                        ((AnswerListPresenter) presenter).getData(newsId, page);
                    }
                    scrollToPosition(layoutManager, 1);
                    mFL_hongbao.setVisibility(View.GONE);//隐藏view
                    showRedBagDialog(result.getMsg());
                } else {
                    ToastUtil.show(context, result.getMsg());
                }
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "发送失败");
            }
        });
    }

    /**
     * A paid article asks for confirmation before leaving; otherwise the base back handling runs.
     */
    @Override
    public void onBackPressedSupport() {
        if (detail != null && detail.getIs_pay() == 1) {
            DialogUtils.showConfirmDialog(context, "", "再次阅读时需再次付费，您确认要离开此页面？", "离开", "继续阅读",
                    (dialog, which) -> onDialogButton(dialog, which));
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Only the negative button finishes the activity; any other button just closes the dialog and
     * the user stays on the page.
     */
    private void onDialogButton(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
    }

    private void showRedBagDialog(String msg) {
        // Fills the custom red bag layout with msg and shows it through DialogUtils before the
        // sound starts.
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        DialogUtils.showCustomDialog(alertDialog, view);
        // Kept in a field so onDestroy can release it. Each red bag dialog creates a new player
        // and releases the one before.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context, R.raw.red_sound);
        mediaPlayer.start();
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }
}
