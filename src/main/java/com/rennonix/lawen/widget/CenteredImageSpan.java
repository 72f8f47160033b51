/*
 * Draws an inline drawable so its vertical middle lines up with the middle of the text's
 * ascent-to-descent span instead of sitting on the baseline.
 */
package com.rennonix.lawen.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas cv, CharSequence str, int s, int e, float x, int top, int y, int bot, @NonNull Paint p) {

        Drawable dr = getDrawable();

        Paint.FontMetricsInt fm = p.getFontMetricsInt();

        // 让图片在文字行内垂直居中
        int transY = ((y + y + fm.descent + fm.ascent) / 2) - (dr.getBounds().bottom / 2);

        cv.save();
        cv.translate(x, transY);
        dr.draw(cv);
        cv.restore();
    }
}
