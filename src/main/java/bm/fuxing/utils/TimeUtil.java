package bm.fuxing.utils;

/**
 * Chat time stamps: two messages less than 5 minutes apart share one stamp.
 */
public class TimeUtil {

    private static final long INTERVAL_IN_MILLISECONDS = 5 * 60 * 1000;

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < INTERVAL_IN_MILLISECONDS;
    }
}
