/*
 * Draws gallery rows (view type 7) with the three-picture layout that AskThreeProvider also uses,
 * showing comment and view counts. A tap opens GalleryActivity with the item id and title. Unlike
 * the ask rows, this type is chosen by item type alone, so the thumbnail list may be null or
 * short, and each slot is checked before reading.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.GalleryActivity;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

public class GalleryProvider extends BaseItemProvider<HomeBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // Items of type 7 reach this provider regardless of how many thumbnails they have.
        return 7;
    }

    @Override
    public int layout() {
        return R.layout.item_laxiu_three;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeBean data, int position) {
        bindGallery(helper, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, HomeBean data, int position) {
        openGallery(helper, data, position);
    }

    public void openGallery(BaseViewHolder helper, HomeBean data, int position) {
        super.onClick(helper, data, position);
        mContext.startActivity(new Intent(mContext, GalleryActivity.class)
                .putExtra("id",data.getId())
                .putExtra("title",data.getTitle()));
    }

    public void bindGallery(@NonNull BaseViewHolder helper, HomeBean data, int position) {
        helper.setText(R.id.tv_bottom_first, AppUtils.formatCount(data.getAnswer_num()) + "评论")
                .setText(R.id.tv_bottom_second, AppUtils.formatCount(data.getView_num()) + "阅读");
        // Slots without an image of this item load "" so a recycled row keeps no earlier pictures; extra images are
        // ignored.
        List<String> thumbs = data.getThumb_nav_img();
        // A null list counts as empty; e.g. two thumbnails fill the first two slots and give the
        // third "".
        int count = thumbs == null ? 0 : thumbs.size();
        ImageLoader.loadImage(mContext, count > 0 ? thumbs.get(0) : "", helper.getView(R.id.iv_thumb));
        ImageLoader.loadImage(mContext, count > 1 ? thumbs.get(1) : "", helper.getView(R.id.iv_thumb2));
        ImageLoader.loadImage(mContext, count > 2 ? thumbs.get(2) : "", helper.getView(R.id.iv_thumb3));
    }
}
