package com.rennonix.lawen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * 兼容列表模式
 */
public class JzvdStdList extends JzvdStd {
    /**
     * Threshold in whole seconds, shared by every instance because it is static.
     */
    public static int freeSeconds = 120;//免费时长

    private boolean titleNormal = true;
    private boolean isCharge = false;
    /**
     * Makes sure the charge branch in the progress callback runs only once per source. It is reset
     * in the four-argument a().
     */
    private boolean chargeTriggered = false;

    public JzvdStdList(Context context) {
        super(context);
    }

    public JzvdStdList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCharge(boolean isCharge) {
        this.isCharge = isCharge;
        aJ.setVisibility(isCharge ? View.VISIBLE : GONE);
    }

    public void setTitleNormal(boolean titleNormal) {
        this.titleNormal = titleNormal;
    }

    @Override
    public void a(int progress, long position, long duration) {
        super.a(progress, position, duration);
        // position is in milliseconds and is truncated, so 119999 ms counts as 119 and does not
        // trigger. The branch first fires at 120000 ms.
        if (isCharge && (position/1000) >= freeSeconds && !chargeTriggered) {
            chargeTriggered = true;
            A();
            aH.setVisibility(VISIBLE);
            aJ.setVisibility(GONE);
            ag.setVisibility(View.GONE);
            a(GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    @Override
    public void d() {
        super.d();
        aJ.setVisibility(isCharge ? View.VISIBLE : GONE);
    }

    @Override
    public void a(String url, String title, int screen, Class mediaInterfaceClass) {
        super.a(url, title, screen, mediaInterfaceClass);
        // The reset comes after super, so each newly set source can trigger the charge branch
        // again.
        chargeTriggered = false;

        if (titleNormal) {
            ai.setVisibility(VISIBLE);
        } else {
            ai.setVisibility(INVISIBLE);
        }
        af.setVisibility(View.GONE);
    }


    @Override
    public void r() {
        super.r();

        if (titleNormal) {
            ai.setVisibility(VISIBLE);
        } else {
            ai.setVisibility(INVISIBLE);
        }
        af.setVisibility(View.GONE);
    }

    @Override
    public void s() {
        super.s();
        ai.setVisibility(View.VISIBLE);
        af.setVisibility(View.VISIBLE);

    }

}
