/*
 * A RecyclerView meant to be laid out inside a scrolling parent, with nested scrolling and focus
 * turned off from construction.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 放在 NestedScrollView 里的列表：自身不滚动，由外层统一滚动，避免滑动冲突
 */
public class NoConflictRecyclerView extends RecyclerView {
    public NoConflictRecyclerView(Context context) {
        this(context, null);
    }

    public NoConflictRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, the list takes no part in nested-scroll dispatch with its
        // parent.
        setNestedScrollingEnabled(false);
        // The list is made non-focusable so it does not take focus away from other views.
        setFocusable(false);
    }
}
