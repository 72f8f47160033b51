/*
 * Shows one answer's detail: a header with the author, time and HTML body in a WebView, then a
 * paged list of comments under it. loadData asks the presenter for page 1, and onHttpResult fills
 * the header once and binds each page's comments. onLoadMoreRequested asks for the next page, and
 * onError rolls the page counter back. A comment-success event on RxBus reloads from page 1 and
 * scrolls to the comments. Script in the page calls JsBridge, under the name "APP", to pass image
 * URLs, open the image viewer and report the content height.
 */
package com.rennonix.lawen.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.log.Logger;
import com.rennonix.lawen.editor.common.HtmlEditorUtils;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.http.ValueObserver;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.ImageLookActivity;
import com.rennonix.lawen.ui.adapter.CommentAdapter;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.RxBus;
import com.rennonix.lawen.widget.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class AnswerDetailFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultView {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;

    /**
     * answerId comes from the "id" argument, with 0 as the default. page is the 1-based comment
     * page most recently requested, and every answerDetail call sends it.
     */
    private int answerId, page = 1;
    /**
     * atComments starts from the "isComment" argument and is then rewritten on each scroll.
     * firstLoad makes sure the header is filled from only the first successful response.
     */
    private boolean atComments, firstLoad = true;
    private DetailInfo detailInfo;

    private CommentAdapter commentAdapter;

    private View headerView;
    private ImageView avatarView;
    private TextView nameView, signatureView;
    private WebView contentWebView;
    /**
     * getImgArray fills this list from page script, and openImage reads it to give the viewer the
     * whole list and a start position.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * The field keeps the bus subscription so onDestroy can pass the same observable back to
     * unsubscribe.
     */
    private Observable<Integer> commentSubscription;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * createPresenter builds its presenter through this protected hook, and loadData and
     * onLoadMoreRequested cast the presenter to AnswerListPresenter.
     */
    protected AnswerListPresenter newPresenter() {
        return new AnswerListPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The order matters: initRecycler must create commentAdapter before the header is added,
        // and createHeaderView must set contentWebView before initWebView configures it.
        initRecycler();
        headerView = createHeaderView();
        commentAdapter.addHeaderView(headerView);
        initWebView();
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(false);
        // The arguments are read here, before the adapter is built, because CommentAdapter takes
        // answerId and the scroll check below needs atComments.
        answerId = getArguments().getInt("id", 0);
        atComments = getArguments().getBoolean("isComment", false);

        commentAdapter = new CommentAdapter(R.layout.item_news_comment, null,answerId,context);
        // The load-more callback fires once the user is within 10 items of the end of the list.
        commentAdapter.setPreLoadNumber(10);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(commentAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Adapter position 0 is the header, so a first visible index of 1 or more means a
                // comment row is at the top.
                if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                    atComments = true;
                } else {
                    atComments = false;
                }
            }
        });
        // Opening straight onto the comments scrolls past the header to position 1, the first
        // comment, and stacks the list from the end.
        if (atComments) {
            layoutManager.scrollToPositionWithOffset(1, 0);
            layoutManager.setStackFromEnd(true);
        }
    }

    /**
     * 添加问答详情头部
     *
     * @return View
     */
    private View createHeaderView() {
        View view = View.inflate(context, R.layout.header_answer_detail, null);
        avatarView = view.findViewById(R.id.iv_head);
        nameView = view.findViewById(R.id.tv_name);
        signatureView = view.findViewById(R.id.tv_qianming);
        contentWebView = view.findViewById(R.id.web_content);
        return view;
    }

    @Override
    public void loadData() {

        if (presenter != null)
            ((AnswerListPresenter) presenter).answerDetail(answerId, page);

        // The bus carries an Integer result code under the activity's comment-success key.
        commentSubscription = RxBus.getInstance().subscribe(AnswerDetailActivity.commentSuccessAction,Integer.class);
        commentSubscription.subscribe(new ValueObserver<Integer>(){

            @Override
            protected void onValue(Integer code) {
                // Only code 200 counts. The list restarts at page 1 so the new comment appears,
                // while the header is left as it is because firstLoad is already false.
                if (code==200){
                    page = 1;
                    if (presenter != null)
                        ((AnswerListPresenter) presenter).answerDetail(answerId, page);

                    // Position 1 is the first row after the header.
                    layoutManager.scrollToPositionWithOffset(1, 0);
                }
            }
        });
    }

    private void initWebView() {
        // The height spec is AT_MOST with a very large limit, so the measured height is bounded
        // only by the content.
        int h = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
// 重新测量
        contentWebView.measure(getResources().getDisplayMetrics().widthPixels, h);
        WebSettings settings = contentWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script reaches the JsBridge methods through the global object named "APP".
        contentWebView.addJavascriptInterface(new JsBridge(), "APP");

        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL with the "newtab:" prefix has the prefix stripped, and the rest is handed
                // to another app through ACTION_VIEW. For example, "newtab:" followed by an
                // address opens that address outside the app.
                if (url.startsWith("newtab:")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url.replace("newtab:", "")));
                    intent.setAction(Intent.ACTION_VIEW);
                    view.getContext().startActivity(intent);
                    return true;
                }
                // Any other URL loads inside this same WebView, and returning true tells the
                // WebView the load was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Network images are blocked while the page loads and unblocked in onPageFinished,
                // so the text is laid out before the image requests start.
                settings.setBlockNetworkImage(true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                settings.setBlockNetworkImage(false);
            }
        });

    }
    public class JsBridge {
        //提供给js调用的交互接口

        @JavascriptInterface
        public void openImage (String url) {
            Logger.log(url);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageLookActivity.Companion.setImageList(imageUrls);
                    /* 由于方法是在子线程中回调的,因此进行UI操作时比如显示Toast弹窗等,需要切换到主线程中执行 */
                    context.startActivity(new Intent(context, ImageLookActivity.class)
                            .putExtra("position", imageUrls.indexOf(url)));
                }
            });
        }

        @JavascriptInterface
        public void getImgArray(String strArray) {
            // The string is split on ";" and each part is appended, so "a;b" adds two entries. A
            // later call adds to the existing entries rather than replacing them.
            String[] strings = strArray.split(";");
           for (String s : strings){
               imageUrls.add(s);
           }
        }

        @JavascriptInterface
        public void getHeight(final float height) {

            Logger.log(height);
            // 高度
            contentWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentWebView.getLayoutParams();
                    contentWebView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The cast to int drops the fraction, so 500.7 × 2.0 gives 1001.
                    contentWebView.getLayoutParams().height = (int) (height * getResources().getDisplayMetrics().density);
                    contentWebView.setLayoutParams(params);
                }
            }, 100);
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {
        // A response whose code is not 200 changes nothing: no content view is shown and the page
        // counter is not rolled back.
        if (result.getCode() == 200) {
            JSONObject jsonObject = JSON.parseObject(result.getData());
            detailInfo = JSON.parseObject(jsonObject.getString("info"), DetailInfo.class);
            // The response data holds an "info" object for the answer and a "list" array for the
            // comments on the requested page.
            if (firstLoad) {
                ImageLoader.loadImageOrDefault(context, detailInfo.getUser().getHead_img(), avatarView);
                nameView.setText(detailInfo.getUser().getNickname());
                signatureView.setText(detailInfo.getCreate_time_text());
                contentWebView
                        .loadDataWithBaseURL(null, HtmlEditorUtils.buildHtml
                                        (HtmlEditorUtils.prepareContent(detailInfo.getContent())),
                                "text/html", "UTF-8", null);
                if (mSimpleMultiStateView != null)
                    mSimpleMultiStateView.showContent();

                firstLoad = false;
            }
            List<CommentData> commentDatas = JSON.parseArray(jsonObject.getString("list"), CommentData.class);
            // The current page is passed along with the parsed list, so the binder can tell the
            // first page from later ones. The string resource is used as the empty text.
            CommonActions.bindListData(context, page, commentDatas, commentAdapter, getResources().getString(R.string.comment_no_data));
        }
    }

    @Override
    public void onError() {
        // A failed next page shows the footer's fail view, which a tap retries, and page goes back
        // to the last page loaded; a failed first page shows the error view.
        if (page > 1) {
            page--;
            commentAdapter.loadMoreFail();
        } else if (mSimpleMultiStateView != null)
            mSimpleMultiStateView.showErrorView();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is raised before the request so the presenter asks for the next page, and onError
        // lowers it again if that request fails.
        page++;
        if (presenter != null)
            ((AnswerListPresenter) presenter).answerDetail(answerId, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is removed only here, so it stays active for the fragment's whole life.
        RxBus.getInstance().unsubscribe(AnswerDetailActivity.commentSuccessAction, commentSubscription);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_answer_detail;
    }
}
