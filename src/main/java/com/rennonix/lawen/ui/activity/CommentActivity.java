/*
 * Shows the paged comment list for the article whose id arrives as the intent extra "id", and lets
 * the user post a comment with an optional image. initViews builds the input dialog and the list.
 * loadData, load-more and a successful post all ask the presenter for the current page, and the
 * results come back through onHttpResult or onError. An image goes from the picker to
 * onActivityResult and then to uploadImage, which stores the returned URLs in the dialog for
 * postComment to read. The page field is shared by all of these paths.
 */
package com.rennonix.lawen.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcw.library.imagepicker.ImagePicker;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.HttpResult;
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
import com.rennonix.lawen.utils.DialogUtils;
import com.rennonix.lawen.utils.ImagePickerLoader;
import com.rennonix.lawen.utils.StatusBarUtils;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.CustomLoadMoreView;
import com.rennonix.lawen.widget.InputDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentActivity extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_more)
    ImageView iv_more;

    private LinearLayoutManager layoutManager;
    /**
     * The 1-based page that was last requested. Load-more raises it before the request, a failed
     * later page lowers it, and a successful post resets it to 1. For example, with pages 1 and 2
     * loaded, a failed request for page 3 sets it back to 2.
     */
    private int page = 1;
    /**
     * Read from the intent in initRecyclerView and 0 when the extra is absent. It is sent with
     * every list request and as lawen_base_id when posting.
     */
    private int articleId;
    private CommentAdapter commentAdapter;
    private InputDialog inputDialog;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through createAnswerListPresenter, so a subclass can supply a different
        // AnswerListPresenter.
        return createAnswerListPresenter();
    }

    @OnClick({R.id.back, R.id.tv_write})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_write:
                // The hint is set again before each show.
                inputDialog.setHintText("写评论");
                inputDialog.show();
                break;
        }
    }

    protected AnswerListPresenter createAnswerListPresenter() {
        return new AnswerListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        iv_more.setVisibility(View.INVISIBLE);
        StatusBarUtils.setStatusBarTransparent(this);
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);
        // The dialog's image button opens the picker. Its result returns through onActivityResult
        // with request code 1.
        inputDialog.setOnImageClickListener(() -> openImagePicker());
        initRecyclerView();
    }

    //打开图片选择器
    private void openImagePicker() {
        // Allows one image, offers the camera and hides videos. Request code 1 must match the
        // check in onActivityResult.
        ImagePicker.getInstance().showCamera(true).showVideo(false).setMaxCount(1)
                .setTitle(context.getResources().getString(R.string.all_image))
                .setImageLoader(new ImagePickerLoader()).start((Activity) context, 1);
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        mRecyclerView.setHasFixedSize(false);

        // articleId has to be read here, before the adapter is built, because it is passed to the
        // adapter's constructor.
        articleId = getIntent().getIntExtra("id", 0);
        // The adapter starts with no data. bindListData fills it once the first result arrives.
        commentAdapter = new CommentAdapter(R.layout.item_news_comment, null, articleId, context);
        commentAdapter.setLoadMoreView(new CustomLoadMoreView());
        commentAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(commentAdapter);
    }

    @Override
    public void loadData() {
        // With no presenter, nothing is requested. The answer comes back through onHttpResult or
        // onError.
        if (presenter != null)
            ((AnswerListPresenter) presenter).getData(articleId, page);
    }

    @Override
    public void onHttpResult(HttpResult httpResult) {
        // The response data is a JSON string whose "list" key holds an array of CommentData. The
        // current page and the empty-list text go to bindListData with it.
        JSONObject jsonObject = JSON.parseObject(httpResult.getData());
        List<CommentData> list = JSON.parseArray(jsonObject.getString("list"), CommentData.class);
        CommonActions.bindListData(context, page, list, commentAdapter, getResources().getString(R.string.comment_no_data));
    }

    @Override
    public void onError() {
        // A failed next page shows the footer's fail view, which a tap retries, and page goes back
        // to the last page loaded.
        if (page > 1) {
            page--;
            commentAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful result for request code 1 is handled. The picker allows one image,
            // so only the first path of "selectItems" is uploaded.
            if (requestCode == 1) {
                List<String> imagePaths = data.getStringArrayListExtra("selectItems");
                uploadImage(imagePaths.get(0));
            }
        }
    }

    private void uploadImage(String imagePath) {
        HttpManager.getInstance().subscribe(new ImageModel().getImage(imagePath), new HttpObserver(false) {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            protected void onHttpResult(HttpResult httpResult) {
                // A non-200 upload is ignored, so the dialog keeps whatever image URLs it already
                // had.
                if (httpResult.getCode() != 200) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(httpResult.getData());
                // The dialog receives the local path and both returned URLs. postComment later
                // reads navImgUrl and thumbNavImgUrl from the dialog.
                inputDialog.setImageUrls(imagePath,
                        jsonObject.getString("url1"), jsonObject.getString("url2"));
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "图片上传出错");
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @Override
    public void onCommentSubmitted(String sendText) {
        // Called by InputDialog when the user sends; the text is posted as it was given.
        postComment(sendText);
    }

    private void postComment(String content) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("lawen_base_id", articleId);
        // pid is always 0 in this call.
        hashMap.put("pid", 0);
        hashMap.put("content", content);
        // The image fields are sent only when navImgUrl is non-empty.
        if (!TextUtils.isEmpty(inputDialog.navImgUrl)) {
            hashMap.put("nav_img", inputDialog.navImgUrl);
            hashMap.put("thumb_nav_img", inputDialog.thumbNavImgUrl);
        }
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(hashMap), new HttpObserver(false) {
            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            protected void onHttpResult(HttpResult httpResult) {
                // On 200 and 201 the list reloads from page 1, and on 201 the server message is
                // also shown in a dialog. Any other code shows the message as a toast.
                if (httpResult.getCode() == 200) {
                    page = 1;
                    if (presenter != null)
                        ((AnswerListPresenter) presenter).getData(articleId, page);
                    // The scroll runs right after the reload is requested, before its result
                    // arrives. It puts the item at position 1 at the top with no offset.
                    layoutManager.scrollToPositionWithOffset(1, 0);
                } else if (httpResult.getCode() == 201) {
                    page = 1;
                    if (presenter != null)
                        ((AnswerListPresenter) presenter).getData(articleId, page);
                    showHongbaoDialog(httpResult.getMsg());
                } else {
                    ToastUtil.show(context, httpResult.getMsg());
                }
            }

            @Override
            protected void _onError() {
                ToastUtil.show(context, "发送失败");
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Inflates dialog_open_hongbao, puts the server message into tv_msg and shows the dialog
     * through DialogUtils.
     */
    private void showHongbaoDialog(String msg) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View view = getLayoutInflater().inflate(R.layout.dialog_open_hongbao, null);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        DialogUtils.showCustomDialog(dialog, view);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request, so onError can step it back if this page fails.
        page++;
        if (presenter != null)
            ((AnswerListPresenter) presenter).getData(articleId, page);
    }

    @Override
    public boolean isSlideBackDisabled() {
        return true;
    }
}
