/*
 * Checks DoubleClickFilter.isRepeatClick: a second click on the same view within the interval is a
 * repeat, a click on another view resets it, and a click after the interval has passed is new.
 */
package com.rennonix.lawen.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoubleClickFilterTest {

    @Test
    public void aSecondClickOnTheSameViewWithinTheIntervalIsARepeat() throws Exception {
        View a = new View(RuntimeEnvironment.getApplication());
        View b = new View(RuntimeEnvironment.getApplication());
        a.setId(101);
        b.setId(102);
        assertFalse(DoubleClickFilter.isRepeatClick(a, 1000));
        // The same view clicked again within 1000 ms counts as a repeat.
        assertTrue(DoubleClickFilter.isRepeatClick(a, 1000));
        assertFalse(DoubleClickFilter.isRepeatClick(b, 1000));
        // Clicking b in between makes the next click on a count as new again.
        assertFalse(DoubleClickFilter.isRepeatClick(a, 1000));
        Thread.sleep(60);
        // After 60 ms of sleep, a 50 ms interval has already passed, so the click is not a repeat.
        assertFalse(DoubleClickFilter.isRepeatClick(a, 50));
    }
}
