/*
 * Checks AppUtils.formatCount: counts below 10000 stay as plain digits, and from 10000 up they are
 * shown in 万 with one decimal.
 */
package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void countsFromTenThousandAreShownIn万() {
        assertEquals("9999", AppUtils.formatCount(9999));
        assertEquals("1.0万", AppUtils.formatCount(10000));
        // 12345 is 1.2345万 and is shown with one decimal as 1.2万.
        assertEquals("1.2万", AppUtils.formatCount(12345));
    }
}
