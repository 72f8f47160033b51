/*
 * Checks that DateFormatUtil.formatTimestamp turns epoch milliseconds, given as text, into a
 * yyyy-MM-dd date in the local time zone.
 */
package com.rennonix.lawen.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.GregorianCalendar;

public class DateFormatUtilTest {

    @Test
    public void epochMillisTextBecomesTheLocalDate() {
        // A time of 23:59 local, just before midnight, shows that the date is not shifted to the
        // next day.
        long millis = new GregorianCalendar(2024, 0, 2, 23, 59).getTimeInMillis();
        assertEquals("2024-01-02", DateFormatUtil.formatTimestamp(String.valueOf(millis)));
    }
}
