// Stand-in for Android-PickerView's TimePickerView.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final boolean[] type;
    private final OnTimeSelectListener listener;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        super(context, null);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected View createContent() {
        Calendar now = Calendar.getInstance();
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i].setMinValue(MIN[i]);
            // Days allow 31 in every month until a column change calls picked().
            // Android-PickerView sizes the day wheel to the shown month from the start.
            pickers[i].setMaxValue(MAX[i]);
            pickers[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            pickers[i].setOnValueChangedListener((p, oldVal, newVal) -> picked());
            pickers[i].setVisibility(i < type.length && type[i] ? View.VISIBLE : View.GONE);
            row.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }

    /** The picked time; also fits the day column to the picked month. */
    private Calendar picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 2; i < 6; i++) {
            c.set(FIELDS[i], pickers[i].getValue());
        }
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        listener.onTimeSelect(picked().getTime(), v);
    }
}
