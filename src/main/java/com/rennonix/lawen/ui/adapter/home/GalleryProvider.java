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

/**
 * viewType 7 passes through resolveViewType unchecked, so the thumbnail count is not guaranteed.
 * This row reuses the three-thumbnail layout.
 */
public class GalleryProvider extends BaseItemProvider<HomeBean, BaseViewHolder> {
    @Override
    public int viewType() {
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
        // Requires a non-null list with at least one image.
        ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(0), helper.getView(R.id.iv_thumb));
        // Exactly two images fill the second slot. Three or more fill slots two and three, and any
        // extra images are ignored.
        if (data.getThumb_nav_img().size() == 2)
            ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(1), helper.getView(R.id.iv_thumb2));
        if (data.getThumb_nav_img().size() >= 3) {
            ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(1), helper.getView(R.id.iv_thumb2));
            ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(2), helper.getView(R.id.iv_thumb3));
        }
    }
}
