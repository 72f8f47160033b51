/*
 * Shows the consultation messages for one question and lets a user post a new message or, if they
 * created the question, answer one. loadData reads the question id and creator id from the
 * arguments and loads the whole message list into ConsultAdapter. The submit button and a row's
 * answer button open the same InputDialog and differ only in replyToId: 0 for a new message, or
 * the chosen message's id for an answer. When the dialog sends text, sendAnswer posts it with
 * questionId and replyToId. On code 200 it reloads the list; otherwise it shows the server's
 * message.
 */
package com.rennonix.lawen.ui.fragment;

import io.reactivex.disposables.Disposable;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.ConsultBean;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.base.BaseFragment;
import com.rennonix.lawen.ui.base.BasePresenter;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.InputDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultFragment extends BaseFragment implements InputDialog.OnSendListener {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private ConsultAdapter adapter;
    /**
     * Read from the "id" argument in loadData and sent as "lawen_base_id" when posting.
     */
    private int questionId;
    /**
     * The "user_id" argument, compared with DataInfo.USER_ID in bindItem. The answer button shows
     * only when the two match.
     */
    private String ownerId ; //问题的创建人id
    /**
     * Sent as "pid". It is set before each time the dialog is shown: 0 from the submit button, or
     * the answered message's id from a row's answer button.
     */
    private int replyToId;

    @Override
    public int getLayoutId() {
        return R.layout.frag_consult;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ConsultAdapter(R.layout.item_consult, null);
        mRecyclerView.setAdapter(adapter);
        // One dialog serves both the new-message and the answer flows; only its hint text and
        // replyToId change.
        inputDialog = new InputDialog(context, R.style.InputDialog);
        inputDialog.setOnSendListener(this);

    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        questionId = getArguments().getInt("id");
        // Concatenation turns the int into a String so equals can compare it with
        // DataInfo.USER_ID. For example, 42 becomes "42", and a missing argument becomes "0".
        ownerId = getArguments().getInt("user_id") + "";
        loadConsults();
    }

    private void loadConsults() {
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().pinwanConsult(questionId), (new HttpObserver(false) {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            protected void handleResult(HttpResult result) {
                List<ConsultBean> list = result.parseList(ConsultBean.class);
                // Replaces all rows with the new list; this screen has no paging.
                adapter.setNewData(list);
            }

            @Override
            protected void _onError() {

            }
        }));

    }


    private InputDialog inputDialog;

    @OnClick({R.id.tv_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit://留言
                // Reset so that an answer target chosen earlier does not carry over into a plain
                // new message.
                replyToId = 0;
                inputDialog.setHintText("写留言");
                inputDialog.show();
                break;
        }
    }

    private class ConsultAdapter extends BaseQuickAdapter<ConsultBean, BaseViewHolder> {
        public ConsultAdapter(int layoutResId, @Nullable List<ConsultBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(@NonNull BaseViewHolder helper, ConsultBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(@NonNull BaseViewHolder helper, ConsultBean item) {
            helper.setText(R.id.tv_ask,item.getUser().getNickname()+"："+item.getContent());

            // setGone(id, true) makes the view visible and false hides it, so the answer button
            // shows only for the question's creator.
            if (DataInfo.USER_ID.equals(ownerId)) {//问题的发起者
                helper.setGone(R.id.btn_answer, true);
            } else {
                helper.setGone(R.id.btn_answer, false);
            }

            // Rows are recycled, so the reply text is hidden on every bind and shown again below
            // only when this item has a reply.
            helper.setGone(R.id.tv_answer, false);

            // A reply hides the answer button even for the creator. For example, for the creator
            // on an item with reply "x", the button is first shown and then hidden here, and the
            // text line shows the reply.
            if (!TextUtils.isEmpty(item.getReply())){//发起人回答，就隐藏回答按钮
                helper.setGone(R.id.btn_answer, false);
                helper.setGone(R.id.tv_answer, true);
                helper.setText(R.id.tv_answer, "发起者回答："+item.getReply());
            }

            // The listener is set again on each bind so that it captures the item now in this row,
            // not one the recycled row showed before.
            helper.setOnClickListener(R.id.btn_answer, view -> onAnswerClick(item, view));

        }


        private void onAnswerClick(ConsultBean bean, View view) {
            // This message's id becomes the "pid" that sendAnswer posts.
            replyToId = bean.getId();
            inputDialog.setHintText("发起者回答");
            inputDialog.show();
        }


    }

    @Override
    public void onCommentSubmitted(String text) {
        sendAnswer(text);
    }

    private void sendAnswer( String content) {

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("lawen_base_id", questionId);
        paramsMap.put("pid", replyToId);
        paramsMap.put("content", content);
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(paramsMap), (new HttpObserver(false) {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object o) {
                handleResult((HttpResult) o);
            }

            protected void handleResult(HttpResult result) {
                // Only code 200 counts as success, and success reloads the full list so the new
                // message or reply appears.
                if (result.getCode() == 200) {
                    loadConsults();
                }else{
                    ToastUtil.show(context,result.getMsg());
                }
            }

            @Override
            protected void _onError() {

            }
        }));
    }
}
