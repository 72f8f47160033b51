/*
 * Draws a ring-shaped progress indicator sized to the largest centered square that fits the view.
 * A faint full ring is drawn first, then a white arc for the progress, with the percentage in the
 * middle.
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
 * 圆环进度（0-100），中间显示百分比
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 3dp and the text is 12sp, both converted to pixels for this display.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Values are clamped to 0..100. For example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width so the stroke stays inside the square. For
        // example, at width 200, height 100 and stroke 6, size is 100 and the oval runs from
        // (53,3) to (147,97).
        float half = paint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x66FFFFFF);
        // This is the background track, a full circle in white at 0x66 alpha.
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.WHITE);
        // The arc starts at -90 degrees, which is the top, and sweeps clockwise. For example,
        // progress 25 gives a sweep of 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down and
        // centers the text vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
