/*
 * Shows one detail entry: a header (avatar, title, answer count, follow, collection and like
 * state), an HTML body in a WebView, and a paged comment list under it, all inside one
 * NestedScrollView. loadData asks the presenter for page pageNum of questionId, and the presenter
 * answers through onHttpResult or onError. The first successful answer fills the header and the
 * WebView; every answer's "list" is handed to the adapter. Scrolling to the very bottom calls
 * onLoadMoreRequested, which raises pageNum, while loadingMore and hasMoreComments decide whether
 * a request goes out. The page's script talks back through JsBridge, and the chrome client moves
 * full-screen video into mLayout in landscape.
 */
package com.rennonix.lawen.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.editor.common.HtmlEditorUtils;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.ui.adapter.CommentAdapter;
import com.rennonix.lawen.ui.base.BaseActivity;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.PrefsHelper;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.widget.CustomLoadMoreView;
import com.rennonix.lawen.widget.LaWebView;
import com.rennonix.lawen.widget.NoConflictRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WencuiActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultView {
    private LinearLayoutManager layoutManager;
    private DetailInfo detailInfo;
    /**
     * Page currently shown or being requested; raised by onLoadMoreRequested and lowered again by
     * onError when that page fails.
     */
    private int pageNum = 1;
    /**
     * Read from the intent extra "id" (0 when absent) and sent with every request and to the
     * adapter.
     */
    private int questionId;
    /**
     * Stays true until the first response with code 200; only that response fills the header and
     * the WebView.
     */
    private boolean isFirstLoad = true;
    private HomeBean advInfo;
    /**
     * True when the last response's comment list was non-empty; it gates both the scroll-triggered
     * load and the page increment.
     */
    private boolean hasMoreComments;
    /** True from a load-more request until its response or failure, so only one page is asked for at a time. */
    private boolean loadingMore;
    private CommentAdapter commentAdapter;
    /**
     * Filled by the page script through getImgArray and searched by openImage for the tapped
     * image's position.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        // Uses the protected factory below, so a subclass can supply its own presenter.
        return createAnswerListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wencui;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.line));
        StatusBarUtils.setStatusBarLightMode(this);
        iv_title.setVisibility(View.VISIBLE);
        tv_bar_title.setVisibility(View.GONE);
        initRecyclerView();
        initWebView();
    }


    @Override
    public void loadData() {
        // The cast relies on createPresenter returning an AnswerListPresenter.
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(questionId, pageNum);
        }
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        // questionId is read here, before the adapter that takes it is built.
        questionId = getIntent().getIntExtra("id", 0);
        // The adapter starts with no rows; CommonActions.bindListData supplies them from each
        // response.
        commentAdapter = new CommentAdapter(R.layout.item_news_comment, null, questionId, context);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        mRecyclerView.setAdapter(commentAdapter);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fires only at the exact bottom, where scrollY equals content height minus
                // viewport height: with a 3000 px child in a 1800 px view, that is scrollY 1200.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    if (hasMoreComments) {
                        // Shows the loading footer, then requests directly; repeated scroll events
                        // at the bottom are held off by the loadingMore guard in
                        // onLoadMoreRequested.
                        commentAdapter.setOnLoadMoreListener(WencuiActivity.this, mRecyclerView);
                        commentAdapter.notifyLoadMoreToLoading();
                        onLoadMoreRequested();
                    }
                }
            }
        });
    }

    private class JsBridge {
        @JavascriptInterface
        public void openImage(final String img) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The list is handed to the viewer before it starts, and the position is the
                    // tapped URL's index, or -1 if the URL is not in imageUrls.
                    ImageLookActivity.Companion.setImageList(imageUrls);
                    context.startActivity(new Intent(context,
                            ImageLookActivity.class).putExtra("position",
                            imageUrls.indexOf(img)));
                }
            });
        }

        @JavascriptInterface
        public void getImgArray(String imgArray) {
            // Splits on ";", so "a.jpg;b.jpg" appends two entries. An empty string yields one
            // empty entry, and entries are added to what the list already holds.
            String[] arr = imgArray.split(";");
            for (String str : arr) {
                imageUrls.add(str);
            }
        }

        @JavascriptInterface
        public void getHeight(final float height) {
            Logger.log(height);
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The reported height is scaled by screen density: 500 at density 3.0 becomes
                    // 1500 px. It replaces the height set in onHttpResult, including the 100 dp
                    // cap.
                    layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                    mWebView.setLayoutParams(layoutParams);
                }
            }, 100);
        }
    }

    private void initWebView() {

        // AT_MOST with a very large bound lets the WebView measure to its content height rather
        // than a fixed size.
        int h = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        mWebView.measure(getResources().getDisplayMetrics().widthPixels, h);
        mWebView.addJavascriptInterface(new JsBridge(), "APP");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Logger.log(message);
                // Shows the message in the app's own dialog, whose button does nothing beyond
                // closing it.
                DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // Cancelling at once releases the page's alert call without waiting for the
                // dialog, and returning true stops the WebView from showing its own.
                result.cancel();
                return true;
            }


            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
            }

            // Non-null while a full-screen view is shown; a second show request is refused by
            // reporting it hidden at once.
            private View customView;
            private CustomViewCallback customViewCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customView.setVisibility(View.VISIBLE);
                this.customViewCallback = callback;
                mLayout.addView(customView);
                mLayout.setVisibility(View.VISIBLE);
                mLayout.bringToFront();
                // Landscape makes onConfigurationChanged set the full-screen window flag;
                // onHideCustomView asks for portrait again.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Nothing to undo if no view is showing.
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                mLayout.removeView(customView);
                customView = null;
                mLayout.setVisibility(View.GONE);
                try {
                    // Tells the WebView the view is gone; any exception from it is ignored so
                    // orientation is still reset.
                    customViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Stored size defaults to 1. 0, 1 and 2 map to 16, 18 and 20 sp titles and 90, 100 and 110
        // % text zoom; any other value leaves both unchanged.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the window's full-screen flags in step with the orientation that the custom-view
        // callbacks request.
        switch (newConfig.orientation) {
            //竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // Releases the WebView's resources; the null check keeps a second call from touching a
            // destroyed view.
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onError() {
        loadingMore = false;
        // A failed next page shows the footer's fail view, which a tap retries, and pageNum goes
        // back to the last page loaded (onLoadMoreRequested raised it only with more comments).
        if (!isFirstLoad && hasMoreComments) {
            pageNum--;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onHttpResult(HttpResult data) {
        // Cleared first so the next load can start even when the code is not 200, which changes
        // nothing else.
        loadingMore = false;
        if (data.getCode() == 200) {
            // The payload is a JSON object with "info", "adv_data" and "list".
            JSONObject jsonObject = JSON.parseObject(data.getData());
            detailInfo = JSON.parseObject(jsonObject.getString("info"), DetailInfo.class);
            advInfo = JSON.parseObject(jsonObject.getString("adv_data"), HomeBean.class);
            if (isFirstLoad) {
                ImageLoader.loadImageOrDefault(context, detailInfo.getUser().getHead_img(), iv_head);
                tv_title.setText(detailInfo.getTitle());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // With getIs_pay_read 1 and getIs_pay 2, the body is cut to 100 dp high; otherwise
                // it wraps its content.
                if (detailInfo.getIs_pay_read() == 1 && detailInfo.getIs_pay() == 2) {//付费阅读
                    layoutParams.height = AppUtils.dpToPx(activity, 100);
                }
                // mFL_hongbao is shown only when getHave_red_bag is 1 and getIs_open_red_bag is 2.
                if (detailInfo.getHave_red_bag() == 1) {//有红包
                    if (detailInfo.getIs_open_red_bag() == 2) {//红包未领取
                        mFL_hongbao.setVisibility(View.VISIBLE);
                    }
                }
                mWebView.setLayoutParams(layoutParams);
                // The content is prepared and wrapped into a full HTML page by HtmlEditorUtils,
                // then loaded with no base URL.
                mWebView.loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml(HtmlEditorUtils.prepareContent(detailInfo.getContent())), "text/html", "UTF-8", null);
                isFirstLoad = false;
                if (mSimpleMultiStateView != null) {
                    mSimpleMultiStateView.showContent();
                }
                // The count is shown only above zero, formatted by AppUtils.formatCount.
                if (detailInfo.getAnswer_num() > 0) {
                    tv_comment_num.setVisibility(View.VISIBLE);
                    tv_comment_num.setText(AppUtils.formatCount(detailInfo.getAnswer_num()) + "");
                }
                if (detailInfo.getUser().getIs_follow() == 1) {
                    tv_follow.setVisibility(View.GONE);
                    tv_end_follow.setVisibility(View.VISIBLE);
                } else {
                    tv_follow.setVisibility(View.VISIBLE);
                    tv_end_follow.setVisibility(View.GONE);
                }
                // Only selected icons are set here; nothing resets them to unselected.
                if (detailInfo.getIs_collection() == 1) {
                    iv_collect.setImageResource(R.drawable.icon_collection_sel);
                }
                if (detailInfo.getIs_zan() == 1) {
                    iv_dianzan.setImageResource(R.drawable.icon_dianzan_sel);
                }
            }
            List<CommentData> list = JSON.parseArray(jsonObject.getString("list"), CommentData.class);
            // An empty page stops loading: if page 3 returns 0 rows, hasMoreComments turns false
            // and later bottom scrolls send nothing.
            if (list.size() > 0) hasMoreComments = true;
            else hasMoreComments = false;
            // pageNum goes along with the rows, so the adapter call knows which page they belong
            // to.
            CommonActions.bindListData(context, pageNum, list, commentAdapter, getResources().getString(R.string.comment_no_data));
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Drops a request while one is in flight.
        if (loadingMore) return;
        loadingMore = true;
        if (hasMoreComments) {
            // With the last page non-empty, page 1 with 10 rows leads to page 2. If that fails,
            // onError takes pageNum back to 1, and a tap on the retry footer raises it to 2 again.
            pageNum++;
        }
        if (presenter != null) {
            ((AnswerListPresenter) presenter).getData(questionId, pageNum);
        }
    }

    protected AnswerListPresenter createAnswerListPresenter() {
        return new AnswerListPresenter(this);
    }

    /**
     * Each field below is filled from the id in its annotation by WencuiActivity_ViewBinding and
     * cleared again in its unbind.
     */
    @BindView(R.id.iv_dianzan)
    ImageView iv_dianzan;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.fl_video)
    FrameLayout mLayout;//全屏播放容器
    @BindView(R.id.mFL_hongbao)
    FrameLayout mFL_hongbao;
    @BindView(R.id.mWebView)
    LaWebView mWebView;
    @BindView(R.id.iv_title)
    ImageView iv_title;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.snr_recycler_view)
    NoConflictRecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_end_follow)
    TextView tv_end_follow;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
}
