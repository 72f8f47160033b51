/*
 * Lists saved drafts with their title, content and up to three thumbnails, plus a delete button. A
 * row tap reopens the editor matching the draft's base_type. Delete sends a request to the server
 * and removes the row from mData only if the response reports success.
 */
package com.rennonix.lawen.ui.adapter;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.AnswerData;
import com.rennonix.lawen.bean.HttpResult;
import com.rennonix.lawen.http.HttpManager;
import com.rennonix.lawen.http.HttpObserver;
import com.rennonix.lawen.mvp.model.CommonModel;
import com.rennonix.lawen.ui.activity.PostActivity;
import com.rennonix.lawen.ui.activity.WriteAnswerActivity;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

public class MyDraftAdapter extends BaseQuickAdapter<AnswerData, BaseViewHolder> {

    public MyDraftAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AnswerData item) {
        bindDraft(holder, item);
    }

    /**
     * The title comes from the nested lawen_base object, not from the draft itself.
     */
    protected void bindDraft(@NonNull BaseViewHolder holder, AnswerData item){
        holder.setText(R.id.tv_title, item.getLawen_base().getTitle())
                .setText(R.id.tv_content, item.getContent());
        // The author line is hidden and the delete button is shown on every draft row.
        holder.setGone(R.id.tv_name, false);

        holder.setGone(R.id.tv_delete , true);

        // Shown first because rows are recycled; a row last bound to a draft without images has it
        // hidden.
        holder.setGone(R.id.ll_img, true);
        if (item.getThumb_nav_img() == null || item.getThumb_nav_img().size() == 0) {
            holder.setGone(R.id.ll_img, false);
        } else if (item.getThumb_nav_img().size() == 1) {
            ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(0),
                    (ImageView) holder.getView(R.id.iv_thumb));
            // Unused cards are INVISIBLE, not GONE, so the thumbnail row keeps its width.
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

        holder.itemView.setOnClickListener(v -> openEditor(item,v));

        holder.setOnClickListener(R.id.tv_delete, v -> onDeleteClick(item,v));
    }

    /**
     * base_type 100 opens WriteAnswerActivity and passes the title as "title". base_type 101 opens
     * PostActivity and passes it as "question". Any other value does nothing.
     */
    private void openEditor(AnswerData item, View v){

        if (item.getBase_type() == 100) {
            mContext.startActivity(new Intent(mContext, WriteAnswerActivity.class)
                    .putExtra("title", item.getLawen_base().getTitle())
                    .putExtra("id", item.getId()));
        } else if (item.getBase_type() == 101) {
            mContext.startActivity(new Intent(mContext, PostActivity.class)
                    .putExtra("question", item.getLawen_base().getTitle())
                    .putExtra("id", item.getId()));
        }
    }

    private void onDeleteClick(AnswerData item, View v){
        /**删除草稿*/
        deleteDraft(item);
    }

    /**删除草稿*/
    private void deleteDraft(AnswerData item){
        // Sends the draft's id to the deleteComment endpoint.
        HttpManager.getInstance().subscribe(CommonModel.getCommonModel().deleteComment(item.getId()),
                new HttpObserver<HttpResult>(false) {
                    @Override
                    protected void _onNext(HttpResult result) {
                        onDeleteResult(result);
                    }

                    // Only a successful result removes the item and refreshes the whole list. On
                    // failure the row stays.
                    protected void onDeleteResult(HttpResult result){
                        if (result.isSuccess()) {
                            mData.remove(item);
                            notifyDataSetChanged();
                        }
                    }

                    // An error does nothing, so the row stays and no message is shown.
                    @Override
                    protected void _onError() {

                    }

                    // The Disposable is not stored by this adapter.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

}
