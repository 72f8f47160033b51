/*
 * Shows a list of invited users as plain rows with an avatar and a nickname. It reuses a layout
 * that also has a follow area and a signature line, and hides both of them on every row.
 */
package com.rennonix.lawen.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.InvitationBean;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

public class InvitationAdapter extends BaseQuickAdapter<InvitationBean.UserBean, BaseViewHolder> {

    public InvitationAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, InvitationBean.UserBean item) {
        bindUser(holder, item);
    }

    protected void bindUser(BaseViewHolder holder, InvitationBean.UserBean item){
        // In this library setGone(id, false) makes the view GONE, so the follow area takes no
        // space.
        holder.setGone(R.id.mFL_follow , false);
        // Falls back to a default picture when the avatar value cannot be used.
        ImageLoader.loadImageOrDefault(mContext , item.getHead_img() , (ImageView) holder.getView(R.id.iv_head));
        // The signature line is also removed with GONE.
        holder.setText(R.id.tv_name , item.getNickname())
                .setGone(R.id.tv_qianming , false);
    }
}
