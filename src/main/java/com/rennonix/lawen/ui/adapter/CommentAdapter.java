/*
 * Binds each CommentData to a row with the author, text, reply count, time and an optional image,
 * and lets the user reply to, open or delete a comment. All rows share one InputDialog. Tapping a
 * row stores that comment's id in commentId and shows the dialog, and the send callback posts the
 * typed text as a reply that carries baseId and commentId. Replies go to the server through
 * addAnswer and deletions through deleteComment, and only a successful delete changes the list.
 */
package com.rennonix.lawen.ui.adapter;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.CommentData;
import com.rennonix.lawen.bean.DataInfo;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.activity.ImageLookActivity;
import com.rennonix.lawen.ui.activity.LoginActivity;
import com.rennonix.lawen.ui.activity.PersonalActivity;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.utils.ToastUtil;
import com.rennonix.lawen.widget.InputDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseQuickAdapter<CommentData, BaseViewHolder> {
    /**
     * Id of the comment tapped most recently; it becomes pid of the next reply, so showReplyInput
     * must set it before the dialog sends.
     */
    private int commentId;
    private InputDialog inputDialog;
    /**
     * Id given at construction; it is sent as lawen_base_id with replies and as base_id to the
     * reply-list screen.
     */
    private int baseId;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CommentData item) {
        bindView(helper, item);
    }

    /**
     * One dialog is built per adapter from the given context and reused for every row.
     */
    public CommentAdapter(int layoutResId, @Nullable List<CommentData> data, int id,Context context) {
        super(layoutResId, data);
        baseId = id;
        inputDialog = new InputDialog(context, R.style.InputDialog);
    }

    protected void bindView(@NonNull BaseViewHolder helper, CommentData item) {
        ImageLoader.loadImageOrDefault(mContext, item.getUser().getHead_img(), (ImageView) helper.getView(R.id.iv_head));

        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getContent_text());

        helper.setText(R.id.tv_name, item.getUser().getNickname())
                .setText(R.id.tv_reply, item.getReply_num() + "回复")
                .setText(R.id.tv_time, item.getCreate_time_text());
        // Tapping anywhere on the row opens the shared reply dialog for this comment.
        helper.itemView.setOnClickListener(view -> showReplyInput(item, view));

        helper.setGone(R.id.tv_delete, false);
        if (DataInfo.USER_ID.equals(item.getUser().getId()+"")) {
            helper.setGone(R.id.tv_delete, true);
        }

        // The image view is shown only when nav_img is non-empty. The row draws the first
        // thumb_nav_img entry, and a tap opens the viewer on nav_img at index 0.
        helper.setGone(R.id.iv_thumb, false);
        if (item.getNav_img().size() > 0) {
            helper.setGone(R.id.iv_thumb, true);
            ImageLoader.loadRoundImage(mContext, item.getThumb_nav_img().get(0), (ImageView) helper.getView(R.id.iv_thumb),2);
            helper.setOnClickListener(R.id.iv_thumb, view -> openImage(item, view));
        }

        // Each bind sets the listener on the shared dialog again, replacing the previous one;
        // every version calls sendReply, which reads commentId at send time.
        inputDialog.setOnSendListener(new InputDialog.OnSendListener() {
            @Override
            public void onCommentSubmitted(String content) {
                // With no signed-in USER_ID, the typed text is dropped and LoginActivity opens
                // with type 1.
                if (TextUtils.isEmpty(DataInfo.USER_ID)) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class)
                            .putExtra("type", 1));
                    return;
                }
                sendReply(content);
            }
        });

        helper.setOnClickListener(R.id.tv_reply, view -> openReply(item, view));
        helper.setOnClickListener(R.id.mFL_head, view -> openProfile(item, view));
        helper.setOnClickListener(R.id.tv_delete, view -> onDeleteClick(item, view));
    }

    private void showReplyInput(CommentData item, View view) {
        // Storing the id before show() ties the next reply that is sent to this comment.
        commentId = item.getId();
        inputDialog.setHintText("写回复");
        inputDialog.show();
    }

    private void openImage(CommentData item, View v) {
        ImageLookActivity.Companion.setImageList(item.getNav_img());
        mContext.startActivity(new Intent(mContext, ImageLookActivity.class)
                .putExtra("position", 0));
    }

    /**
     * The reply screen is opened with type 2 and the reply count as its title; for example, 3
     * replies gives "3回复".
     */
    private void openReply(CommentData item, View v) {
        //跳转到该评论的回复列表
        mContext.startActivity(new Intent(mContext, HomeSecondActivity.class)
                .putExtra("type", 2)
                .putExtra("title", item.getReply_num() + "回复")
                .putExtra("id", item.getId())
                .putExtra("base_id", baseId));
    }

    private void openProfile(CommentData item, View v) {
        mContext.startActivity(new Intent(mContext, PersonalActivity.class).putExtra("user_id", item.getUser().getId()));
    }

    private void onDeleteClick(CommentData item, View v) {
        deleteComment(item);
    }

    private void sendReply(String content) {
        // The reply body holds lawen_base_id from baseId, pid from commentId, and the typed
        // content.
        Map<String, Object> map = new HashMap<>();
        map.put("lawen_base_id", baseId);
        map.put("pid", commentId);
        map.put("content", content);

        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().addAnswer(map), new HttpObserver(false) {

            @Override
            protected void _onError() {
            }

            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            protected void onHttpResult(HttpResult result) {
                // A non-200 code shows the server's message, and a success changes nothing in this
                // list.
                if (result.getCode() != 200) {
                    ToastUtil.show(mContext, result.getMsg());
                }
            }

        });

    }

    private void deleteComment(final CommentData item) {
        // Only a result that reports isSuccess removes the item from mData and redraws the list;
        // errors are ignored.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().deleteComment(item.getId()), new HttpObserver(false) {

            @Override
            protected void _onError() {
            }

            @Override
            protected void _onNext(Object o) {
                onHttpResult((HttpResult) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            protected void onHttpResult(HttpResult result) {
                if (result.isSuccess()) {
                    mData.remove(item);
                    notifyDataSetChanged();
                }
            }

        });
    }
}
