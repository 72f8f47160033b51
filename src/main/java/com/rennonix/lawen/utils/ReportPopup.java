/*
 * Popup that lists report reasons as checkboxes in a two-column grid and collects the ones
 * checked. The content view and adapter are built once in the constructor. The DimmedPopupWindow
 * is created on the first show and reused after that, and each show attaches the same content to
 * the given anchor. Check changes keep selectedItems up to date. The submit button only calls the
 * ClickCallback, which is expected to read getSelectedText.
 */
package com.rennonix.lawen.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rennonix.lawen.R;
import com.rennonix.lawen.widget.DimmedPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class ReportPopup {

    private DimmedPopupWindow popupWindow;
    /**
     * selectedItems holds labels in the order they were checked; it is not cleared when the popup
     * closes.
     */
    private List<String> items, selectedItems = new ArrayList<>();
    private View contentView;
    private RecyclerView recyclerView;
    private ClickCallback clickListener;
    private TextView submitView;
    private Activity activity;

    /**
     * Public, and overwritten on each getSelectedText call.
     */
    public String selectedText = "";

    public ReportPopup(Activity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
        // Inflated once without a parent; the same view object is attached on every show.
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_jubao_popup, null);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(new ReportAdapter(R.layout.item_report, items));
        submitView = contentView.findViewById(R.id.tv_submit);
        // With no callback set, a submit tap does nothing.
        submitView.setOnClickListener(v -> onSubmitClick(v));
    }

    private void onSubmitClick(View v){
        if(clickListener!=null){
            clickListener.onClick();
        }
    }

    public View show(View anchor) {
        if (null == popupWindow) {
            // Width is the screen width less 20dp, and height wraps the content; both are fixed
            // when the window is first made.
            popupWindow = new DimmedPopupWindow(activity, ScreenUtil.getScreenWidth(activity) - AppUtils.dpToPxNoContext(20.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.attachContent(contentView, anchor);
        popupWindow.show();
        // Returns the content so the caller can reach its views.
        return contentView;
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    private class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ReportAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, String item) {
            bindCheckbox(helper, item);
        }

        protected void bindCheckbox(@NonNull BaseViewHolder helper, final String item) {
            helper.setText(R.id.checkbox, item);
            // Each bind replaces the listener with one tied to this row's label.
            helper.setOnCheckedChangeListener(R.id.checkbox, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectedItems.add(item);
                    } else {
                        // Removes the first equal label; with duplicate labels in items only one
                        // entry is dropped.
                        selectedItems.remove(item);
                    }
                }
            });
        }
    }

    /**
     * Clears selectedText, appends each selected label plus "|" to it, then drops the final "|".
     * For example, A and B give "A|B", however often it is called. With nothing selected, the
     * result is "".
     */
    public String getSelectedText() {
        selectedText = "";
        for (String text : selectedItems) {
            selectedText += (text + "|");
        }
        // Drops the trailing "|"; an empty string is returned unchanged.
        return selectedText.length() > 0 ? selectedText.substring(0, selectedText.length() - 1) : selectedText;
    }

    public void setClickListener(ClickCallback callback){
        this.clickListener = callback;
    }

    public interface ClickCallback {
        void onClick();
    }
}
