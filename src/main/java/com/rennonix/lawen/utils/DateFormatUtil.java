/*
 * Formats a millisecond epoch timestamp, given as a decimal string, as a yyyy-MM-dd date in the
 * default time zone.
 */
package com.rennonix.lawen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    public static String formatTimestamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Throws NumberFormatException for null or non-numeric text.
        long msTime = new Long(time);//毫秒
        Date curDate = new Date(msTime);
        return simpleDateFormat.format(curDate);
    }

}
