package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void countsFromTenThousandAreShownIn万() {
        assertEquals("9999", AppUtils.formatCount(9999));
        assertEquals("1.0万", AppUtils.formatCount(10000));
        assertEquals("1.2万", AppUtils.formatCount(12345));
    }

    @Test
    public void format1001IsADateOthersAddTheTime() {
        long millis = new GregorianCalendar(2024, 0, 2, 3, 4).getTimeInMillis();
        assertEquals("2024-01-02", AppUtils.formatTime(millis, 1001));
        assertEquals("2024-01-02 03:04", AppUtils.formatTime(millis, 0));
    }
}
