/*
 * Shows balance records whose icon, amount sign and order line depend on the record type string
 * passed to the constructor. The same type applies to every row.
 */
package com.rennonix.lawen.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.bean.RecordBean;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {

    /**
     * Compared against "1", "2" and "3". It is read with equals, so it must not be null.
     */
    private String recordType;

    public RecordAdapter(int layoutResId, @Nullable List<RecordBean> data, String recordType) {
        super(layoutResId, data);
        this.recordType = recordType;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordBean item) {
        bindRecord(holder, item);
    }

    protected void bindRecord(BaseViewHolder holder, RecordBean item){
        // Type "2" shows a minus sign and every other type shows a plus. For example, pepper_num
        // 10 with type "2" shows "-10".
        holder.setText(R.id.tv_title, item.getWhy())
                .setText(R.id.tv_time, item.getCreate_time())
                .setText(R.id.tv_money, (recordType.equals("2") ? "-" : "+") + item.getPepper_num());

        ImageView iv_icon = holder.getView(R.id.iv_icon);
        // Hidden first because rows are recycled. Only type "1" shows it again, with the order
        // number.
        holder.setGone(R.id.tv_order, false);
        // An unmatched type leaves the icon as the layout or a previous binding left it.
        switch (recordType) {
            case "1":
                //充值
                iv_icon.setImageResource(R.drawable.icon_chongzhi);
                holder.setGone(R.id.tv_order, true);
                holder.setText(R.id.tv_order, "订单号：" + item.getOrder_number());
                break;
            case "2":
                iv_icon.setImageResource(R.drawable.shouyi_icon);
                break;
            case "3":
                iv_icon.setImageResource(R.drawable.xiaofei_icon);
                break;
        }
    }
}
