/*
 * Wraps an activity's content view and lets ViewDragHelper drag it to the right. When a drag is
 * captured, beginSlide moves the previous page's content view out of its own parent and places it
 * beneath the content. Each position change updates offset, which drives the parallax shift of the
 * previous view and the scrim. On release the content settles either fully open or back at 0. At
 * idle, restorePrevious puts the borrowed view back and the callback learns whether the content
 * reached the right edge.
 */
package com.rennonix.slideback.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennonix.slideback.SlideBackConfig;
import com.rennonix.slideback.listener.SlideCallback;

/**
 * 持有当前页面内容，从左边缘（或全屏）向右拖动时露出上一个页面的内容，拖过阈值即关闭
 */
public class SlideBackLayout extends FrameLayout {
    private View content;
    private View previous;
    /**
     * The parent the previous view was taken from, so restorePrevious can put the view back there.
     */
    private ViewGroup previousParent;
    private SlideBackConfig config;
    private SlideCallback callback;
    private ViewDragHelper dragHelper;
    private final Paint scrimPaint = new Paint();
    private boolean slideEnabled = true;
    private boolean locked;
    /**
     * True from capture until the drag helper goes idle, so restoring and the finish callback
     * happen once per drag.
     */
    private boolean sliding;
    /**
     * The content's left edge divided by the width, from 0 to 1. It is shared by the parallax, the
     * release decision and the scrim.
     */
    private float offset;

    /**
     * This constructor leaves dragHelper and content null. canSlide is then false, and
     * dispatchDraw skips the scrim, so config is never read.
     */
    public SlideBackLayout(Activity activity) {
        super(activity);
    }

    public SlideBackLayout(Activity activity, View currentContent, View previousContent, Drawable windowBackground,
                           SlideBackConfig config, SlideCallback callback) {
        super(activity);
        this.content = currentContent;
        this.previous = previousContent;
        // A missing config falls back to a default-built one, so later config reads need no null
        // check.
        this.config = config != null ? config : new SlideBackConfig.Builder().build();
        this.callback = callback;
        setBackground(windowBackground);
        addView(currentContent);
        scrimPaint.setColor(Color.BLACK);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // A direct capture is allowed only in full-screen mode or when the config is not
                // edge-only. Otherwise a drag can start only through onEdgeDragStarted.
                return child == content && (SlideBackLayout.this.config.isFullScreen() || !SlideBackLayout.this.config.isEdgeOnly());
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // captureChildView skips tryCaptureView, so a left-edge drag always captures the
                // content.
                dragHelper.captureChildView(content, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // The content's left edge is kept between 0 and the width, so it can never move
                // left of its resting place.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A non-zero range lets ViewDragHelper begin a horizontal drag even over clickable
                // children.
                return getWidth();
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                beginSlide();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // A width of 0 gives an offset of 0 and avoids dividing by zero. For example, left
                // 540 at width 1080 gives 0.5.
                offset = getWidth() == 0 ? 0 : (float) left / getWidth();
                if (previous != null && previous.getParent() == SlideBackLayout.this) {
                    // The previous view starts a third of the width to the left and reaches 0 as
                    // offset reaches 1. For example, width 1080 at offset 0.5 gives x = -180.
                    previous.setX(-getWidth() / 3f * (1 - offset));
                }
                invalidate();
                if (SlideBackLayout.this.callback != null) {
                    SlideBackLayout.this.callback.onSlide(offset);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The content closes on a rightward fling faster than the configured velocity, or
                // when it is not moving left and is past the threshold. Any leftward velocity
                // sends it back, even when it is past the threshold.
                boolean close = xvel > SlideBackLayout.this.config.getFlingVelocity()
                        || (xvel >= 0 && offset > SlideBackLayout.this.config.getSlideThreshold());
                // This starts the settle animation, which computeScroll then drives frame by
                // frame.
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // The sliding flag ignores idle transitions that do not follow a capture.
                if (state == ViewDragHelper.STATE_IDLE && sliding) {
                    sliding = false;
                    restorePrevious();
                    if (SlideBackLayout.this.callback != null) {
                        // Because of the clamp, offset reaches 1 only when the content settled at
                        // the full width, which reports true.
                        SlideBackLayout.this.callback.onSlideFinished(offset >= 1f);
                    }
                }
            }
        });
        // This enables left-edge tracking, which is what makes onEdgeDragStarted fire.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private void beginSlide() {
        sliding = true;
        if (callback != null) {
            callback.onSlideBegin();
            // The callback runs before the previous view is moved, so a setPreviousContent called
            // from it takes effect for this drag.
            callback.onPreviousActivityChanged(this);
        }
        // The view is moved only when it sits in some other ViewGroup. Index 0 places it beneath
        // the content.
        if (previous != null && previous.getParent() != this && previous.getParent() instanceof ViewGroup) {
            previousParent = (ViewGroup) previous.getParent();
            previousParent.removeView(previous);
            addView(previous, 0);
        }
    }

    private void restorePrevious() {
        if (previous != null && previous.getParent() == this) {
            removeView(previous);
            previous.setX(0);
            if (previousParent != null) {
                // The view goes back at index 0 of its old parent, not at its old position. With
                // no recorded parent, it is left detached.
                previousParent.addView(previous, 0);
            }
        }
    }

    public void setPreviousContent(View previousContent) {
        // The current previous view is returned to its parent first, so it is not left stuck
        // inside this layout.
        restorePrevious();
        previous = previousContent;
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void release() {
        restorePrevious();
        if (callback != null) {
            // null tells the callback the layout has been released, not that a slide finished. The
            // callback is then dropped, so nothing more is reported.
            callback.onSlideFinished(null);
        }
        callback = null;
        previous = null;
        previousParent = null;
    }

    private boolean canSlide() {
        return dragHelper != null && slideEnabled && !locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When sliding is disabled or locked, touch handling falls back to the plain FrameLayout
        // behaviour.
        return canSlide() ? dragHelper.shouldInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canSlide()) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the drag helper
        // sees every move.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation one step and returns true while it is
        // still running.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (content != null && content.getLeft() > 0) {
            // The scrim fades as the content moves right. For example, scrim alpha 0.6 at offset
            // 0.5 gives (int) 76.5 = 76.
            scrimPaint.setAlpha((int) (255 * config.getScrimAlpha() * (1 - offset)));
            // The scrim covers only the strip left of the content, which is where the previous
            // page shows.
            canvas.drawRect(0, 0, content.getLeft(), getHeight(), scrimPaint);
        }
    }
}
