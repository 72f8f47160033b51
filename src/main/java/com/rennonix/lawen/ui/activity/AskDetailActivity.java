/*
 * Shows one question or post with its header (author, HTML body, images, tags) and a paged list of
 * its answers or replies below it. The activity reads the item id and type from the launching
 * Intent and asks AnswerListPresenter for a page; onHttpResult receives each page. The header is
 * filled only from the first response, while detailInfo is replaced by every response and read by
 * the click handlers. An RxBus subscription reloads page 1 after an answer is posted elsewhere,
 * and a JavaScript bridge lets the content WebView report image URLs and its rendered height.
 * Video rows pause, resume and release through Jzvd's static player state.
 */
package com.rennonix.lawen.ui.activity;

import io.reactivex.Observable;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.tauth.Tencent;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.editor.common.HtmlEditorUtils;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.ui.adapter.AnswerAdapter;
import com.rennonix.lawen.ui.adapter.ImageListAdapter;
import com.rennonix.lawen.ui.adapter.TagAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.GlideUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.utils.ShareDialogHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.wxapi.ShareListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's HttpResultView, the list's load-more listener and a child attach
 * listener, so video rows scrolled off screen can stop playback.
 */
public class AskDetailActivity extends BaseActivity implements RecyclerView.OnChildAttachStateChangeListener, BaseQuickAdapter.RequestLoadMoreListener, HttpResultView {
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.mFL_comment)
    FrameLayout mFL_comment;
    @BindView(R.id.mFL_dianzan)
    FrameLayout mFL_dianzan;
    @BindView(R.id.mFL_hongbao)
    FrameLayout mFL_hongbao;
    @BindView(R.id.iv_red_bag)
    ImageView iv_red_bag;
    @BindView(R.id.tv_write)
    TextView tv_write;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Inflated by initHeaderView with no parent and added as the adapter header, so its views
     * persist across list reloads.
     */
    private View headerView;
    private TextView titleText;
    private ImageView headImage;
    private TextView nameText;
    private TextView signText;
    private TextView followButton;
    private TextView endFollowButton;
    private TextView answerNumText;
    private TextView dateText;
    private LaWebView contentWebView;
    private RecyclerView imageRecycler;
    private ImageListAdapter imageAdapter;
    private RecyclerView tagRecycler;
    private TagAdapter tagAdapter;

    private AnswerAdapter answerAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until the first successful response; every click handler that reads it checks for null
     * first.
     */
    private DetailInfo detailInfo;
    /**
     * Kept so onDestroy can hand the same Observable back to RxBus under the same key it was
     * registered with.
     */
    private Observable<HttpResult> answerSubscription;

    /**
     * Defaults to 0 when the Intent carries no "id" extra.
     */
    private int askId;
    /**
     * Filled only by the JavaScript bridge, and used as the list opened by the image viewer when
     * an image inside the HTML body is tapped.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * One-based page number sent to the presenter; incremented by load more and reset to 1 when an
     * answer is posted.
     */
    private int pageIndex = 1;
    /**
     * Cleared after the first response fills the header, so later pages and refreshes only rebind
     * the list.
     */
    private boolean firstLoad = true;
    private MediaPlayer mediaPlayer;
    private String askTitle;
    private boolean needScrollToAnswer = false;
    /**
     * Chooses between the answer screens and the post (reply) screens, the list's empty text and
     * the write-button label; values other than 1 or 2 match neither branch.
     */
    private int askType = 1;// 1问答 2贴子

    /**
     * The returned presenter is later cast back to AnswerListPresenter at every getData call,
     * which relies on this method supplying it.
     */
    @Override
    protected BasePresenter createPresenter() {
        return new AnswerListPresenter(this);
    }

    /**
     * Turns off the base activity's swipe-to-go-back gesture for this screen.
     */
    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask_detail;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarLightMode(AskDetailActivity.this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        mFL_comment.setVisibility(View.INVISIBLE);
        mFL_dianzan.setVisibility(View.INVISIBLE);
        // The header views must exist before initWebView runs, because it measures and configures
        // contentWebView.
        initHeaderView();
        initWebView();
        askId = getIntent().getIntExtra("id", 0);
        askType = getIntent().getIntExtra("type", 1);
        linearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the id and type so its rows can act on this item; the header is
        // added after the adapter is attached.
        answerAdapter = new AnswerAdapter(R.layout.item_ask_answer, null, askId, askType);
        answerAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(answerAdapter);
        mRecyclerView.addOnChildAttachStateChangeListener(this);
        answerAdapter.addHeaderView(headerView);
        answerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each row opens a detail screen carrying the item's title and id together with
                // the tapped row's own id; detailInfo is set by then, because rows exist only
                // after a response.
                if (askType == 1) {
                    startActivity(new Intent(context, AnswerDetailActivity.class).putExtra("title", detailInfo.getTitle()).putExtra("ask_id", askId).putExtra("answer_num", detailInfo.getAnswer_num()).putExtra("id", answerAdapter.getData().get(position).getId()));
                } else if (askType == 2) {
                    startActivity(new Intent(context, TieziDetailActivity.class).putExtra("title", detailInfo.getTitle()).putExtra("ask_id", askId).putExtra("id", answerAdapter.getData().get(position).getId()).putExtra("position", position));
                }
            }
        });

        // Registered under the key "AskDetailActivity"; whatever posts to that key triggers a
        // reload here.
        answerSubscription = RxBus.getInstance().subscribe("AskDetailActivity", HttpResult.class);
        answerSubscription.subscribe(new ValueObserver<HttpResult>() {
            @Override
            protected void onValue(HttpResult httpResult) {
                // A 201 result carries a message that is shown on the red-bag screen before the
                // reload.
                if (httpResult.getCode() == 201) {
                    startActivity(new Intent(context, OpenRedbagActivity.class).putExtra("msg", httpResult.getMsg()));
                }
                // Resets to page 1 so the list is rebuilt from the top with the new answer
                // included.
                if (presenter != null) {
                    pageIndex = 1;
                    ((AnswerListPresenter) presenter).getData(askId, pageIndex);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Sets the write-button label for the item type, then requests the current page (1 on
        // first launch).
        if (askType == 1) {
            tv_write.setText("写回答...");
        } else if (askType == 2) {
            tv_write.setText("写跟帖...");
        }
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(askId, pageIndex);
        }
    }

    /**
     * iv_head, tv_follow and tv_end_follow are not in this list because they live in the inflated
     * header; initHeaderView routes their clicks here by hand.
     */
    @OnClick({R.id.iv_back, R.id.tv_write, R.id.iv_more, R.id.mFL_collect, R.id.mFL_share, R.id.mFL_hongbao})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.mFL_collect://收藏
                // Guests are sent to login with type 1 instead of collecting.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (detailInfo == null) {
                    return;
                }
                // An is_collection value of 2 sends "do", any other sends "cancel"; the icon and
                // stored value change only in onCollectResult.
                CommonActions.collect(askType, askId, detailInfo.getIs_collection() == 2 ? "do" : "cancel", result -> onCollectResult(result));
                break;
            case R.id.mFL_hongbao:
                DialogUtils.showMessageDialog(context, "", askType == 2 ? "认真填写跟帖超过25个字， 红包自动打开哦" : "认真填写回答超过25个字， 红包自动打开哦", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.mFL_share://分享
                if (detailInfo == null) {
                    return;
                }
                // Both share buttons pass the same data, differing only in the boolean flag; the
                // first thumbnail is the share image, or an empty string when there are none.
                ShareDialogHelper.showShareDialog(context, false, detailInfo.getId() + "", detailInfo.getType() + "", detailInfo.getIs_collection(), detailInfo.getTitle(), CommonActions.stripHtml(detailInfo.getContent()), detailInfo.getShare_url(), detailInfo.getThumb_nav_img().size() == 0 ? "" : detailInfo.getThumb_nav_img().get(0));
                break;
            case R.id.iv_more://分享
                if (detailInfo == null) {
                    return;
                }
                ShareDialogHelper.showShareDialog(context, true, detailInfo.getId() + "", detailInfo.getType() + "", detailInfo.getIs_collection(), detailInfo.getTitle(), CommonActions.stripHtml(detailInfo.getContent()), detailInfo.getShare_url(), detailInfo.getThumb_nav_img().size() == 0 ? "" : detailInfo.getThumb_nav_img().get(0));
                break;
            // Anonymous items (niming_type 1) do not open the author's profile.
            case R.id.iv_head:
                if (detailInfo != null) {
                    if (detailInfo.getNiming_type() != 1) {
                        startActivity(new Intent(context, PersonalActivity.class).putExtra("user_id", detailInfo.getUser().getId()));
                    }
                }
                break;
            // Follow and unfollow both target the author's user id and swap the two header buttons
            // only when the server reports success.
            case R.id.tv_end_follow://取消关注发问者
                if (detailInfo == null) {
                    return;
                }
                CommonActions.follow(context, detailInfo.getUser().getId(), "cancel", result -> onUnfollowResult(result));
                break;
            case R.id.tv_follow://关注发问者
                if (detailInfo == null) {
                    return;
                }
                CommonActions.follow(context, detailInfo.getUser().getId(), "do", result -> onFollowResult(result));
                break;
            case R.id.tv_write://发表回答
                // Posting needs a logged-in user; answers go to the answer editor, posts to the
                // reply editor, both with the item id and title.
                if (AppUtils.isNullOrEmpty(DataInfo.USER_ID)) {
                    startActivity(new Intent(context, LoginActivity.class).putExtra("type", 1));
                    return;
                }
                if (askType == 1) {
                    startActivity(new Intent(context, WriteAnswerActivity.class).putExtra("id", askId).putExtra("title", askTitle));
                } else if (askType == 2) {
                    startActivity(new Intent(context, PostActivity.class).putExtra("id", askId).putExtra("question", askTitle));
                }
                break;
        }
    }

    /**
     * Toggles only on code 200: a stored value of 2 becomes 1 with the selected icon, anything
     * else becomes 2 with the plain icon, mirroring the "do"/"cancel" choice made before the
     * request.
     */
    private void onCollectResult(HttpResult httpResult) {
        if (httpResult.getCode() == 200) {
            if (detailInfo.getIs_collection() == 2) {
                detailInfo.setIs_collection(1);
                iv_collect.setImageResource(R.drawable.icon_collection_sel);
            } else {
                detailInfo.setIs_collection(2);
                iv_collect.setImageResource(R.drawable.icon_collection);
            }
        }
    }

    private void onUnfollowResult(HttpResult httpResult) {
        if (httpResult.getCode() == 200) {
            followButton.setVisibility(View.VISIBLE);
            endFollowButton.setVisibility(View.GONE);
        }
    }

    private void onFollowResult(HttpResult httpResult) {
        if (httpResult.getCode() == 200) {
            followButton.setVisibility(View.GONE);
            endFollowButton.setVisibility(View.VISIBLE);
        }
    }

    private void initHeaderView() {
        // Inflated without a parent, so root layout params from the XML are not applied.
        headerView = getLayoutInflater().inflate(R.layout.header_ask_detail, null);
        titleText = headerView.findViewById(R.id.tv_title);
        headImage = headerView.findViewById(R.id.iv_head);
        nameText = headerView.findViewById(R.id.tv_name);
        signText = headerView.findViewById(R.id.tv_qianming);
        followButton = headerView.findViewById(R.id.tv_follow);
        endFollowButton = headerView.findViewById(R.id.tv_end_follow);
        answerNumText = headerView.findViewById(R.id.tv_answer_num);
        dateText = headerView.findViewById(R.id.tv_date);
        contentWebView = headerView.findViewById(R.id.mContentWebView);

        // Header views are outside Butter Knife's binding, so clicks are wired manually into the
        // shared onClick switch.
        headImage.setOnClickListener(this::onClick);
        followButton.setOnClickListener(this::onClick);
        endFollowButton.setOnClickListener(this::onClick);
        imageRecycler = headerView.findViewById(R.id.mImageRecycler);
        // Thumbnails are laid out three per row.
        imageRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        imageAdapter = new ImageListAdapter(R.layout.item_list_img, null);
        imageRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a thumbnail opens the viewer on the full-size nav_img list at the same
                // position, assuming both lists share the same order.
                if (detailInfo == null || detailInfo.getNav_img() == null) {
                    return;
                }
                ImageLookActivity.Companion.setImageList(detailInfo.getNav_img());
                startActivity(new Intent(context, ImageLookActivity.class).putExtra("position", position));
            }
        });

        tagRecycler = headerView.findViewById(R.id.mTagRecycler);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        // The Flexbox values are the library's wrap, row, stretch and flex-start constants, so
        // tags flow left to right and wrap to new lines.
        manager.setFlexWrap(1);
        manager.setFlexDirection(0);
        manager.setAlignItems(4);
        manager.setJustifyContent(0);
        tagRecycler.setLayoutManager(manager);
        tagAdapter = new TagAdapter(R.layout.item_search_tag, null, 1);
        tagRecycler.setAdapter(tagAdapter);
    }

    private void initWebView() {
        // An AT_MOST spec with a very large size lets the WebView measure at its full content
        // height instead of being clipped.
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        contentWebView.measure(getResources().getDisplayMetrics().widthPixels, heightMeasureSpec);
        // JavaScript in the loaded page reaches WebJsInterface as the global object named APP.
        contentWebView.addJavascriptInterface(new WebJsInterface(), "APP");
        contentWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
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
    }

    /**
     * The response data is a JSON object with an "info" item and a "list" of answers; both are
     * parsed on every page.
     */
    @Override
    public void onHttpResult(HttpResult result) {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showContent();
        }
        JSONObject jsonObject = JSON.parseObject(result.getData());
        detailInfo = JSON.parseObject(jsonObject.getString("info"), DetailInfo.class);
        // The title is refreshed on every response, so posting and item clicks always use the
        // latest value.
        askTitle = detailInfo.getTitle();
        answerAdapter.setTitle(askTitle);
        // Header fields are filled only once; later pages and RxBus refreshes leave these views
        // with their first values.
        if (firstLoad) {
            titleText.setText(askTitle);
            ImageLoader.loadImageOrDefault(context, detailInfo.getUser().getHead_img(), headImage);
            nameText.setText(detailInfo.getUser().getNickname());
            signText.setText(detailInfo.getCreate_time());
            if (askType == 1) {
                answerNumText.setText(AppUtils.formatCount(detailInfo.getAnswer_num()) + "回答 · " + AppUtils.formatCount(detailInfo.getCollestion_num()) + "收藏");
            } else if (askType == 2) {
                answerNumText.setText(AppUtils.formatCount(detailInfo.getAnswer_num()) + "跟帖 · " + AppUtils.formatCount(detailInfo.getCollestion_num()) + "收藏");
            }
            dateText.setText("编辑于：" + detailInfo.getCreate_time());

            // The body is loaded only when non-empty, wrapped into a full HTML page by
            // HtmlEditorUtils; it stays hidden otherwise.
            if (!TextUtils.isEmpty(detailInfo.getContent())) {
                contentWebView.setVisibility(View.VISIBLE);
                contentWebView.loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(detailInfo.getContent())), "text/html", "UTF-8", null);
            }
            if (detailInfo.getThumb_nav_img().size() > 0) {
                imageRecycler.setVisibility(View.VISIBLE);
                imageAdapter.setNewData(detailInfo.getThumb_nav_img());
            }

            // Only value 1 sets the selected icon; the layout's default icon covers the other
            // case.
            if (detailInfo.getIs_collection() == 1) {
                iv_collect.setImageResource(R.drawable.icon_collection_sel);
            }
            // Anonymous items hide both follow buttons; otherwise is_follow 1 shows unfollow and
            // any other value shows follow.
            if (detailInfo.getNiming_type() == 1) {
                followButton.setVisibility(View.GONE);
                endFollowButton.setVisibility(View.GONE);
            } else {
                if (detailInfo.getUser().getIs_follow() == 1) {
                    followButton.setVisibility(View.GONE);
                    endFollowButton.setVisibility(View.VISIBLE);
                } else {
                    followButton.setVisibility(View.VISIBLE);
                    endFollowButton.setVisibility(View.GONE);
                }
            }
            // The red-bag button appears only when the item has a red bag (1) and its open state
            // is 2; otherwise it keeps its layout visibility.
            if (detailInfo.getHave_red_bag() == 1) {
                if (detailInfo.getIs_open_red_bag() == 2) {
                    GlideUtils.with(context).asGif().load(R.drawable.icon_open_redbag).into(iv_red_bag);
                    mFL_hongbao.setVisibility(View.VISIBLE);
                }
            }

            answerAdapter.setAnswerNum(detailInfo.getAnswer_num());
            tagAdapter.setNewData(detailInfo.getLabel());
            firstLoad = false;
        }

        // The same page number that was requested is passed to bindListData, along with empty-list
        // text that depends on the type.
        List<AnswerData> answerDataList = JSON.parseArray(jsonObject.getString("list"), AnswerData.class);
        if (askType == 1) {
            CommonActions.bindListData(context, pageIndex, answerDataList, answerAdapter, "暂无回答");
        } else if (askType == 2) {
            CommonActions.bindListData(context, pageIndex, answerDataList, answerAdapter, "暂无跟帖");
        }
        if (needScrollToAnswer) {
            linearLayoutManager.scrollToPositionWithOffset(1, 0);
        }
    }

    /**
     * Retry reloads with the current pageIndex, so a failed load-more page is requested again
     * instead of restarting at page 1.
     */
    @Override
    public void onError() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.showErrorView();
            mSimpleMultiStateView.setonReLoadlistener(() -> reloadData());
        }
    }

    /**
     * Advances the page before the request; the response arrives in onHttpResult like the first
     * page.
     */
    @Override
    public void onLoadMoreRequested() {
        pageIndex++;
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(askId, pageIndex);
        }
    }

    /**
     * Methods here run on a WebView background thread, not the main thread, so anything touching
     * views is posted back to it.
     */
    public class WebJsInterface {
        /**
         * Opens the viewer on every collected body image, starting at the tapped one; a URL not in
         * the list gives index -1.
         */
        @JavascriptInterface
        public void openImage(final String url) {
            //图片钩子
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLookActivity.Companion.setImageList(imageUrls);
                    context.startActivity(new Intent(context, ImageLookActivity.class).putExtra("position", imageUrls.indexOf(url)));
                }
            });
        }

        /**
         * Splits a semicolon-separated list and appends each entry; the list is never cleared, so
         * repeated calls append duplicates.
         */
        @JavascriptInterface
        public void getImgArray(final String url) {
            for (String imgsrc : url.split(";")) {
                imageUrls.add(imgsrc);
            }
        }

        /**
         * Resizes the WebView to the height the page reports, after a 100 ms delay on the main
         * thread.
         */
        @JavascriptInterface
        public void getHeight(final float height) {
            Logger.log(height);
            contentWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentWebView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Converts the page's CSS pixel height to device pixels, for example 300 at
                    // density 3.0 gives 900; the cast requires the WebView's parent to be a
                    // FrameLayout.
                    layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                    contentWebView.setLayoutParams(layoutParams);
                }
            }, 100);
        }
    }

    /**
     * Repeats the last request at the current page; called from the error view's retry.
     */
    private void reloadData() {
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(askId, pageIndex);
        }
    }

    /**
     * Forwards every result to the Tencent SDK for share callbacks, and for request 10100 with one
     * of the listed result codes also passes the data to handleResultData.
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
    }

    /**
     * Jzvd gets the back press first, and the screen closes only when the player does not consume
     * it.
     */
    @Override
    public void onBackPressedSupport() {
        if (Jzvd.backPress()) return;
        super.onBackPressedSupport();
    }

    /**************************   video   **************************/
    @Override
    public void onPause() {
        // Pauses and resumes the shared video player with the activity lifecycle.
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Releases all videos and unregisters from RxBus under the same key used in initViews, so
        // no reload reaches the destroyed screen.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        Jzvd.releaseAllVideos();
        RxBus.getInstance().unsubscribe("AskDetailActivity", answerSubscription);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
    }

    /**
     * When a row leaves the screen, playback stops if its player holds the URL currently playing,
     * unless that player is fullscreen.
     */
    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        ViewGroup viewGroup = view.findViewById(R.id.mVideoFrame);
        // Rows without a video frame, such as the header, are ignored.
        if (viewGroup == null) return;
        // Expects the frame's first child to be the Jzvd player; an empty frame yields null and
        // skips the check.
        Jzvd jzvd = (Jzvd) viewGroup.getChildAt(0);
        if (jzvd != null && Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
            if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                Jzvd.releaseAllVideos();
            }
        }
    }
}
