/*
 * Draws a white rounded rectangle behind the layout's children, with a triangular arrow on the
 * edge facing the anchor. setup stores which edge carries the arrow and where along it, pads the
 * top when the arrow is on top, and requests a redraw. onDraw then rebuilds both shapes from the
 * current size.
 */
package com.rennonix.lawen.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * 弹窗的气泡背景：白色圆角框加指向锚点的箭头。箭头占底部（或顶部）ARROW_HEIGHT 像素，
 * 与 DimmedPopupWindow 给内容留出的 50 像素对应
 */
public class FitPopupWindowLayout extends RelativeLayout {
    static final int RIGHT = 2;
    static final int LEFT = 3;
    static final int UP = 1;
    static final int DOWN = 4;
    static final int ARROW_HEIGHT = 50;
    private static final int ARROW_WIDTH = 40;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private int horizontalGravity = LEFT;
    private int verticalGravity = UP;
    private int arrowX;

    public FitPopupWindowLayout(Activity activity) {
        super(activity);
        paint.setColor(Color.WHITE);
        // ViewGroups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
    }

    /**
     * @param horizontalGravity LEFT：arrowX 从左边量起；RIGHT：从右边量起
     * @param verticalGravity   UP：弹窗在锚点上方，箭头在底部朝下；DOWN：在下方，箭头在顶部朝上
     */
    public void setup(int horizontalGravity, int verticalGravity, int arrowX) {
        this.horizontalGravity = horizontalGravity;
        this.verticalGravity = verticalGravity;
        this.arrowX = arrowX;
        // With the arrow on top, children are pushed down by ARROW_HEIGHT; otherwise the padding
        // is zero.
        setPadding(0, verticalGravity == DOWN ? ARROW_HEIGHT : 0, 0, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The arrow is drawn half of ARROW_HEIGHT tall, 25 px, and the box fills the rest. For
        // example, h=300 with the arrow at the bottom gives a box from 0 to 275.
        float arrowTip = ARROW_HEIGHT / 2f;
        boolean down = verticalGravity == DOWN;
        rect.set(0, down ? arrowTip : 0, w, down ? h : h - arrowTip);
        float radius = 8 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(rect, radius, radius, paint);
        // x is the arrow's left edge. With RIGHT, arrowX is measured from the right edge; for
        // example, w=400 and arrowX=30 give 400-30-40=330.
        float x = horizontalGravity == RIGHT ? w - arrowX - ARROW_WIDTH : arrowX;
        // Clamps x between radius and w-radius-ARROW_WIDTH so the arrow's base stays clear of the
        // rounded corners.
        x = Math.max(radius, Math.min(x, w - radius - ARROW_WIDTH));
        path.reset();
        path.moveTo(x, down ? arrowTip : h - arrowTip);
        path.lineTo(x + ARROW_WIDTH / 2f, down ? 0 : h);
        path.lineTo(x + ARROW_WIDTH, down ? arrowTip : h - arrowTip);
        path.close();
        canvas.drawPath(path, paint);
    }
}
