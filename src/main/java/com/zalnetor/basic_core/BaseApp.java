/*
 * Sets up the shared core when the process starts and keeps the few app-wide switches as static
 * fields. onCreate stores the instance first, then init hands the context to Utils and CoreInit
 * and registers lifecycle callbacks that add each created activity to AppManager's stack and drop
 * it on destroy, so the stack mirrors the live activities. The flags live only in memory: each
 * process begins with the guide flags true and offline false until a setter changes them.
 */
package com.zalnetor.basic_core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.receiver.CoreInit;
import com.zalnetor.basic_core.utils.Utils;

/**
 * The application base: sets up the core (Utils' context, the activity stack, the receivers) in
 * init(), and holds the app-wide flags for the first-run guides (shown while true) and offline
 * mode.
 */
public class BaseApp extends Application {
    /**
     * Null until onCreate runs; getInstance returns this field.
     */
    private static BaseApp instance;
    private static boolean isShowIndex = true;
    private static boolean isShowScheme = true;
    private static boolean isShowAllChooices = true;
    private static boolean isShowSocial = true;
    /**
     * False by default, as a static boolean starts unset.
     */
    private static boolean isOffline;

    public static BaseApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so code run from init can already reach getInstance.
        instance = this;
        init();
    }

    protected void init() {
        Utils.init(this);
        CoreInit.getInstance().init(this);
        // Registered once per process; only created and destroyed events touch the stack, the
        // other callbacks do nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static boolean isIsShowIndex() {
        return isShowIndex;
    }

    public static void setIsShowIndex(boolean isShowIndex) {
        BaseApp.isShowIndex = isShowIndex;
    }

    public static void setIsShowScheme(boolean isShowScheme) {
        BaseApp.isShowScheme = isShowScheme;
    }

    public static boolean isIsShowAllChooices() {
        return isShowAllChooices;
    }

    public static void setIsShowAllChooices(boolean isShowAllChooices) {
        BaseApp.isShowAllChooices = isShowAllChooices;
    }

    public static boolean isIsShowSocial() {
        return isShowSocial;
    }

    public static void setIsShowSocial(boolean isShowSocial) {
        BaseApp.isShowSocial = isShowSocial;
    }

    public static boolean isIsOffline() {
        return isOffline;
    }

    public static void setIsOffline(boolean isOffline) {
        BaseApp.isOffline = isOffline;
    }
}
