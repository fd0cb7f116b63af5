package com.fensazo.watermarks.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a static list of activities that callers register and unregister; it is a plain
 * unsynchronized ArrayList, and removal matches by equals.
 */
public class MyActivityManager {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
