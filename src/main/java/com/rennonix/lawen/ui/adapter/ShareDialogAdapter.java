/*
 * Lays out the share targets of a dialog, sizing each cell to a quarter of the screen width minus
 * a margin. Each cell shows the target's name and icon resource.
 */
package com.rennonix.lawen.ui.adapter;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.ShareDialogBean;
import com.rennonix.lawen.utils.AppUtils;

import java.util.List;

public class ShareDialogAdapter extends BaseQuickAdapter<ShareDialogBean, BaseViewHolder> {

    public ShareDialogAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ShareDialogBean item) {
        bindShareItem(holder, item);
    }

    protected void bindShareItem(BaseViewHolder holder, ShareDialogBean bean){
        // Width is (screen width in pixels - 22dp in pixels) / 4, with integer division. For
        // example, on a 1080px screen where 22dp gives 66px, that is 1014 / 4 = 253px.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((mContext.getResources()
                .getDisplayMetrics().widthPixels - AppUtils.dpToPxNoContext(22.0F)) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout body = holder.getView(R.id.ll_body);
        body.setLayoutParams(params);

        // getImg is used as a drawable resource id.
        holder.setText(R.id.tv_text, bean.getName())
                .setImageResource(R.id.iv_img, bean.getImg());
    }
}
