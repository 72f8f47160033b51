// Stand-in for Flexbox's FlexboxLayoutManager (support-library era): lays items left to right in rows, wrapping when a row is full.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Direction ROW (0) and justify-content FLEX_START (0) only; flex-wrap NOWRAP (0) or WRAP (1); align-items FLEX_START (0) or STRETCH (4). */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexWrap = 1;
    private int alignItems = 4;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public void setFlexDirection(int flexDirection) {
        if (flexDirection != 0) throw new UnsupportedOperationException("only FlexDirection.ROW is laid out here");
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        if (justifyContent != 0) throw new UnsupportedOperationException("only JustifyContent.FLEX_START is laid out here");
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), line = 0;
        List<View> row = new ArrayList<>();
        // Every item is bound, attached and laid out in one pass, and none is recycled as it
        // scrolls off. The library's FlexboxLayoutManager lays out only the items that reach the
        // visible area.
        for (int i = 0; i < state.getItemCount(); i++) {
            View v = recycler.getViewForPosition(i);
            addView(v);
            measureChildWithMargins(v, 0, 0);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            // With NOWRAP the row here simply runs past the width. The library shrinks items to
            // fit, because their flexShrink defaults to 1.
            if (flexWrap != 0 && x > 0 && x + w > width) {
                placeRow(row, y, line);
                y += line;
                x = 0;
                line = 0;
                row.clear();
            }
            row.add(v);
            x += w;
            line = Math.max(line, getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin);
        }
        placeRow(row, y, line);
        contentHeight = y + line - getPaddingTop();
        int shift = scrollOffset;
        scrollOffset = 0;
        scrollVerticallyBy(shift, recycler, state);
    }

    private void placeRow(List<View> row, int top, int line) {
        int x = getPaddingLeft();
        for (View v : row) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (alignItems == 4) {
                int h = line - lp.topMargin - lp.bottomMargin - getTopDecorationHeight(v) - getBottomDecorationHeight(v);
                v.measure(View.MeasureSpec.makeMeasureSpec(v.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(h, 0), View.MeasureSpec.EXACTLY));
            }
            int w = getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
            layoutDecoratedWithMargins(v, x, top, x + w, top + getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin);
            x += w;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
        int next = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = next - scrollOffset;
        scrollOffset = next;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
