/*
 * Shows rental listings with a first thumbnail, a title that can carry a red-bag icon, the city, a
 * description and the rent. A tap opens the detail screen with the listing's id and web URL.
 */
package com.rennonix.lawen.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.SojournBean;
import com.rennonix.lawen.ui.activity.SojournDetailActivity;
import com.rennonix.lawen.utils.ImageLoader;
import com.rennonix.lawen.widget.CenteredImageSpan;

import java.util.List;

public class SojournAdapter extends BaseQuickAdapter<SojournBean, BaseViewHolder> {

    public SojournAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SojournBean item) {
        bindSojourn(holder, item);
    }

    protected void bindSojourn(@NonNull BaseViewHolder holder, SojournBean item){
        // Reads index 0 directly, so every listing needs at least one thumbnail.
        ImageLoader.loadImage(mContext, item.getThumb_nav_img().get(0),
                (ImageView) holder.getView(R.id.iv_thumb));

        // The leading spaces make room for the icon span.
        SpannableString spanableInfoFlicker = new SpannableString("    " + item.getTitle());
        Drawable d = mContext.getResources().getDrawable(R.drawable.icon_article_red);
        // Without bounds an ImageSpan draws nothing. The bounds here are the drawable's minimum
        // size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());

        if (item.getHave_red_bag() == 1) {
            // The span covers character index 2 only, so one space is replaced by the centred
            // icon.
            spanableInfoFlicker.setSpan(new CenteredImageSpan(d), 2, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Without a red bag the title is used alone, with no padding spaces.
            spanableInfoFlicker = new SpannableString(item.getTitle());
        }
        holder.setText(R.id.tv_title, spanableInfoFlicker);
        // The description joins floor space, furniture and appliances with two spaces. The chain
        // ends on itemView because setText returns the holder.
        holder.setText(R.id.tv_city, item.getCity())
                .setText(R.id.tv_des, item.getFloor_space() + "  " + item.getFurniture_content()
                        + "  " + item.getAppliances_content())
                .setText(R.id.tv_rental, item.getRental())
                .itemView.setOnClickListener(v -> openDetail(item,v));
    }

    /**
     * Passes the listing id and its web URL to the detail screen.
     */
    private void openDetail(SojournBean item, View v){
        mContext.startActivity(new Intent(mContext, SojournDetailActivity.class)
                .putExtra("id", item.getId())
                .putExtra("webUrl", item.getUrl()));
    }

}
