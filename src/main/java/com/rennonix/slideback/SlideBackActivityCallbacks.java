/*
 * Tracks live activities in creation order so the slide-back code can find the activity beneath
 * the current one, and counts lifecycle transitions. The stack is static, so all instances share
 * it, and it is created lazily by the first onActivityCreated.
 */
package com.rennonix.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * 记录 activity 栈以及前后台计数
 */
public class SlideBackActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Ordered by creation time, not by visibility; entries leave on destroy or through
     * removeActivity.
     */
    private static Stack<Activity> activityStack;

    private static int startedCount;
    private static int stoppedCount;
    private static int resumedCount;
    private static int pausedCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activityStack == null)
            activityStack = new Stack<>();

        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing an activity that is already gone, for example one taken out by removeActivity,
        // leaves the stack unchanged.
        activityStack.remove(activity);
    }

    public Activity getPreviousActivity() {
        if (activityStack == null)
            return null;

        int size = activityStack.size();

        if (size < 2)
            return null;

        // For a stack [A, B, C] the size is 3, so index 1 returns B, the activity created just
        // before the top.
        return activityStack.elementAt(size - 2);
    }

    void removeActivity(Activity activity) {
        if (activityStack == null)
            return;

        activityStack.remove(activity);
    }

    public static boolean isInForeground() {
        // True while more resumes than pauses have been counted: 3 resumes and 2 pauses gives
        // true.
        return resumedCount > pausedCount;
    }

}
