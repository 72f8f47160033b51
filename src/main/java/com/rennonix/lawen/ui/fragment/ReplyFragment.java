/*
 * Shows one answer as a header with its replies listed below, and lets the user post a reply or
 * delete one of their own. loadData reads the "id" and "base_id" arguments and asks
 * AnswerListPresenter for page pageNo of replies. onHttpResult splits the response data into an
 * "info" object, which fills the header on the first response only, and a "list" array, which goes
 * to the adapter. A successful reply posted through InputDialog resets paging and reloads page 1.
 * A delete removes the row locally.
 */
package com.rennonix.lawen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.DetailInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.mvp.presenter.AnswerListPresenter;
import com.rennonix.lawen.ui.activity.PersonalActivity;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.ui.base.CommonActions;
import com.rennonix.lawen.ui.base.HttpResultView;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.InputDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReplyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, HttpResultView, InputDialog.OnSendListener {
    @BindView(R.id.tv_reply)
    TextView tv_reply;
    @BindView(R.id.ll_zan)
    LinearLayout ll_zan;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ReplyAdapter commentAdapter;
    /**
     * The header is filled only from the first response. Later pages and reloads after posting a
     * reply leave it as it is.
     */
    private boolean firstLoad = true;
    /**
     * Current reply page, starting at 1. Load-more raises it, and a successful post resets it to
     * 1.
     */
    private int pageNo = 1;
    /**
     * Set in loadData from the arguments; submitAnswer sends it as the "pid" field, so loadData
     * must run before a reply is sent.
     */
    private int answerId;
    private int baseId;
    private InputDialog replyDialog;
    /**
     * Replaced by the "info" object of every response, including later pages.
     */
    private DetailInfo detailInfo;

    @Override
    public void onError() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAnswerListPresenter();
    }

    @OnClick({R.id.tv_write, R.id.mFL_head})
    void onClick(View view){
        switch (view.getId()){
            case R.id.mFL_head:
                break;
            // Tapping write opens the shared input dialog with a reply hint. The sent text comes
            // back through onCommentSubmitted.
            case R.id.tv_write:
                replyDialog.setHintText("写回复");
                replyDialog.showInput(false);
                break;
        }
    }

    protected AnswerListPresenter createAnswerListPresenter() {
        return new AnswerListPresenter(this);
    }

    @Override
    public void initViews(View parentView, Bundle savedInstanceState) {
        // The header row reuses a comment-style layout, and its reply and like controls are hidden
        // here.
        tv_reply.setVisibility(View.GONE);
        ll_zan.setVisibility(View.GONE);
        replyDialog = new InputDialog(context, R.style.InputDialog);
        replyDialog.setOnSendListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new ReplyAdapter(R.layout.item_news_comment,null);
        mRecyclerView.setAdapter(commentAdapter);
        // Asks the adapter to request the next page when the list is ten items from its end, not
        // only when it reaches the last row.
        commentAdapter.setPreLoadNumber(10);
        commentAdapter.setOnLoadMoreListener(this,mRecyclerView);
    }

    @Override
    public void loadData() {
        // Bundle.getInt returns 0 when a key is absent, so a missing argument leads to requests
        // for id 0.
        answerId = getArguments().getInt("id");
        baseId = getArguments().getInt("base_id");
        if(presenter != null){
            ((AnswerListPresenter) presenter).getReply(answerId,pageNo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_reply;
    }

    @Override
    public void onCommentSubmitted(String inputText) {
        submitAnswer(inputText);
    }

    /**
     * 回复回复
     */
    private void submitAnswer(String content){
        Map<String ,Object> params = new HashMap<>();
        // The reply is attached both to the base item and to the answer it answers, through "pid".
        params.put("lawen_base_id",baseId);
        params.put("pid",answerId);
        params.put("content",content);

        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(params),new HttpObserver(false){

            @Override
            protected void _onError() {

            }

            @Override
            protected void _onNext(Object obj) {
                onHttpResult((HttpResult) obj);
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            protected void onHttpResult(HttpResult result) {
                // Code 200 means the reply was saved. Paging restarts at page 1 and that page is
                // requested again, so the list is fetched from the start and the next load-more
                // asks for page 2.
                if(result.getCode() == 200){
                    pageNo = 1;
                    if(presenter != null){
                        ((AnswerListPresenter) presenter).getReply(answerId,pageNo);
                    }
                }else {
                    // Any other code shows the server's message and leaves the list as it is.
                    ToastUtil.show(context,result.getMsg());
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo++;
        if(presenter != null){
            ((AnswerListPresenter) presenter).getReply(answerId,pageNo);
        }
    }

    @Override
    public void onHttpResult(HttpResult result) {
        // The response data is expected to be a JSON object with an "info" object and a "list"
        // array. A missing "info" leaves detailInfo null, and the first-load header code then
        // fails on it.
        JSONObject jsonObject = JSON.parseObject(result.getData());
        detailInfo = JSON.parseObject(jsonObject.getString("info"),DetailInfo.class);
        if(firstLoad){
            tv_name.setText(detailInfo.getUser().getNickname());
            ImageLoader.loadImageOrDefault(context,detailInfo.getUser().getHead_img(),iv_head);
            tv_content.setText(detailInfo.getContent());
            tv_time.setText(detailInfo.getCreate_time_text());
            firstLoad = false;
        }
        List<CommentData> listdata = JSON.parseArray(jsonObject.getString("list"),CommentData.class);
        // The page number tells bindListData which page these rows belong to. The empty-list text
        // comes from string resources.
        CommonActions.bindListData(context,pageNo,listdata,commentAdapter,getResources().getString(R.string.reply_no_data));
    }

    /**
     * A non-static inner class, so its rows can start activities and show data through the
     * enclosing fragment.
     */
    private class ReplyAdapter extends BaseQuickAdapter{


        public ReplyAdapter(int layoutResId, @Nullable List<CommentData> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindComment(helper,(CommentData) item);

        }

        protected void bindComment(BaseViewHolder helper, CommentData item) {
            ImageLoader.loadImageOrDefault(mContext,item.getUser().getHead_img(),helper.getView(R.id.iv_head));
            ((TextView)helper.getView(R.id.tv_content)).setText(item.getContent_text());
            // The reply and like controls are hidden on each row, the same as on the header.
            helper.setText(R.id.tv_name,item.getUser().getNickname())
                    .setVisible(R.id.tv_reply,false)
                    .setGone(R.id.ll_zan,false)
                    .setText(R.id.tv_time,item.getCreate_time_text());
            // Delete starts hidden and is shown only when the comment author's id, as a string,
            // equals DataInfo.USER_ID. For example, id 42 is compared as "42".
            helper.setGone(R.id.tv_delete,false);
            if(DataInfo.USER_ID.equals(item.getUser().getId()+"")){
                helper.setGone(R.id.tv_delete,true);
            }
            // Listeners are set again on every bind, so a recycled row always refers to the
            // comment it currently shows.
            helper.setOnClickListener(R.id.tv_delete, v -> onDeleteClick(item,v));
            helper.setOnClickListener(R.id.mFL_head, v -> onAvatarClick(item,v));
        }

        private void onDeleteClick(CommentData comment, View view) {
            deleteComment(comment);
        }

        /**
         * 点击用户头像
         */
        private void onAvatarClick(CommentData comment, View view) {
            Intent intent = new Intent(mContext, PersonalActivity.class);
            // The profile screen receives the author's id under "user_id".
            intent.putExtra("user_id", comment.getUser().getId());
            startActivity(intent);
        }

        private void deleteComment(CommentData comment) {
            HttpManager.getInstance().subscribe(CommonModel.getCommonModel().deleteComment(comment.getId()),new HttpObserver(false){

                @Override
                protected void _onError() {

                }

                @Override
                protected void _onNext(Object obj) {
                    onHttpResult((HttpResult) obj);
                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                protected void onHttpResult(HttpResult result) {
                    if (result.isSuccess()) {
                        // After a successful delete the comment object is removed from the
                        // adapter's data and the list is redrawn. There is no reload, and pageNo
                        // does not change.
                        mData.remove(comment);
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }
}
