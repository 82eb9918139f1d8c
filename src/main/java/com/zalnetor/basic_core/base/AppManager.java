package com.zalnetor.basic_core.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities; BaseApp adds each created activity and removes it when destroyed.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * True while any activity is open.
     */
    public boolean isActivity() {
        return !activityStack.isEmpty();
    }

    /**
     * The activity opened last, or null.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    Stack<Activity> getActivityStack() {
        return activityStack;
    }
}
