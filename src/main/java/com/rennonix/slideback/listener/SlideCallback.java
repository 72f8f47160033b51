/*
 * Carries drag progress from SlideBackLayout: the start of a drag, each position change, and the
 * outcome once settled or released.
 */
package com.rennonix.slideback.listener;

import com.rennonix.slideback.widget.SlideBackLayout;

/**
 * SlideBackLayout 向 SlideBackHelper 报告拖动过程
 */
public interface SlideCallback {
    /**
     * slideOffset is the content's left edge divided by the layout width, from 0 to 1.
     */
    void onSlide(float slideOffset);

    void onSlideBegin();

    /**
     * @param isOpen true 滑动关闭, false 回到原位, null 布局已释放
     */
    void onSlideFinished(Boolean isOpen);

    /**
     * Called when a drag begins, before the previous content is moved under this layout.
     */
    void onPreviousActivityChanged(SlideBackLayout slideBackLayout);
}
