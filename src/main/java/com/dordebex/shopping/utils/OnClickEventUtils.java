package com.dordebex.shopping.utils;

import android.os.SystemClock;

public class OnClickEventUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static Long lastClickTime;

    /** True when called again within a second of the last accepted click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != null && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
