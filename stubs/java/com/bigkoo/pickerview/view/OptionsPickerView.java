// Stand-in for Android-PickerView's OptionsPickerView: up to three linked columns.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        super(context, title);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    /** Column 2 shows options2.get(picked 1), column 3 options3.get(picked 1).get(picked 2). */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        if (pickers[0] != null) {
            fill(0);
        }
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int next = i + 1;
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> fill(next));
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        return row;
    }

    private List<?> column(int col) {
        if (col == 0) {
            return options1;
        }
        int i1 = value(0);
        if (col == 1) {
            return options2 != null && i1 < options2.size() ? options2.get(i1) : null;
        }
        if (options3 == null || i1 >= options3.size() || options3.get(i1) == null) {
            return null;
        }
        int i2 = value(1);
        return i2 < options3.get(i1).size() ? options3.get(i1).get(i2) : null;
    }

    /** Refills column from and the columns linked to it, each starting at its first item. */
    private void fill(int from) {
        for (int col = from; col < 3; col++) {
            List<?> items = column(col);
            NumberPicker p = pickers[col];
            p.setDisplayedValues(null);
            p.setMinValue(0);
            // Each refilled column starts again at its first item here. Android-PickerView instead
            // keeps the linked column's previous position, moved to the last item when the new
            // list is shorter.
            p.setValue(0);
            if (items == null || items.isEmpty()) {
                p.setMaxValue(0);
                p.setVisibility(View.GONE);
                continue;
            }
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                Object item = items.get(i);
                labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            p.setMaxValue(labels.length - 1);
            p.setDisplayedValues(labels);
            p.setWrapSelectorWheel(false);
            p.setVisibility(View.VISIBLE);
        }
    }

    private int value(int col) {
        return pickers[col].getVisibility() == View.VISIBLE ? pickers[col].getValue() : 0;
    }

    @Override
    protected void onSubmit(View v) {
        listener.onOptionsSelect(value(0), value(1), value(2), v);
    }
}
