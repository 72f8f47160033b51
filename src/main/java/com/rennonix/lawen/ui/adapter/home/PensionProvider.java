/*
 * Draws pension rows (view type 10) with the sojourn item layout, showing the first thumbnail, the
 * city and the service type text. A tap opens PensionActivity, which receives only the item id.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.PensionActivity;
import com.rennonix.lawen.utils.ImageLoader;

public class PensionProvider extends BaseItemProvider<HomeBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // Matches item type 10, which SquareAdapter passes through unchanged.
        return 10;
    }

    @Override
    public int layout() {
        return R.layout.item_sojourn;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeBean data, int position) {
        bindPension(helper, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, HomeBean data, int position) {
        openPension(helper, data, position);
    }
    public void openPension(BaseViewHolder helper, HomeBean data, int position) {
        super.onClick(helper, data, position);
        mContext.startActivity(new Intent(mContext, PensionActivity.class)
                .putExtra("id",data.getId())
        );
    }
    public void bindPension(@NonNull BaseViewHolder helper, HomeBean data, int position) {
        // The first thumbnail, or "" when the list is null or empty.
        ImageLoader.loadImage(mContext,data.getThumb_nav_img() == null || data.getThumb_nav_img().size() == 0 ? "" : data.getThumb_nav_img().get(0),helper.getView(R.id.iv_thumb));
        // City and service type are written on every bind, replacing whatever a recycled row
        // showed.
        helper.setText(R.id.tv_city,data.getCity())
                .setText(R.id.tv_des,data.getService_type_text());
    }
}
