package com.zalnetor.basic_core.base;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Clears the back stack kept by {@link AppManager}.
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    public static ActivityManager getActivityManager() {
        return INSTANCE;
    }

    /**
     * Finishes every open activity below the current one, which stays.
     */
    public void popAllActivity() {
        AppManager appManager = AppManager.getAppManager();
        Activity current = appManager.currentActivity();
        for (Activity activity : new ArrayList<>(appManager.getActivityStack())) {
            if (activity != current) {
                activity.finish();
                appManager.removeActivity(activity);
            }
        }
    }
}
