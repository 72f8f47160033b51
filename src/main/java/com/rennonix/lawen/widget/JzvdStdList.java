/*
 * Extends the JzvdStd player for list use and adds a paid trial. A small "付费" mark shows when the
 * video is charged, and once playback reaches freeSeconds the player halts and a full-size cover
 * replaces the controls. The four-argument setUp() starts each source with a fresh trial and
 * applies the title and back-button rules, which setScreenNormal() and setScreenFullscreen() apply
 * again when the screen mode changes. Call setIsCharge() and setTitleNormal() before setUp() so
 * they take effect for that source.
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

/**
 * 兼容列表模式
 */
public class JzvdStdList extends JzvdStd {
    /**
     * Static, so one value covers every player instance. It is compared with whole seconds, so 120
     * means two minutes.
     */
    public static int freeSeconds = 120;//免费时长

    private boolean titleNormal = true;
    /**
     * Set only through setIsCharge(); while false, onProgress() never shows the cover.
     */
    private boolean isCharge = false;
    /**
     * Makes sure the charge branch in the progress callback runs only once per source. It is reset
     * in the four-argument setUp().
     */
    private boolean chargeTriggered = false;
    /**
     * Mark shown while the video is charged, and the cover shown once the free seconds are used.
     * They are made in init, which the super constructor calls, so they have no initializer.
     */
    private TextView chargeMark;
    private TextView chargeEndView;

    public JzvdStdList(Context context) {
        super(context);
    }

    public JzvdStdList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The two views are added after super.init(), so they are later children than the player's own
     * views and draw on top of them.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        chargeMark = new TextView(context);
        chargeMark.setText("付费");
        chargeMark.setTextColor(Color.WHITE);
        chargeMark.setBackgroundColor(0x99000000);
        chargeMark.setVisibility(GONE);
        addView(chargeMark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        chargeEndView = new TextView(context);
        chargeEndView.setText("试看结束，付费后可观看完整视频");
        chargeEndView.setTextColor(Color.WHITE);
        chargeEndView.setGravity(Gravity.CENTER);
        chargeEndView.setBackgroundColor(0xCC000000);
        chargeEndView.setVisibility(GONE);
        addView(chargeEndView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Works once construction has finished, because chargeMark exists only after init. It does not
     * reset chargeTriggered.
     */
    public void setIsCharge(boolean isCharge) {
        this.isCharge = isCharge;
        chargeMark.setVisibility(isCharge ? View.VISIBLE : GONE);
    }

    public void setTitleNormal(boolean titleNormal) {
        this.titleNormal = titleNormal;
    }

    @Override
    public void onProgress(int progress, long position, long duration) {
        super.onProgress(progress, position, duration);
        // position is in milliseconds and the division truncates. For example, 119999 gives 119,
        // which is below 120, while 120000 gives 120 and triggers the cover. chargeTriggered keeps
        // it from firing again on later ticks.
        if (isCharge && (position/1000) >= freeSeconds && !chargeTriggered) {
            chargeTriggered = true;
            goOnPlayOnPause();
            chargeEndView.setVisibility(VISIBLE);
            chargeMark.setVisibility(GONE);
            bottomProgressBar.setVisibility(View.GONE);
            // Hides all seven control groups and the bottom bar, so the cover is the only thing
            // left visible.
            setAllControlsVisiblity(GONE, GONE, GONE, GONE, GONE, GONE, GONE);
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Puts the mark back when the player returns to the normal state, since the trial trigger
        // hid it.
        chargeMark.setVisibility(isCharge ? View.VISIBLE : GONE);
    }

    @Override
    public void setUp(String url, String title, int screen, Class mediaInterfaceClass) {
        super.setUp(url, title, screen, mediaInterfaceClass);
        // Reset after super.setUp() so that each new source gets its own trial.
        chargeTriggered = false;

        // INVISIBLE keeps the title's layout space, so the rest of the controls stay where they
        // are.
        if (titleNormal) {
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
        backButton.setVisibility(View.GONE);
    }


    @Override
    public void setScreenNormal() {
        super.setScreenNormal();

        if (titleNormal) {
            titleTextView.setVisibility(VISIBLE);
        } else {
            titleTextView.setVisibility(INVISIBLE);
        }
        backButton.setVisibility(View.GONE);
    }

    /**
     * Fullscreen always shows the title and back button, whatever titleNormal holds.
     * setScreenNormal() applies the list rules again on return.
     */
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        titleTextView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);

    }

}
