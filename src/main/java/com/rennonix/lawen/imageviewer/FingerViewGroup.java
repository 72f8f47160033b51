/*
 * Lets the user drag its first child vertically to dismiss it: onInterceptTouchEvent takes over a
 * gesture once checkDrag calls it a drag, then onTouchEvent moves the child and reports offset and
 * alpha to the listener. On release the child either triggers onFinish or animates back. Raw
 * screen coordinates keep the child's movement out of the measured distance.
 */
package com.rennonix.lawen.imageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包住大图：图片未放大时上下拖动图片，背景随距离变淡，拖过 1/4 高度松手即关闭，否则弹回
 */
public class FingerViewGroup extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnAlphaChangeListener listener;

    public FingerViewGroup(Context context) {
        this(context, null);
    }

    public FingerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnAlphaChangeListener(OnAlphaChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Each gesture starts undecided, so returning dragging lets the child receive the
                // down event.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev);
                break;
        }
        return dragging;
    }

    private void checkDrag(MotionEvent ev) {
        float dx = ev.getRawX() - downX;
        float dy = ev.getRawY() - downY;
        View child = getChildAt(0);
        // A drag needs one pointer, vertical travel beyond touch slop and larger than horizontal
        // travel, and a child that cannot scroll that way; a downward pull (dy > 0) checks
        // canScrollVertically(-1), so a child still able to scroll up keeps the gesture.
        if (ev.getPointerCount() == 1 && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                && child != null && !child.canScrollVertically(dy > 0 ? -1 : 1)) {
            dragging = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View child = getChildAt(0);
        if (child == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    checkDrag(event);
                }
                if (dragging) {
                    float offset = event.getRawY() - downY;
                    child.setTranslationY(offset);
                    notifyDrag(Math.abs(offset));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: with height 2000 the limit is 500, so a release at 600 calls onFinish
                // and leaves the child where it is, while a release at 400 animates back.
                if (dragging && Math.abs(child.getTranslationY()) > getHeight() / 4f) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    // The update listener keeps reporting the shrinking offset, so alpha climbs
                    // back toward 1 during the animation.
                    child.animate().translationY(0).setUpdateListener(a -> notifyDrag(Math.abs(child.getTranslationY()))).start();
                }
                dragging = false;
                break;
        }
        // Always claims the event so the rest of the gesture keeps coming here.
        return true;
    }

    private void notifyDrag(float absOffset) {
        if (listener != null && getHeight() > 0) {
            listener.onTranslationChanged(absOffset);
            // Alpha falls at twice the offset's share of the height and is clamped at 0. Example:
            // height 2000 and offset 500 give 0.5; an offset of 1000 or more gives 0.
            listener.onAlphaChanged(Math.max(0f, 1f - absOffset / getHeight() * 2));
        }
    }

    public interface OnAlphaChangeListener {
        /**
         * @param alpha 背景透明度 0..1，未拖动时为 1
         */
        void onAlphaChanged(float alpha);

        void onTranslationChanged(float absOffset);

        void onFinish();
    }
}
