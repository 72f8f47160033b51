/*
 * Shows a popup beside an anchor view, wraps the caller's content in a FitPopupWindowLayout that
 * draws an arrow, and dims the host activity while the popup is open. attachContent must run
 * before show. It measures the content, picks above/below and left/right gravity from the anchor's
 * screen position, and stores the screen offsets that show uses. show sets the activity window
 * alpha to 0.7, and the dismiss callback puts it back to 1. The anchor's x is kept in a field so
 * the arrow position can be derived from it afterwards.
 */
package com.rennonix.lawen.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rennonix.lawen.R;
import com.rennonix.lawen.utils.ScreenUtil;

public class DimmedPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    private Activity activity;
    private int horizontalGravity;
    private int verticalGravity;

    private int anchorX;
    private View anchorView;

    /**
     * The width passed to the constructor; if it is not positive, computeLocation replaces it with
     * the content's measured width.
     */
    private int popupWidth;

    private int[] location;
    private FitPopupWindowLayout contentLayout;

    public DimmedPopupWindow(Activity activity, int width, int height) {
        popupWidth = width;

        init(activity, width, height);
    }

    private void init(Activity activity, int width, int height) {
        this.activity = activity;

        setWidth(width);
        setHeight(height);

        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the popup, or the back key, close it, which then triggers onDismiss.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        setOnDismissListener(this);
        setAnimationStyle(R.style.popp_anim);
    }

    public void attachContent(View content, View attachTo) {
        this.anchorView = attachTo;

        // Runs first because it sets the gravity fields and anchorX, which setup and computeArrowX
        // read below.
        location = computeLocation(attachTo, content);

        contentLayout = new FitPopupWindowLayout(activity);


        // 这里的高度要设置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getHeight() - FitPopupWindowLayout.ARROW_HEIGHT);
        // The content height is the popup height minus ARROW_HEIGHT, and this bottom margin keeps
        // that strip free for the arrow.
        params.bottomMargin = FitPopupWindowLayout.ARROW_HEIGHT;
        content.setLayoutParams(params);

        contentLayout.setup(getHorizontalGravity(), getVerticalGravity(), computeArrowX());
        contentLayout.addView(content);

        setContentView(contentLayout);
    }

    public void show() {
        // The offsets in location are measured from the top-end corner of the anchor's window.
        showAtLocation(anchorView, Gravity.END | Gravity.TOP, location[0], location[1]);
        update();

        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dimming is done through the whole activity window's alpha, and onDismiss undoes it.
        params.alpha = 0.7f;

        window.setAttributes(params);

    }

    protected int[] computeLocation(View anchor, View content) {

        int[] location = new int[2];


        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);


        int anchorHeight = anchor.getHeight();
        anchor.getWidth();

        anchorX = anchorLocation[0];

        int screenHeight = ScreenUtil.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtil.getScreenWidth(anchor.getContext());

        // A spec of 0 is UNSPECIFIED with size 0, so the content reports its natural size.
        content.measure(0, 0);
        int contentHeight = content.getMeasuredHeight();
        int contentWidth = content.getMeasuredWidth();

        int marginScreen = 0;

        popupWidth = popupWidth > 0 ? popupWidth : contentWidth;

        // 锚点位于屏幕下半部分时显示在其上方
        boolean showAbove = screenHeight - anchorLocation[1] - anchorHeight < (screenHeight / 2);

        // gravity direction
        boolean leftDirection = anchorLocation[0] < popupWidth / 2;
        // On a 1920px screen, an anchor at y=1500 that is 100px tall leaves 320px below it, which
        // is less than 960, so the popup goes above. Left gravity is chosen when the anchor's left
        // edge is less than half the popup width from the screen edge.
        setHorizontalGravity(leftDirection ? FitPopupWindowLayout.LEFT : FitPopupWindowLayout.RIGHT);

        setVerticalGravity(showAbove ? FitPopupWindowLayout.UP : FitPopupWindowLayout.DOWN);

        // The popup is always centered horizontally. When above, its top is placed contentHeight
        // plus the arrow height over the anchor's top; when below, it starts at the anchor's
        // bottom edge.
        location[0] = (screenWidth - popupWidth) / 2;
        location[1] = showAbove ? anchorLocation[1] - contentHeight - marginScreen - FitPopupWindowLayout.ARROW_HEIGHT : anchorLocation[1] + anchorHeight + marginScreen;

        return location;
    }

    public void dismiss() {
        super.dismiss();
    }

    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 计算箭头的位置
     */
    public int computeArrowX() {
        // This overwrites anchorX, so a second call starts from the changed value. Example:
        // popupWidth 600, anchorX 400, anchor width 80 gives 600-400-80+50 = 170. Otherwise the
        // anchor's screen x is returned unchanged.
        if (anchorX > popupWidth / 2) {
            anchorX = popupWidth - anchorX - anchorView.getWidth() + 50;
        }
        return anchorX;
    }

    private int getHorizontalGravity() {
        return horizontalGravity;
    }

    private void setHorizontalGravity(int horizontalGravity) {
        this.horizontalGravity = horizontalGravity;
    }

    private int getVerticalGravity() {
        return verticalGravity;
    }

    private void setVerticalGravity(int verticalGravity) {
        this.verticalGravity = verticalGravity;
    }
}
