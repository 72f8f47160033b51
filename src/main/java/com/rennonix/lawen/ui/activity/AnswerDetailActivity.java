/*
 * Shows one answer with its comments. The answer header (author, counts, follow buttons, HTML body
 * in a WebView and an optional video) is the RecyclerView's header view, and pages of comments
 * follow it. loadData and onLoadMoreRequested ask AnswerListPresenter for answerDetail(answerId,
 * pageNum). Each successful reply arrives in onHttpResult, which stores detailInfo, fills the
 * header on the first load only, refreshes the follow, collect and like state, and binds the
 * comment page. pageNum is shared: load-more raises it, onError lowers it again, and a posted
 * comment resets it to 1. Actions that need the answer return early while detailInfo is null.
 */
package com.rennonix.lawen.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePicker;
import com.tencent.tauth.Tencent;
import com.rennonix.lawen.R;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.editor.common.HtmlEditorUtils;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.model.ImageModel;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.ui.adapter.CommentAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.GlideUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.CustomLoadMoreView;
import com.rennonix.lawen.widget.InputDialog;
import com.rennonix.lawen.widget.JZMediaIjk;
import com.rennonix.lawen.widget.JzvdStdList;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.wxapi.ShareListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for child attach and detach so a video can be released when the header scrolls away. It
 * also takes load-more requests from the adapter, receives presenter replies as HttpResultView,
 * and receives typed comments from InputDialog through onCommentSubmitted.
 */
public class AnswerDetailActivity extends BaseActivity implements RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private CommentAdapter commentAdapter;
    /**
     * Kept so the scroll listener, the comment button and a posted comment can read the first
     * visible position and jump between the header (position 0) and the first comment (position
     * 1).
     */
    private LinearLayoutManager layoutManager;

    private int position = -1;
    /**
     * 1-based comment page last requested. It changes before the request goes out, so onHttpResult
     * and onError both see the page that was asked for.
     */
    private int pageNum = 1;
    private InputDialog inputDialog;
    private int answerId;
    /**
     * Null until the first successful onHttpResult, then replaced by every later reply; the click
     * and submit paths return early while it is null.
     */
    private DetailInfo detailInfo;
    /**
     * True until the first successful reply has filled the header. Later pages and refreshes
     * therefore leave the author, counts, WebView body and video card as they were.
     */
    private boolean firstLoad = true;
    /**
     * Filled by the page script through getImgArray and handed to ImageLookActivity by openImage.
     */
    private List<String> imageUrls = new ArrayList<>();

    private View headerView;
    private ImageView headImage;
    private TextView nameView;
    private TextView signatureView;
    private TextView viewNumView;
    private TextView collectNumView;
    private TextView zanNumView;
    private LaWebView contentWebView;
    private TextView followButton;
    private TextView unfollowButton;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_answer_num)
    TextView tv_answer_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_write)
    TextView tv_write;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @BindView(R.id.mFL_hongbao)
    FrameLayout mFL_hongbao;
    @BindView(R.id.iv_red_bag)
    ImageView iv_red_bag;

    /**
     * videoCard shows the cover image; playVideo puts a new player inside videoFrame when the card
     * is tapped.
     */
    private CardView videoCard;
    private ImageView videoCover;
    private FrameLayout videoFrame;
    private MediaPlayer redPacketPlayer;

    /////////////////////////////////////////////////////////////////////////////
    //
    // 视频全屏播放控件
    //
    /////////////////////////////////////////////////////////////////////////////

    @BindView(R.id.fl_video)
    FrameLayout videoLayout;

    /**
     * Starts from the isComment extra; afterwards the scroll listener sets it to true while the
     * first visible item is past the header.
     */
    private boolean showComment = false;

    /**
     * 评论成功
     */
    public static String commentSuccessAction = "comment_success";

    @Override
    protected BasePresenter createPresenter() {
        return createAnswerListPresenter();
    }

    /**
     * Protected so a subclass can supply its own AnswerListPresenter; loadData,
     * onLoadMoreRequested and submitComment cast presenter to this type.
     */
    protected AnswerListPresenter createAnswerListPresenter() {
        return new AnswerListPresenter(this);
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.iv_title)
    ImageView iv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_answer_detail;
    }

    @Override
    public void initViews(View contentView, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        tv_write.setText("写评论...");
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);
        // The image button opens the picker, whose result comes back in onActivityResult with
        // request code 1.
        inputDialog.setOnImageClickListener(() -> openImagePicker());
        position = getIntent().getIntExtra("position", 0);
        // Order matters: initRecyclerView creates commentAdapter and reads answerId, the header is
        // added to that adapter, and initWebView uses contentWebView, which exists only after
        // createHeaderView.
        initRecyclerView();
        headerView = createHeaderView();
        commentAdapter.addHeaderView(headerView);
        initWebView();
    }

    /**
     * At most one image, camera allowed, no videos; request code 1 is the one onActivityResult
     * checks before uploading.
     */
    private void openImagePicker() {
        ImagePicker.getInstance()
                .showCamera(true)
                .showVideo(false)
                .setMaxCount(1)
                .setTitle(context.getResources().getString(R.string.all_image))
                .setImageLoader(new ImagePickerLoader())
                .start((Activity) context, 1);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(false);
        showComment = getIntent().getBooleanExtra("isComment", false);
        // Read before the adapter, which keeps it for replies. With no "id" extra, answerId is 0.
        answerId = getIntent().getIntExtra("id", 0);
        commentAdapter = new CommentAdapter(R.layout.item_news_comment, null, answerId, context);
        commentAdapter.setPreLoadNumber(10);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Load-more calls onLoadMoreRequested on this activity, which raises pageNum and requests
        // the next page.
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(commentAdapter);
        // Detach events drive onChildViewDetachedFromWindow, which can release the playing video
        // when the header leaves the screen.
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header, so a first visible position of 1 or more means
                // comments reach the top of the list.
                if (layoutManager.findFirstVisibleItemPosition()>=1){
                    showComment = true;
                }else{
                    showComment = false;
                }
            }
        });
        // Opened with isComment true: jump straight to the first comment below the header.
        if (showComment){
            layoutManager.scrollToPositionWithOffset(1, 0);
            layoutManager.setStackFromEnd(true);
        }
    }

    /**
     * Inflates the header without a parent and keeps its views in fields, because onHttpResult,
     * the follow handlers and playVideo reach them later. The avatar and both follow buttons are
     * routed to onClick by hand, since ButterKnife binds only the activity layout.
     */
    private View createHeaderView() {
        View headerView = View.inflate(context, R.layout.header_answer_detail, null);
        headImage = headerView.findViewById(R.id.iv_head);
        nameView = headerView.findViewById(R.id.tv_name);
        signatureView = headerView.findViewById(R.id.tv_qianming);
        viewNumView = headerView.findViewById(R.id.tv_view_num);
        collectNumView = headerView.findViewById(R.id.tv_collect_num);
        zanNumView = headerView.findViewById(R.id.tv_zan_num);
        contentWebView = headerView.findViewById(R.id.webview);
        videoCard = headerView.findViewById(R.id.mCardView);
        videoCover = headerView.findViewById(R.id.iv_video);
        videoFrame = headerView.findViewById(R.id.mVideoFrame);
        followButton = headerView.findViewById(R.id.tv_follow);
        unfollowButton = headerView.findViewById(R.id.tv_end_follow);
        headImage.setOnClickListener(this::onClick);
        followButton.setOnClickListener(this::onClick);
        unfollowButton.setOnClickListener(this::onClick);
        return headerView;
    }

    /**
     * Shared by the ButterKnife-bound bar views and the header views wired in createHeaderView.
     */
    @OnClick({R.id.iv_back, R.id.tv_write, R.id.mFL_comment, R.id.mFL_dianzan, R.id.mFL_collect, R.id.iv_more, R.id.mFL_share, R.id.mFL_hongbao,
            R.id.tv_answer_num})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_write:
                inputDialog.setHintText("写评论");
                inputDialog.show();
                break;
            case R.id.mFL_comment:
                // Toggle: when only the header is on screen, jump to the first comment; otherwise
                // go back to the header.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findLastVisibleItemPosition() == 0) {
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    layoutManager.setStackFromEnd(true);
                } else {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    layoutManager.setStackFromEnd(true);
                }
                break;
            case R.id.mFL_collect:
                // Collect and like need a signed-in user. Without DataInfo.USER_ID the login
                // screen opens with type 1 and nothing is sent.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detailInfo == null) return;
                // is_collection 2 means not collected, so 2 sends "do" and any other value sends
                // "cancel". handleCollectResult flips the flag and icon when the server returns
                // code 200.
                CommonActions.collect(100, answerId, detailInfo.getIs_collection() == 2 ? "do" : "cancel", result -> handleCollectResult(result));
                break;
            case R.id.mFL_dianzan:
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detailInfo == null) return;
                CommonActions.praise(detailInfo.getType(), answerId, detailInfo.getIs_zan() == 2 ? "do" : "cancel", result -> handleZanResult(result));
                break;
            case R.id.iv_more:
                if (detailInfo == null) return;
                // The two share entries differ in the second argument (true here, false for
                // mFL_share) and in the id they send: detailInfo.getId() here, answerId there. An
                // empty thumb_nav_img list sends an empty image string.
                ShareDialogHelper.showShareDialog(context, true, "" + detailInfo.getId(), "" + detailInfo.getType(), detailInfo.getIs_collection(),
                        detailInfo.getLawen_base().getTitle(), CommonActions.stripHtml(detailInfo.getContent()), detailInfo.getShare_url(),
                        detailInfo.getThumb_nav_img().size() == 0 ? "" : detailInfo.getThumb_nav_img().get(0));
                break;
            case R.id.mFL_share:
                if (detailInfo == null) return;
                ShareDialogHelper.showShareDialog(context, false, "" + answerId, detailInfo.getType() + "", detailInfo.getIs_collection(),
                        "" + detailInfo.getLawen_base().getTitle(), CommonActions.stripHtml(detailInfo.getContent()), detailInfo.getShare_url(),
                        detailInfo.getThumb_nav_img().size() == 0 ? "" : detailInfo.getThumb_nav_img().get(0));
                break;
            case R.id.mFL_hongbao:
                DialogUtils.showMessageDialog(context, "", "认真填写评论超过25个字， 红包自动打开哦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_answer_num:
                if (detailInfo == null) return;
                // Opens the question this answer belongs to, using the id and type of lawen_base.
                context.startActivity(new Intent(context, AskDetailActivity.class).putExtra("id", detailInfo.getLawen_base().getId()).putExtra("type", detailInfo.getLawen_base().getType()));
                break;
            case R.id.iv_head:
                if (detailInfo == null) return;
                // niming_type 1 hides the author, so the avatar opens no profile; onHttpResult
                // also hides both follow buttons in that case.
                if (detailInfo.getNiming_type() == 1) return;
                startActivity(new Intent(context, PersonalActivity.class).putExtra("user_id", detailInfo.getUser().getId()));
                break;
            case R.id.tv_follow:
                if (detailInfo == null) return;
                CommonActions.follow(context, detailInfo.getUser().getId(), "do", result -> handleFollowResult(result));
                break;
            case R.id.tv_end_follow:
                if (detailInfo == null) return;
                CommonActions.follow(context, detailInfo.getUser().getId(), "cancel", result -> handleUnfollowResult(result));
                break;
        }
    }

    /**
     * Swaps the buttons only on code 200; any other code leaves both buttons as they were.
     */
    private void handleUnfollowResult(HttpResult result) {
        if (result.getCode() == 200) {
            followButton.setVisibility(View.VISIBLE);
            unfollowButton.setVisibility(View.GONE);
        }
    }

    private void handleFollowResult(HttpResult result) {
        if (result.getCode() == 200) {
            followButton.setVisibility(View.GONE);
            unfollowButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips is_zan between 1 (liked, selected icon) and 2 (not liked, plain icon) only on code
     * 200, so the next tap sends the opposite action. zanNumView keeps the count from the first
     * load.
     */
    private void handleZanResult(HttpResult result) {
        if (result.getCode() == 200) {
            if (detailInfo.getIs_zan() == 2) {
                detailInfo.setIs_zan(1);
                iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
            } else {
                detailInfo.setIs_zan(2);
                iv_dianzan.setImageResource(R.drawable.icon_dianzan);
            }
        }
    }

    /**
     * Same scheme as handleZanResult: is_collection 1 means collected, 2 means not, and the flag
     * changes only on code 200.
     */
    private void handleCollectResult(HttpResult result) {
        if (result.getCode() == 200) {
            if (detailInfo.getIs_collection() == 2) {
                detailInfo.setIs_collection(1);
                iv_collect.setImageResource(R.drawable.icon_collection_sel);
            } else {
                detailInfo.setIs_collection(2);
                iv_collect.setImageResource(R.drawable.icon_collection);
            }
        }
    }

    @Override
    public void loadData() {
        // Requests page pageNum for answerId; the reply arrives through onHttpResult and a failure
        // through onError.
        if (presenter != null) {
            ((AnswerListPresenter) presenter).answerDetail(answerId, pageNum);
        }
    }

    private void initWebView() {
        // The height spec is AT_MOST with the bound (1 << 29) - 1 = 536870911 px, so it sets no
        // practical limit on the content height.
        int specMode = View.MeasureSpec.makeMeasureSpec(
                ((1 << 29) - 1), View.MeasureSpec.AT_MOST);
        contentWebView.measure(getResources().getDisplayMetrics().widthPixels, specMode);
        // The page script reaches WebAppInterface under the name APP.
        contentWebView.addJavascriptInterface(new WebAppInterface(), "APP");
        contentWebView.setWebChromeClient(new WebChromeClient() {
            private View customView;
            private CustomViewCallback customViewCallback;

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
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

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customView.setVisibility(View.VISIBLE);
                customViewCallback = callback;
                videoLayout.addView(customView);
                videoLayout.setVisibility(View.VISIBLE);
                videoLayout.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView == null)
                    return;
                customView.setVisibility(View.GONE);
                videoLayout.removeView(customView);
                customView = null;
                videoLayout.setVisibility(View.GONE);
                // Exceptions from the callback are swallowed, so the portrait request below still
                // runs.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {

                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onError() {
        // A failed next page shows the footer's fail view, which a tap retries, and pageNum goes
        // back to the last page loaded.
        if (pageNum > 1) {
            pageNum--;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Tencent SDK with a new ShareListener first; for request code
        // 10100 with the listed result codes, the data also goes through Tencent.handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, new ShareListener());
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, new ShareListener());
        }
        // Request 1 is the picker from openImagePicker. With setMaxCount(1), only the first path
        // in selectItems is uploaded.
        if (resultCode == RESULT_OK && requestCode == 1) {
            ArrayList<String> result = data.getStringArrayListExtra("selectItems");
            uploadImage(result.get(0));
        }

    }

    private void uploadImage(String imagePath) {
        // A failed upload only shows a toast, and setImageUrls is not called.
        HttpManager.getInstance().subscribe(new ImageModel().getImage(imagePath), new HttpObserver(false) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            protected void _onNext(Object o) {
                onResult((HttpResult) o);
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "图片上传出错");
            }

            protected void onResult(HttpResult result) {
                if (result.getCode() != 200) return;
                // The upload reply carries url1 and url2, which go to the input dialog with the
                // local path. submitComment sends navImgUrl and thumbNavImgUrl only when navImgUrl is
                // non-empty.
                JSONObject jsonObject = JSON.parseObject(result.getData());
                inputDialog.setImageUrls(imagePath, jsonObject.getString("url1"), jsonObject.getString("url2"));
            }
        });
    }

    @Override
    public void onCommentSubmitted(String content) {
        submitComment(content);
    }

    /**
     * pid ties the comment to this answer, and lawen_base_id ties it to the question, so nothing is
     * sent until a successful load has set detailInfo.
     */
    private void submitComment(String content) {
        if (detailInfo == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("lawen_base_id", detailInfo.getLawen_base().getId());
        params.put("pid", answerId);
        params.put("content", content);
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

            @Override
            protected void _onError() {
                ToastUtil.show(context, "发送失败");
            }

            protected void onResult(HttpResult result) {
                // Codes 200 and 201 both reload page 1 and scroll to the first comment. 201 also
                // hides the red-packet entry and shows the server message in the red-packet
                // dialog. Because firstLoad is already false, the reload refreshes only the
                // follow, collect, like and comment-count state and the comment list.
                if (result.getCode() == 200) {
                    pageNum = 1;
                    if (presenter != null) {
                        ((AnswerListPresenter) presenter).answerDetail(answerId, pageNum);
                    }
                    layoutManager.scrollToPositionWithOffset(1, 0);
                } else if (result.getCode() == 201) {
                    pageNum = 1;
                    if (presenter != null) {
                        ((AnswerListPresenter) presenter).answerDetail(answerId, pageNum);
                    }
                    layoutManager.scrollToPositionWithOffset(1, 0);
                    mFL_hongbao.setVisibility(View.GONE);
                    showRedPacketDialog(result.getMsg());
                } else {
                    ToastUtil.show(context, result.getMsg());
                }
            }
        });
    }

    /**
     * Shows msg in the dialog_open_hongbao layout and plays the red_sound clip.
     */
    private void showRedPacketDialog(String msg) {
        AlertDialog redDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        DialogUtils.showCustomDialog(redDialog, view);
        // Each dialog creates a new player and releases the one before. The latest one is kept in
        // redPacketPlayer and released in onDestroy.
        if (redPacketPlayer != null) redPacketPlayer.release();
        redPacketPlayer = MediaPlayer.create(context, R.raw.red_sound);
        redPacketPlayer.start();
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so onError can lower it again if the page fails, and
        // onHttpResult binds the list with this page number.
        pageNum++;
        if (presenter != null) {
            ((AnswerListPresenter) presenter).answerDetail(answerId, pageNum);
        }
    }

    public class WebAppInterface {
        @JavascriptInterface
        public void openImage(String url) {
            Logger.log(url);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLookActivity.Companion.setImageList(imageUrls);
                    // indexOf gives -1 when the tapped url was never reported by getImgArray.
                    context.startActivity(new Intent(context, ImageLookActivity.class).putExtra("position", imageUrls.indexOf(url)));
                }
            });
        }

        @JavascriptInterface
        public void getImgArray(String arr) {
            // String.split keeps empty middle parts and drops trailing ones, so "a;;b;" adds "a",
            // "", "b". Earlier entries stay, so a second call appends its URLs after those of the
            // first.
            for (String url : arr.split(";")) {
                imageUrls.add(url);
            }
        }

        @JavascriptInterface
        public void getHeight(float height) {
            Logger.log(height);
            // The reported height is multiplied by screen density; for example, 500 at density 3.0
            // gives 1500 px. linearParams is the same object getLayoutParams returns, so
            // setLayoutParams re-applies the edited width and height and requests a new layout.
            contentWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentWebView.getLayoutParams();
                    contentWebView.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    contentWebView.getLayoutParams().height = (int) (height * getResources().getDisplayMetrics().density);
                    contentWebView.setLayoutParams(linearParams);
                }
            }, 100);
        }
    }

    @Override
    public void onHttpResult(HttpResult httpResult) {
        // Only code 200 is handled; other codes leave the screen and pageNum unchanged.
        if (httpResult.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(httpResult.getData());
            // info replaces detailInfo on every page, so the toggles and null guards always read
            // the latest reply.
            detailInfo = JSON.parseObject(jsonObject.getString("info"), DetailInfo.class);
            if (firstLoad) {
                ImageLoader.loadImageOrDefault(context, detailInfo.getUser().getHead_img(), headImage);
                nameView.setText(detailInfo.getUser().getNickname());
                signatureView.setText(detailInfo.getCreate_time_text());
                tv_question.setText(detailInfo.getLawen_base().getTitle());
                tv_answer_num.setText(AppUtils.formatCount(detailInfo.getLawen_base().getAnswer_num()) + "回答 >");
                viewNumView.setText("阅读量" + detailInfo.getView_num());
                collectNumView.setText(detailInfo.getCollestion_num() + "收藏");
                zanNumView.setText(detailInfo.getZan_num() + "点赞");
                // With an empty video the card stays hidden. With a video, nav_img[0] is the
                // cover, here and in playVideo.
                if (!TextUtils.isEmpty(detailInfo.getVideo())) {
                    videoCard.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, detailInfo.getNav_img().get(0), videoCover);
                    // The card is half as tall as the screen is wide after the margins. For
                    // example, on a 1080 px screen where dpToPx gives 84 for 28, the height is
                    // (1080 - 84) / 2 = 498 px.
                    int width = (context.getResources().getDisplayMetrics().widthPixels - AppUtils.dpToPx(context, 28)) / 2;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width);
                    params.leftMargin = AppUtils.dpToPx(context, 14);
                    params.rightMargin = AppUtils.dpToPx(context, 14);
                    videoCard.setLayoutParams(params);
                    videoCard.setOnClickListener(view -> playVideo(view));
                }
                // The content goes through prepareContent and then buildHtml, and is loaded with
                // no base URL.
                contentWebView.loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(detailInfo.getContent())), "text/html", "UTF-8", null);
                firstLoad = false;
            }
            // Follow buttons are refreshed on every reply: both hidden for niming_type 1,
            // otherwise is_follow 1 shows unfollow and any other value shows follow.
            if (detailInfo.getNiming_type() == 1) {
                followButton.setVisibility(View.GONE);
                unfollowButton.setVisibility(View.GONE);
            } else {
                if (detailInfo.getUser().getIs_follow() == 1) {
                    followButton.setVisibility(View.GONE);
                    unfollowButton.setVisibility(View.VISIBLE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    unfollowButton.setVisibility(View.GONE);
                }
            }
            // The count is set only when positive; a zero count leaves the view as it is.
            if (detailInfo.getReply_num() > 0) {
                tv_comment_num.setVisibility(View.VISIBLE);
                tv_comment_num.setText("" + AppUtils.formatCount(detailInfo.getReply_num()));
            }
            // Only the selected icons are set here; after that, the toggle handlers change the
            // icons.
            if (detailInfo.getIs_collection() == 1) {
                iv_collect.setImageResource(R.drawable.icon_collection_sel);
            }
            if (detailInfo.getIs_zan() == 1) {
                iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
            }
            // 有未打开的红包时显示红包入口
            if (detailInfo.getHave_red_bag() == 1 && detailInfo.getIs_open_red_bag() == 2) {
                mFL_hongbao.setVisibility(View.VISIBLE);
                GlideUtils.with(context).asGif().load(R.drawable.icon_open_redbag).into(iv_red_bag);
            }
            // list holds this page's comments; bindListData receives them with pageNum and the
            // comment_no_data text.
            List<CommentData> commentList = JSON.parseArray(jsonObject.getString("list"), CommentData.class);
            CommonActions.bindListData(context, pageNum, commentList, commentAdapter, getResources().getString(R.string.comment_no_data));
        }
    }

    /**
     * Removes Jzvd.CURRENT_JZVD from its parent, if attached, before a new JzvdStdList is added to
     * videoFrame. The new player fills the frame and uses JZMediaIjk, with nav_img[0] as its
     * cover.
     */
    private void playVideo(View view) {
        if (cn.jzvd.Jzvd.CURRENT_JZVD != null) {
            ViewGroup viewGroup = (ViewGroup) cn.jzvd.Jzvd.CURRENT_JZVD.getParent();
            if (viewGroup != null)
                viewGroup.removeView(cn.jzvd.Jzvd.CURRENT_JZVD);
        }
        JzvdStdList jzvdStdList = new JzvdStdList(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        videoFrame.addView(jzvdStdList, layoutParams);
        jzvdStdList.setUp(new JZDataSource(detailInfo.getVideo(), ""), 0, JZMediaIjk.class);
        ImageLoader.loadImage(context, detailInfo.getNav_img().get(0), jzvdStdList.thumbImageView);
        jzvdStdList.startVideo();
    }

    @Override
    public void onBackPressedSupport() {
        // If the player handles the back press, the activity stays open.
        if (cn.jzvd.Jzvd.backPress()) return;
        super.onBackPressedSupport();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the current player with the activity; onResume resumes it.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the red-packet sound and every player when the activity ends.
        super.onDestroy();
        if (redPacketPlayer != null) {
            redPacketPlayer.release();
        }
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {

    }

    /**
     * 正在播放的视频滑出屏幕时释放播放器
     */
    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        // Views that have no mVideoFrame are ignored.
        ViewGroup viewGroup = view.findViewById(R.id.mVideoFrame);
        if (viewGroup == null) return;
        Jzvd jzvdStd = (Jzvd) viewGroup.getChildAt(0);
        // All videos are released only when the frame's first player holds the URL the current
        // player is playing and that player is not in full screen, so a full-screen video keeps
        // playing.
        if (jzvdStd != null && Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                Jzvd.releaseAllVideos();
            }
        }
    }
}
