/*
 * Binds an entry of view type 5 in the same one-image layout as the news row, but shows sign-up
 * and collection counts, and opens ZhaojiDetailActivity with the entry id on tap. convert and
 * onClick cast the item to HomeBean and forward to bindData and openZhaojiDetail.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.ZhaojiDetailActivity;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;

public class ZhaojiItemProvider extends BaseItemProvider {
    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item, int position) {
        bindData(helper, (HomeBean) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        openZhaojiDetail(helper, (HomeBean) data, position);
    }

    public void openZhaojiDetail(BaseViewHolder helper, HomeBean item, int position) {
        // Default click handling runs first, then the detail screen starts with only the "id"
        // extra.
        super.onClick(helper, item, position);
        mContext.startActivity(new Intent(mContext, ZhaojiDetailActivity.class).putExtra("id", item.getId()));
    }

    public void bindData(@NonNull BaseViewHolder helper, HomeBean item, int position) {
        // true makes mCardView visible and false hides it. Both branches set it because rows are
        // recycled. With a null or empty list no image is loaded, so iv_thumb is left as it was.
        if (item.getThumb_nav_img() != null &&item.getThumb_nav_img().size() != 0) {
            helper.setGone(R.id.mCardView, true);
            ImageLoader.loadImage(mContext,item.getThumb_nav_img().get(0),(ImageView) helper.getView(R.id.iv_thumb));
        } else {
            helper.setGone(R.id.mCardView, false);
        }
        // The counts come from getJoin_num and getCollestion_num, and each is formatted by
        // AppUtils.formatCount before its fixed label.
        helper.setText(R.id.tv_bottom_first,AppUtils.formatCount(item.getJoin_num())+"报名")
                .setText(R.id.tv_bottom_second,AppUtils.formatCount(item.getCollestion_num())+"收藏");
    }


    @Override
    public int layout() {
        return R.layout.item_laxiu_one;
    }

    @Override
    public int viewType() {
        return 5;
    }
}
