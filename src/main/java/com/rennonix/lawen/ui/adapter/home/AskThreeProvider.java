/*
 * Draws question and post rows that carry three or more pictures (view type 2) and opens their
 * detail screen on tap. It fills the answer and collection counts the same way as the
 * single-picture layout, then loads the first three thumbnails into three slots.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.AskDetailActivity;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.ImageLoader;

public class AskThreeProvider extends BaseItemProvider<HomeBean, BaseViewHolder> {
    @Override
    public int viewType() {
        // SquareAdapter gives this type only to items of type 1 or 2 with more than two
        // thumbnails, which is what allows the unchecked reads below.
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_laxiu_three;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, HomeBean data, int position) {
        bindAsk(helper, data, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, HomeBean data, int position) {
        openAsk(helper, data, position);
    }

    /**
     * Passes id and type so the detail screen can tell an answer-style item (type 1) from a post.
     */
    public void openAsk(BaseViewHolder helper, HomeBean data, int position) {
        super.onClick(helper, data, position);
        mContext.startActivity(new Intent(mContext, AskDetailActivity.class)
                .putExtra("id", data.getId())
                .putExtra("type", data.getType()));
    }


    public void bindAsk(@NonNull BaseViewHolder helper, HomeBean data, int position) {
        String label = data.getType() == 1 ? "回答" : "帖子";
        helper.setText(R.id.tv_bottom_first, AppUtils.formatCount(data.getAnswer_num()) + label)
                .setText(R.id.tv_bottom_second, AppUtils.formatCount(data.getCollestion_num()) + "收藏");
        // Thumbnails beyond the third are not shown.
        ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(0), helper.getView(R.id.iv_thumb));
        ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(1), helper.getView(R.id.iv_thumb2));
        ImageLoader.loadImage(mContext, data.getThumb_nav_img().get(2), helper.getView(R.id.iv_thumb3));
    }
}
