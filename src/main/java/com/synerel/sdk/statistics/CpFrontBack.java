package com.synerel.sdk.statistics;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks whether the app is in front: awake while at least one activity is started. An activity
 * reported twice counts once.
 */
public class CpFrontBack {

    private static final Set<Activity> sStarted = new HashSet<Activity>();

    public static synchronized void wake(Activity parent, Activity activity) {
        sStarted.add(activity);
    }

    public static synchronized void back(Activity parent, Activity activity) {
        sStarted.remove(activity);
    }

    public static synchronized boolean isAwake() {
        return !sStarted.isEmpty();
    }
}
