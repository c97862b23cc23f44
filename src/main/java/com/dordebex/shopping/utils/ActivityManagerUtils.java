package com.dordebex.shopping.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's activities so they can all be closed at once.
 */
public class ActivityManagerUtils {

    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** Finishes every tracked activity that is not already finishing, and forgets them all. */
    public static void stopAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
