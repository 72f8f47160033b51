/*
 * Robolectric tests that drive a SlideBackLayout with synthetic touch streams and read the outcome
 * from onSlideFinished. Each swipe wraps a plain view in the layout, using the same edge-only
 * config, inside a fresh activity. The touch stream is a down, ten evenly spaced moves 50 ms
 * apart, and an up, with x given as a fraction of the layout width. After the release, the clock
 * keeps advancing and computeScroll is called until the settle reports or 40 steps pass. An empty
 * result therefore means no slide finished.
 */
package com.rennonix.slideback.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.rennonix.slideback.SlideBackActivityCallbacks;
import com.rennonix.slideback.SlideBackConfig;
import com.rennonix.slideback.SlideBackHelper;
import com.rennonix.slideback.listener.SlideCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** With the app's config (edge only, threshold 0.1): a swipe from the left edge past the threshold closes the page. */
@RunWith(RobolectricTestRunner.class)
public class SlideBackLayoutTest {

    /**
     * Collects each isOpen value from onSlideFinished. JUnit makes a new test instance for each
     * test, so the list starts empty every time.
     */
    private final List<Boolean> finished = new ArrayList<>();

    private List<Boolean> swipe(float fromX, float toX) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        SlideBackLayout layout = new SlideBackLayout(activity, content, null, null,
                new SlideBackConfig.Builder().setFinishOnRelease(true).setEdgeOnly(true).setSlideThreshold(0.1f).build(),
                new SlideCallback() {
                    public void onSlide(float slideOffset) {
                    }

                    public void onSlideBegin() {
                    }

                    public void onSlideFinished(Boolean isOpen) {
                        finished.add(isOpen);
                    }

                    public void onPreviousActivityChanged(SlideBackLayout slideBackLayout) {
                    }
                });
        // As the content view, the layout is measured and laid out by the first idle in drag(), so
        // getWidth() is not 0.
        activity.setContentView(layout);
        return drag(layout, fromX, toX);
    }

    private List<Boolean> drag(SlideBackLayout layout, float fromX, float toX) {
        // Runs the pending layout pass. Without it the width would be 0, and every x below would
        // collapse to 0.
        shadowOf(Looper.getMainLooper()).idle();
        fromX *= layout.getWidth();
        toX *= layout.getWidth();
        // All events share the down time, as one gesture must. Event times use the uptime, which
        // each idleFor advances by 50 ms.
        long down = SystemClock.uptimeMillis();
        // y stays at 500 throughout, so the drag is purely horizontal.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 500, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Step i sits at fromX + (toX - fromX) * i / 10. With a width of 1000 px, a drag from
            // 0.01 to 0.5 goes 59, 108, and so on up to 500.
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 500, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, 500, 0));
        // At most 40 steps of 50 ms, stopping once a result arrives. computeScroll is called by
        // hand because nothing draws the layout here, and drawing is what would otherwise drive
        // the settle.
        for (int i = 0; i < 40 && finished.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return finished;
    }

    @Test
    public void edgeSwipePastTheThresholdFinishes() {
        // Starts at 1% of the width, inside the edge zone, and ends at 50%, well past the 0.1
        // threshold.
        assertEquals("[true]", swipe(0.01f, 0.5f).toString());
    }

    @Test
    public void edgeSwipeShortOfTheThresholdSettlesBack() {
        // Ending at 8% of the width is short of the 0.1 threshold, so the layout settles back and
        // reports false.
        assertEquals("[false]", swipe(0.01f, 0.08f).toString());
    }

    @Test
    public void swipeFromMidScreenDoesNothing() {
        // A start at 30% is outside the edge zone. With edge-only set, no slide begins, even
        // though the drag would cross the threshold.
        assertEquals("[]", swipe(0.3f, 0.9f).toString());
    }

    /** As BaseActivity attaches it, when the page under this one has finished before the swipe. */
    @Test
    public void edgeSwipeAfterThePreviousPageFinishedStillFinishes() {
        // Held in an array so the anonymous callback always reads the current element, which the
        // test clears after attaching.
        Activity[] previous = {Robolectric.buildActivity(Activity.class).setup().get()};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SlideBackLayout layout = SlideBackHelper.attachSlideBack(activity, new SlideBackActivityCallbacks() {
            @Override
            public Activity getPreviousActivity() {
                return previous[0];
            }
        }, new SlideBackConfig.Builder().setFinishOnRelease(true).setEdgeOnly(true).setSlideThreshold(0.1f).build(), null);
        // Clearing it after attaching stands for the page below having finished before the swipe.
        previous[0] = null;
        drag(layout, 0.01f, 0.5f);
        // drag's returned list is not used here. The outcome is read from the activity itself.
        assertTrue(activity.isFinishing());
    }
}
