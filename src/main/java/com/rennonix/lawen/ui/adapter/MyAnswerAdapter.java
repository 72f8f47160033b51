/*
 * Lists the user's own answers with their title, content, like and comment counts, and up to three
 * thumbnails. A tap opens either the answer detail screen or the post detail screen, chosen by the
 * item's type.
 */
package com.rennonix.lawen.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.MyAnswerBean;
import com.rennonix.lawen.ui.activity.AnswerDetailActivity;
import com.rennonix.lawen.ui.activity.TieziDetailActivity;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

public class MyAnswerAdapter extends BaseQuickAdapter<MyAnswerBean, BaseViewHolder> {


    public MyAnswerAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MyAnswerBean item) {
        bindAnswer(holder, item);

    }

    /**
     * The stats line is built from zan_num and reply_num with the labels for likes and comments,
     * for example "3赞  5评论  ".
     */
    protected void bindAnswer(@NonNull BaseViewHolder holder, MyAnswerBean item){
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_name, item.getZan_num() + "赞  " + item.getReply_num() + "评论  ");

        // A null or empty list uses setGone, so all three cards are GONE and take no space.
        if (item.getThumb_nav_img() == null || item.getThumb_nav_img().size() == 0) {
            holder.setGone(R.id.mCardView1, false)
                    .setGone(R.id.mCardView2, false)
                    .setGone(R.id.mCardView3, false);
        } else if (item.getThumb_nav_img().size() == 1) {
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(0),
                    (ImageView) holder.getView(R.id.iv_thumb));
            // With one or two images, setVisible(false) makes the spare cards INVISIBLE, so they
            // still hold their layout space. setVisible(true) also restores cards that a recycled
            // row had set to GONE.
            holder.setVisible(R.id.mCardView1, true)
                    .setVisible(R.id.mCardView2, false)
                    .setVisible(R.id.mCardView3, false);
        } else if (item.getThumb_nav_img().size() == 2) {
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(0),
                    (ImageView) holder.getView(R.id.iv_thumb));
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(1),
                    (ImageView) holder.getView(R.id.iv_thumb2));
            holder.setVisible(R.id.mCardView1, true)
                    .setVisible(R.id.mCardView2, true)
                    .setVisible(R.id.mCardView3, false);
        } else if (item.getThumb_nav_img().size() >= 3) {
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(0),
                    (ImageView) holder.getView(R.id.iv_thumb));
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(1),
                    (ImageView) holder.getView(R.id.iv_thumb2));
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(2),
                    (ImageView) holder.getView(R.id.iv_thumb3));
            holder.setVisible(R.id.mCardView1, true)
                    .setVisible(R.id.mCardView2, true)
                    .setVisible(R.id.mCardView3, true);
        }

        holder.itemView.setOnClickListener(v ->
                openDetail(item, v)
        );

    }

    /**
     * Type 1 opens AnswerDetailActivity and type 2 opens TieziDetailActivity, both with the same
     * extras. Any other type does nothing on tap. The "id" extra is the answer_id.
     */
    private void openDetail(MyAnswerBean item, View v) {
        if (item.getType() == 1) {
            mContext.startActivity(new Intent(mContext, AnswerDetailActivity.class)
                    .putExtra("title", item.getTitle())
                    .putExtra("id", item.getAnswer_id())
                    .putExtra("answer_num", item.getAnswer_num()));
        } else if (item.getType() == 2) {
            mContext.startActivity(new Intent(mContext, TieziDetailActivity.class)
                    .putExtra("title", item.getTitle())
                    .putExtra("id", item.getAnswer_id())
                    .putExtra("answer_num", item.getAnswer_num()));
        }
    }


}
