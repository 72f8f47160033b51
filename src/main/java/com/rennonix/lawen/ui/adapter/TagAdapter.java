/*
 * Shows strings as tags in a flexbox-laid-out RecyclerView and handles a tap on a tag in one of
 * two ways, chosen by mode. Mode 0, the default from the two-argument constructor, posts the tag
 * on the RxBus channel of the search screen. Any other mode opens a search-results screen for that
 * tag.
 */
package com.rennonix.lawen.ui.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.activity.HomeSecondActivity;
import com.rennonix.lawen.ui.fragment.SearchFragment;
import com.rennonix.lawen.utils.AppUtils;
import com.rennonix.lawen.utils.RxBus;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Left at 0 by the two-argument constructor; only the three-argument one sets it.
     */
    private int mode;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        bindTag(helper, item);
    }

    public TagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    public TagAdapter(int layoutResId, @Nullable List<String> data, int mode) {
        super(layoutResId, data);
        this.mode = mode;
    }

    /**
     * The cast requires the adapter to be attached to a FlexboxLayoutManager; the 10dp right and
     * 13dp bottom margins space the tags apart as they wrap.
     */
    protected void bindTag(@NonNull BaseViewHolder holder, String item) {
        FlexboxLayoutManager.LayoutParams lp = (FlexboxLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        lp.rightMargin = AppUtils.dpToPx(mContext, 10.0F);
        lp.bottomMargin = AppUtils.dpToPx(mContext, 13.0F);
        holder.itemView.setLayoutParams(lp);
        holder.setText(R.id.tv_name, item);
        holder.itemView.setOnClickListener(view -> onTagClick(item, view));
    }

    private void onTagClick(String item, View view) {
        // 0 reports the tag to the search fragment in place; other values start HomeSecondActivity
        // with type 21, tab 1 and the tag as the content to search.
        if (mode == 0) {
            RxBus.getInstance().post(SearchFragment.searchTag, item);
        } else {
            mContext.startActivity(new Intent(mContext, HomeSecondActivity.class)
                    .putExtra("type", 21)
                    .putExtra("title", "搜索结果")
                    .putExtra("tab", 1)
                    .putExtra("content", item));
        }
    }
}
