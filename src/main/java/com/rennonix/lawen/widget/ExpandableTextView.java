/*
 * A vertical layout holding a content TextView capped at MAX_LINES and a toggle label below it,
 * shown only when the text needs more lines. setText resets to the collapsed state, then measures
 * the full line count after layout to decide whether to show the toggle. A click on the toggle
 * goes to the external listener if one is set; otherwise it flips between expanded and collapsed
 * in place.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 超过 MAX_LINES 行时折叠，下方显示“全文”；点“全文”回调 OnExpandClickListener，未设回调时就地展开/收起
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_LINES = 4;
    private final TextView contentView;
    private final TextView expandView;
    private boolean expanded;
    private OnExpandClickListener expandClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        expandView = new TextView(context);
        // XML textSize and textColor are applied to the content view only. Indexes 0 and 1 follow
        // the order of this attribute array, and a missing size keeps the TextView default.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, contentView.getTextSize()));
        if (a.hasValue(1)) {
            contentView.setTextColor(a.getColorStateList(1));
        }
        a.recycle();
        // maxLines limits what is displayed, but the Layout still holds every line, which the
        // count in setText relies on.
        contentView.setMaxLines(MAX_LINES);
        expandView.setText("全文");
        expandView.setTextColor(Color.parseColor("#4A6FA5"));
        expandView.setVisibility(GONE);
        expandView.setOnClickListener(v -> {
            // When a listener is set, the view never expands itself; the listener decides what
            // happens.
            if (expandClickListener != null) {
                expandClickListener.onExpandClick();
            } else {
                expanded = !expanded;
                contentView.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
                expandView.setText(expanded ? "收起" : "全文");
            }
        });
        addView(contentView);
        addView(expandView);
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed, with the toggle label reset.
        expanded = false;
        contentView.setMaxLines(MAX_LINES);
        expandView.setText("全文");
        contentView.setText(text);
        // Posted so the check runs after layout. If getLayout is still null, the toggle stays
        // hidden.
        contentView.post(() -> {
            boolean longer = contentView.getLayout() != null && contentView.getLayout().getLineCount() > MAX_LINES;
            expandView.setVisibility(longer ? VISIBLE : GONE);
        });
    }

    public void setOnExpandClickCallback(OnExpandClickListener listener) {
        this.expandClickListener = listener;
    }

    public interface OnExpandClickListener {
        void onExpandClick();
    }
}
