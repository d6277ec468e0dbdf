package com.easemob.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the easemob chat SDK (an outside chat service, not rebuilt), written from the app's
 * calls: the time a chat row shows, "HH:mm" for today and "yyyy-MM-dd HH:mm" for other days.
 */
public class DateUtils {
    public static String getTimestampString(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(date);
        if (day.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))) {
            return new SimpleDateFormat("HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
