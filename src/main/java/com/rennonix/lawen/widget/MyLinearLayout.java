/*
 * Lets an EditText inside a ScrollView scroll its own text. When a gesture starts on the EditText
 * and the EditText can scroll either way, it asks the ScrollView not to intercept. Both views must
 * be set through the setters, or touches pass through unchanged.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 手指落在可滚动的输入框上时，不让外层 ScrollView 抢走滑动，输入框自己滚动
 */
public class MyLinearLayout extends LinearLayout {
    private EditText editText;
    private ScrollView parentScrollView;
    private final Rect rect = new Rect();

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void setParentScrollview(ScrollView scrollView) {
        this.parentScrollView = scrollView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (editText != null && parentScrollView != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // This gives the global rect in screen coordinates, which is why it is compared
                // against getRawX and getRawY rather than the local x and y.
                editText.getGlobalVisibleRect(rect);
                boolean onEdit = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
                boolean scrollable = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
                // The decision is made only on ACTION_DOWN and lasts for the whole gesture.
                parentScrollView.requestDisallowInterceptTouchEvent(onEdit && scrollable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The flag is cleared at the end of the gesture, so the next gesture starts with
                // the ScrollView free to intercept again.
                parentScrollView.requestDisallowInterceptTouchEvent(false);
            }
        }
        // Dispatch always proceeds normally. Only the parent's intercept flag is changed here.
        return super.dispatchTouchEvent(ev);
    }
}
