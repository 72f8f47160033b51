/*
 * Supplies the empty fallback row, view type 0, used for unknown item types and for split types
 * that have no thumbnail list. Nothing is bound, and SquareAdapter stops before setting a title or
 * close button on this type.
 */
package com.rennonix.lawen.ui.adapter.home;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.HomeBean;

public class NoContentProvider extends BaseItemProvider<HomeBean, BaseViewHolder> {


    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_no_content;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeBean data, int position) {
        bindNoContent(helper, data, position);
    }


    public void bindNoContent(BaseViewHolder helper, HomeBean data, int position) {

    }
}
