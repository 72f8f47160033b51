/*
 * Shows each string as a big-trade label and registers that label as a child click target, so the
 * owner's item-child click listener receives the taps.
 */
package com.rennonix.lawen.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;

import java.util.List;

/**
 * 大行业类型adapter
 */
public class HangyeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindView(helper, item);
    }

    public HangyeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    protected void bindView(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_big_trade, item)
                .addOnClickListener(R.id.tv_big_trade);
    }
}
