/*
 * Shows a list of image URL strings, binding each one into iv_thumb as a rounded thumbnail through
 * ImageLoader.
 */
package com.rennonix.lawen.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.utils.ImageLoader;

import java.util.List;

public class ImageListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public ImageListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        loadThumb(holder, item);
    }

    /**
     * The final argument 2 is handed to loadRoundImage as its rounding value. Items are used as
     * given, with no URL or path check.
     */
    protected void loadThumb(@NonNull BaseViewHolder holder, String url) {
        ImageLoader.loadRoundImage(mContext, url, (ImageView) holder.getView(R.id.iv_thumb), 2);
    }

}
