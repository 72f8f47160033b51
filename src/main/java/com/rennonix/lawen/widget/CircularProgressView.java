/*
 * Draws a white 270-degree arc whose start angle advances 8 degrees each frame. The view animates
 * itself by requesting another frame from onDraw while it is visible.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不确定进度的转圈，可见时持续旋转
 */
public class CircularProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float angle;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
        // The stroke is three density-independent pixels wide; for example, 9 px at density 3.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the stroke stays inside the padded bounds
        // and is not clipped.
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, angle, 270, false, paint);
        // Only this view's own visibility is checked. Once it is not VISIBLE, no further frame is
        // requested and the arc stops until something redraws it. The angle wraps at 360, so 356
        // becomes 4.
        if (getVisibility() == VISIBLE) {
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
