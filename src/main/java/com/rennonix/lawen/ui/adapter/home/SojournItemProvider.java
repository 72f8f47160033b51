/*
 * Binds a rental listing row of view type 8, showing a thumbnail, the city, a description line and
 * the rental figure, and opens SojournDetailActivity on tap. As in the other home providers,
 * convert and onClick cast the item to HomeBean and delegate to bindData and openSojournDetail.
 */
package com.rennonix.lawen.ui.adapter.home;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;
import com.rennonix.lawen.ui.activity.SojournDetailActivity;
import com.rennonix.lawen.utils.ImageLoader;

public class SojournItemProvider extends BaseItemProvider {
    @Override
    public void convert(@NonNull BaseViewHolder helper, Object item, int position) {
        bindData(helper, (HomeBean) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        openSojournDetail(helper, (HomeBean) data, position);
    }

    public void openSojournDetail(BaseViewHolder helper, HomeBean item, int position) {
        super.onClick(helper, item, position);
        // Passes two extras, the entry id as "id" and its URL as "webUrl", so the detail screen
        // gets both from one intent.
        mContext.startActivity(new Intent(mContext, SojournDetailActivity.class).putExtra("id", item.getId()).putExtra("webUrl", item.getUrl()));
    }

    public void bindData(@NonNull BaseViewHolder helper, HomeBean item, int position) {
        // The first thumbnail, or "" when the list is null or empty.
        ImageLoader.loadImage(mContext, item.getThumb_nav_img() == null || item.getThumb_nav_img().size() == 0 ? "" : item.getThumb_nav_img().get(0),
                (ImageView) helper.getView(R.id.iv_thumb));
        // The description joins floor space, furniture and appliance text with two spaces between
        // each. For example, values "A", "B" and "C" show as "A  B  C".
        helper.setText(R.id.tv_city, item.getCity())
                .setText(R.id.tv_des, item.getFloor_space() + "  " + item.getFurniture_content() + "  " +item.getAppliances_content())
                .setText(R.id.tv_rental, item.getRental());

    }

    @Override
    public int layout() {
        return R.layout.item_sojourn;
    }

    @Override
    public int viewType() {
        return 8;
    }
}
