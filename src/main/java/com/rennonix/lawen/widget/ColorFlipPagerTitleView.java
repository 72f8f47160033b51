/*
 * Switches title colours abruptly at the halfway point of a page swipe instead of blending them.
 * The leaving title turns normal once it is half gone, and the entering title turns selected once
 * it is half in.
 */
package com.rennonix.lawen.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 翻页过半时切换选中/普通颜色的标题
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // mNormalColor and mSelectedColor are inherited from SimplePagerTitleView.
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
