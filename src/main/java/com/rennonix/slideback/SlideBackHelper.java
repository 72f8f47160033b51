/*
 * Attaches a slide-back layout to an activity. The activity's root view is removed from its decor
 * view and given to a SlideBackLayout, together with the previous activity's root view and window
 * background. The layout is then added back to the decor view. SlideBackActivityCallbacks supplies
 * the previous activity at attach time and again whenever the layout reports a change. Slide
 * events reach the optional listener, and a slide that finishes open ends the activity without an
 * exit animation and drops it from the stack.
 */
package com.rennonix.slideback;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.slideback.listener.SlideCallback;
import com.rennonix.slideback.listener.SlideListener;
import com.rennonix.slideback.widget.SlideBackLayout;
import com.rennonix.slideback2.R;

/**
 * 把滑动返回布局挂到 activity 上
 */
public class SlideBackHelper {
    /**
     * The decor view is the window's top-level view, and its first child is the activity's content
     * hierarchy that getContentChild returns.
     */
    public static ViewGroup getDecorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    public static Drawable getWindowBackground(Activity activity) {
        return getDecorView(activity).getBackground();
    }

    public static View getContentChild(Activity activity) {
        return getDecorView(activity).getChildAt(0);
    }

    /**
     * @param callbacks 用于取得上一个 activity
     * @param config    拖动配置 可为 null
     * @param listener  回调  可为 null
     */
    public static SlideBackLayout attachSlideBack(@NonNull final Activity activity,
                                                  @NonNull final SlideBackActivityCallbacks callbacks,
                                                  @Nullable final SlideBackConfig config,
                                                  @Nullable final SlideListener listener) {
        // With no activity below there is nothing to reveal, so a bare layout is returned and the
        // view tree is left untouched and is not added to.
        if (callbacks.getPreviousActivity() == null) {
            return new SlideBackLayout(activity);
        }
        final ViewGroup decorView = getDecorView(activity);
        // The current content is detached so SlideBackLayout can host and move it.
        final View currentContent = decorView.getChildAt(0);
        decorView.removeViewAt(0);

        View contentFrame = currentContent.findViewById(android.R.id.content);
        // The content frame takes the window background so it still shows it after leaving the
        // decor view.
        if (contentFrame.getBackground() == null) {
            contentFrame.setBackground(decorView.getBackground());
        }

        // One-element arrays let the callback below replace the previous activity and its content
        // later, since captured locals must be effectively final.
        final Activity[] previousActivity = {callbacks.getPreviousActivity()};
        final View[] previousContent = {getContentChild(previousActivity[0])};
        final Drawable windowBackground = getWindowBackground(previousActivity[0]);
        View previousContentFrame = previousContent[0].findViewById(android.R.id.content);

        // Same step for the previous activity, so its content shows its window background while it
        // is revealed under the slide.
        if (previousContentFrame.getBackground() == null) {
            previousContentFrame.setBackground(windowBackground);
        }

        // config may be null; the callback below treats null the same as finishOnRelease being
        // false.
        SlideBackLayout slideBackLayout = new SlideBackLayout(
                activity, currentContent, previousContent[0], windowBackground, config,
                new SlideCallback() {
                    @Override
                    public void onSlide(float slideOffset) {
                        if (null != listener) {
                            listener.onSlide(slideOffset);
                        }
                    }

                    @Override
                    public void onSlideBegin() {
                        if (null != listener) {
                            listener.onSlideBegin();
                        }

                    }

                    @Override
                    public void onSlideFinished(Boolean isOpen) {
                        if (null != listener) {
                            listener.onSlideEnd();
                        }
                        if (isOpen == null || !isOpen) {
                            if (null != listener) {
                                listener.onSlideEnd();
                            }
                        }

                        // With finishOnRelease set, an open slide hides the current content. If
                        // the layout had reparented the previous content, it is moved back to
                        // index 0 of its own decor view with its x offset reset.
                        if (null == config || !config.isFinishOnRelease()) {

                        } else {
                            if (isOpen != null && isOpen) {
                                currentContent.setVisibility(View.INVISIBLE);
                            }
                            if (previousActivity[0] != null &&
                                    previousContent[0].getParent() != getDecorView(previousActivity[0])) {
                                previousContent[0].setX(0);
                                ((ViewGroup) previousContent[0].getParent()).removeView(previousContent[0]);
                                getDecorView(previousActivity[0]).addView(previousContent[0], 0);
                            }
                        }
                        // An open slide finishes the activity and removes it from the stack at
                        // once, so getPreviousActivity stops returning it before
                        // onActivityDestroyed runs. A null result removes it without finishing.
                        if (isOpen != null && isOpen) {
                            // 当滑动关闭时，关闭 activity 的同时不要切换动画
                            activity.finish();
                            activity.overridePendingTransition(0, R.anim.anim_out_none);
                            callbacks.removeActivity(activity);
                        } else if (isOpen == null) {
                            callbacks.removeActivity(activity);
                        }

                    }

                    @Override
                    public void onPreviousActivityChanged(SlideBackLayout slideBackLayout) {
                        // The stack may have changed since attaching, so the previous activity is
                        // read again and the layout is repointed only when it differs. With none
                        // left, the layout has no previous content to reveal.
                        Activity tmp = callbacks.getPreviousActivity();
                        if (tmp != previousActivity[0]) {
                            previousActivity[0] = tmp;
                            previousContent[0] = tmp == null ? null : getContentChild(previousActivity[0]);
                            slideBackLayout.setPreviousContent(previousContent[0]);
                        }
                    }
                });
        // Added after the original child was removed, so the layout takes that child's place as
        // the decor view's content.
        decorView.addView(slideBackLayout);

        return slideBackLayout;
    }

}
