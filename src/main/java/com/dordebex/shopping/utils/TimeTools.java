/*
 * Formats remaining time for countdown displays.
 */
package com.dordebex.shopping.utils;

import java.util.Locale;

public class TimeTools {

    /** Milliseconds as a countdown "HH:mm:ss" (hours may pass 24). */
    public static String getCountTimeByLong(long millis) {
        // Partial seconds are dropped and negatives become zero. 3,725,400 ms gives 01:02:05, and
        // 999 ms gives 00:00:00.
        long totalSeconds = Math.max(0, millis / 1000);
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }
}
