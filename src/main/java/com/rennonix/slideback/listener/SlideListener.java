/*
 * Public hooks for the start, progress and end of a slide-back gesture.
 */
package com.rennonix.slideback.listener;

/**
 * 滑动返回的公开回调
 */
public interface SlideListener {
    void onSlide(float slideOffset);

    void onSlideBegin();

    void onSlideEnd();
}
