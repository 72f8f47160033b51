/*
 * Renders a home-feed entry with three thumbnails plus read and comment counts, and opens the news
 * screen when it is tapped. The adapter sends items of view type 4 here. It calls convert to bind
 * each recycled row and onClick on taps. Both cast the item to HomeBean and hand off to bindData
 * or openNews.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.NewsActivity;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;

public class NewsGalleryItemProvider extends BaseItemProvider {
    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item, int position) {
        bindData(helper, (HomeBean) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        openNews(helper, (HomeBean) data, position);
    }

    public void openNews(BaseViewHolder helper, HomeBean item, int position) {
        // The library's default click handling runs first, then NewsActivity starts with the
        // entry's id under the "id" extra.
        super.onClick(helper, item, position);
        mContext.startActivity(new Intent(mContext, NewsActivity.class).putExtra("id", item.getId()));
    }


    /**
     * Each counter goes through AppUtils.formatCount before its fixed label is appended. Thumbnail
     * indexes 0, 1 and 2 are read without checks, so the list must hold at least three URLs.
     */
    public void bindData(@NonNull BaseViewHolder helper, HomeBean item, int position) {
        helper.setText(R.id.tv_bottom_first, AppUtils.formatCount(item.getView_num()) + "阅读")
                .setText(R.id.tv_bottom_second,AppUtils.formatCount(item.getAnswer_num())+"评论");
        ImageLoader.loadImage(mContext,item.getThumb_nav_img().get(0),(ImageView) helper.getView(R.id.iv_thumb));
        ImageLoader.loadImage(mContext,item.getThumb_nav_img().get(1),(ImageView) helper.getView(R.id.iv_thumb2));
        ImageLoader.loadImage(mContext,item.getThumb_nav_img().get(2),(ImageView) helper.getView(R.id.iv_thumb3));
    }


    @Override
    public int layout() {
        return R.layout.item_laxiu_three;
    }

    @Override
    public int viewType() {
        return 4;
    }
}
