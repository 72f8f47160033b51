/*
 * Binds a news entry with at most one thumbnail plus read and comment counts, and opens
 * NewsActivity with the entry id when tapped. convert and onClick cast the item to HomeBean and
 * forward to bindData and openNews. The layout item_laxiu_one is also used by ZhaojiItemProvider,
 * so viewType 3 is what tells the two apart.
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

public class NewsItemProvider extends BaseItemProvider {
    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item, int position) {
        bindData(helper, (HomeBean) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        openNews(helper, (HomeBean) data, position);
    }

    public void openNews(BaseViewHolder helper, HomeBean item, int position) {
        super.onClick(helper, item, position);
        mContext.startActivity(new Intent(mContext, NewsActivity.class).putExtra("id", item.getId()));
    }

    public void bindData(@NonNull BaseViewHolder helper, HomeBean item, int position) {
        // The boolean passed to setGone means "visible": true shows mCardView and false hides it.
        // Both branches set visibility explicitly because rows are recycled, so a card hidden for
        // an earlier item would otherwise stay hidden. A null or empty list hides the card and
        // skips image loading.
        if (item.getThumb_nav_img() != null &&item.getThumb_nav_img().size() != 0) {
            helper.setGone(R.id.mCardView, true);
            ImageLoader.loadImage(mContext,item.getThumb_nav_img().get(0),(ImageView) helper.getView(R.id.iv_thumb));
        } else {
            helper.setGone(R.id.mCardView, false);
        }
        helper.setText(R.id.tv_bottom_first,AppUtils.formatCount(item.getView_num())+"阅读")
                .setText(R.id.tv_bottom_second,AppUtils.formatCount(item.getAnswer_num())+"评论");
    }


    @Override
    public int layout() {
        return R.layout.item_laxiu_one;
    }

    @Override
    public int viewType() {
        return 3;
    }
}
