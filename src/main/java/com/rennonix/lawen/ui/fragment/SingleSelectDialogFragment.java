/*
 * Shows a bottom sheet with a single-choice list of strings. The caller passes the list with
 * setItems, sets a SelectCallback and shows the fragment with a tag. When the dialog is created,
 * the tag chooses the title and a type code from 1 to 23. Tapping an entry hands the entry's text
 * and that code to the callback and closes the sheet. setItems has to come before the dialog is
 * created, because the list is given to the adapter at that point; the callback is only read at
 * tap time.
 */
package com.rennonix.lawen.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennonix.lawen.R;
import com.rennonix.lawen.ui.adapter.HangyeAdapter;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectDialogFragment extends BottomSheetDialogFragment {
    /**
     * Read when an entry is tapped. If it is still null, the tap is ignored and the sheet stays
     * open.
     */
    private SelectCallback callback;
    private HangyeAdapter adapter;
    /**
     * Taken in onCreateDialog and used in onStart to open the sheet fully.
     */
    private BottomSheetBehavior behavior;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private BottomSheetDialog dialog;

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts empty. setItems replaces it with the caller's own list object.
     */
    private List<String> items = new ArrayList<>();


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_recyclerview, null);
        dialog.setContentView(view);
        // The behavior belongs to the sheet container that wraps the content, which is the content
        // view's parent. That parent only exists after setContentView.
        behavior = BottomSheetBehavior.from((View) view.getParent());
        ButterKnife.bind(this, view);


        // With no tag, the layout's default title stays and no adapter is attached, so the list is
        // empty.
        if (getTag() == null) {
            return dialog;
        }
        // The tag selects the title and the type code. For example, the tag "wages" sets the title
        // "月收入" and type 3, so a pick arrives as onSelected(item, 3). An unmatched tag behaves
        // like a null tag.
        switch (getTag()) {
            case "xueli":
                tv_title.setText("学历");
                initAdapter(items, 1);
                break;
            case "work_type":
                tv_title.setText("工作单位性质");
                initAdapter(items, 2);
                break;
            case "wages":
                tv_title.setText("月收入");
                initAdapter(items, 3);
                break;
            case "online_shopping":
                tv_title.setText("月网购花费");
                initAdapter(items, 4);
                break;
            case "travel":
                tv_title.setText("年旅游消费");
                initAdapter(items, 5);
                break;
            case "art":
                tv_title.setText("年文化艺术消费");
                initAdapter(items, 6);
                break;
            case "motion":
                tv_title.setText("年体育运动消费");
                initAdapter(items, 7);
                break;
            case "old_shcool":
                tv_title.setText("年老年大学消费");
                initAdapter(items, 8);
                break;
            case "cosmetics":
                tv_title.setText("化妆品年消费");
                initAdapter(items, 9);
                break;
            case "maintain":
                tv_title.setText("保养品年消费");
                initAdapter(items, 10);
                break;
            case "art_like":
                tv_title.setText("文艺爱好种类");
                initAdapter(items, 11);
                break;
            case "motion_like":
                tv_title.setText("体育爱好种类");
                initAdapter(items, 12);
                break;
            case "smoking":
                tv_title.setText("是否抽烟");
                initAdapter(items, 13);
                break;
            case "drink_alcohol":
                tv_title.setText("是否喝酒");
                initAdapter(items, 14);
                break;
            case "chronic_disease":
                tv_title.setText("慢性病");
                initAdapter(items, 15);
                break;
            case "house_size":
                tv_title.setText("房子大小");
                initAdapter(items, 16);
                break;
            case "fixed_assets":
                tv_title.setText("经营性固定资产价值");
                initAdapter(items, 17);
                break;
            case "vehicle_price":
                tv_title.setText("车价初值");
                initAdapter(items, 18);
                break;
            case "photographer_price":
                tv_title.setText("摄影器材初值");
                initAdapter(items, 19);
                break;
            case "national_yueqi":
                tv_title.setText("民族乐器学习需求");
                initAdapter(items, 20);
                break;
            case "west_yueqi":
                tv_title.setText("西洋乐器需求");
                initAdapter(items, 21);
                break;
            case "fine_arts":
                tv_title.setText("美术学习需求");
                initAdapter(items, 22);
                break;
            case "handwork":
                tv_title.setText("手工学习需求");
                initAdapter(items, 23);
                break;
        }
        return dialog;
    }

    /**
     * Only takes effect if called before the dialog is created. Later calls do not reach an
     * adapter that was already built.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet to full height instead of its collapsed peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        Window window = dialog.getWindow();
        // The window gets the R.color.touming background and is pinned to the bottom at full width
        // and height, so the sheet's own layout decides what is visible.
        window.setBackgroundDrawableResource(R.color.touming);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    public void initAdapter(List<String> items, final int type) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HangyeAdapter(R.layout.lv_trades_big_item, items);
        mRecyclerView.setAdapter(adapter);
        // This is an item-child listener, so in BaseQuickAdapter it fires only for child views
        // that the adapter registers for clicks, not for a tap on the whole row.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (callback == null) {
                return;
            }
            // Reads the adapter's current data, so the entry matches what is on screen at that
            // position.
            List<String> list = adapter.getData();
            callback.onSelected(list.get(position), type);
            // Closes the sheet only after the callback has returned.
            dialog.dismiss();
        });
    }


    /**
     * The type argument is the code chosen from the tag in onCreateDialog, so one listener can
     * tell apart the fields it serves.
     */
    public interface SelectCallback {
        void onSelected(String item, int type);
    }
}
