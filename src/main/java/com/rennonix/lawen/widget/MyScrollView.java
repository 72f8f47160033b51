/*
 * Makes a ScrollView whose touch scrolling can be switched off with setScroll(false).
 */
package com.rennonix.lawen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private boolean scrollEnabled=true;
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScroll(boolean enabled){
        scrollEnabled=enabled;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // While scrolling is off, the view consumes the touch and returns true without scrolling.
        // Touch interception is not overridden, so child views still get their own touches.
        if (scrollEnabled)
            return super.onTouchEvent(ev);
        else
            return true;
    }
}
