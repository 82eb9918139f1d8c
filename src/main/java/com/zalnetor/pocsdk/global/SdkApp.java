/*
 * Android Application class that sets up per-process state and routes logout, restart and kill
 * requests through one Handler on the main looper. onCreate creates the activity stack, publishes
 * the static context and instance, runs initAll, and then registers lifecycle callbacks that add
 * and remove activities on that stack. The restart and kill paths all call cancelTips, which stops
 * vibration, broadcasts a call-reset action and finishes every tracked activity before the process
 * dies. Most public control methods only post messages with delays, so the real work runs later on
 * the main thread. The class also holds a partial wake lock driven by a stored keep-awake flag,
 * and picks a PTT display name by country.
 */
package com.zalnetor.pocsdk.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPHeart;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;
import com.zalnetor.pocsdk.utils.VibratorUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.util.Stack;

public class SdkApp extends BaseApp {
    public static boolean canSpeak = false;
    public static int INTERVAL_SEC = 20;
    public static String IS_PTT_TALK_GROUP = "IS_PTT_TALK_GROUP";
    /**
     * Public, unlike the other message codes, so code holding getHandler() can post it; the
     * handler then requests offline broadcast messages.
     */
    public static final int MSG_GET_OFFLINE_BROADCAST = 0x07;
    /**
     * Key under which quickRestartAppAndStart stores true in SPUtils before it restarts.
     */
    public static final String Handler_So_Quick_Restart_App_STR = "Handler_So_Quick_Restart_App_STR";
    private static final int ShowUpgradeDialogDelayTime = 5000;//升级延迟显示时间
    private static final String TAG = "BaseApplication";
    private static final String PREF_UPGRADE = "pf_upgrade";
    private static final String SharedPreKey_Upgrade_Args = "upgradeArgs";
    /**
     * Every message code below shares the one switch in mHandler, so each value must differ from
     * the others and from MSG_GET_OFFLINE_BROADCAST (0x07).
     */
    private static final int Handler_MULTI_LOGINED = 0x00;
    private static final int Handler_LOGOUT = 0x01;
    private static final int Handler_Finish_All_Activity = 0x02;
    private static final int Handler_Kill_App = 0x03;
    private static final int Handler_Show_Upgrade_Dialog = 0x04;
    private static final int Handler_Can_Speak = 5;
    private static final int Handler_Restart_App = 0x06;
    private static final int Handler_Quick_Restart_App = 0x08;
    private static final int Handler_So_Quick_Restart_App = 0x09;
    /**
     * Set in onCreate, so getContext() returns null until the application has been created.
     */
    private static Context mBaseAppContext;
    private static SdkApp mInstance;
    public boolean isMicroWoSingleTalk = false;
    public Vibrator mVibrator;
    /**
     * Holds the live activities in creation order; cancelTips walks it to finish them all.
     */
    private Stack<Activity> mActivityStack;
    private final Object mLock = new Object();
    private ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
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
        public void onActivitySaveInstanceState(Activity activity,
                                                Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Stack.remove drops the first matching entry; an activity that was never added leaves
            // the stack unchanged.
            mActivityStack.remove(activity);
            Tools.logD("mActivityStack.size = " + mActivityStack.size());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivityStack.add(activity);
            Tools.logD("mActivityStack.size = " + mActivityStack.size());
        }
    };
    /**
     * Bound to the main looper, so every case below runs on the main thread whatever thread posted
     * the message.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Tracer.d(TAG, "handleMessage - what:" + msg.what);
            switch (msg.what) {
                case Handler_MULTI_LOGINED: {
                    StringUtil.persistentPreferenceInfo(getApplicationContext(), "isMutiLogin", true);
                    quickRestartApp();
                    break;
                }
                case Handler_LOGOUT: {
                    // arg1 of 0 means show login; logOutAndExit posts arg1 = 1, so it arrives as
                    // false.
                    logOutInternal(msg.arg1 == 0);
                    break;
                }
                case Handler_Finish_All_Activity: {
                    cancelTips();
                    // The 500 ms gap gives the finish() calls made by cancelTips time to run
                    // before the process is killed.
                    mHandler.sendEmptyMessageDelayed(Handler_Kill_App,
                            500);
                    break;
                }
                case Handler_Kill_App: {
                    Tracer.persisteLog(false);
                    killApp();
                    break;
                }
                case MSG_GET_OFFLINE_BROADCAST:
                    RequestOrderProvider.requestGetOfflineBroadcastMsgReq(getContext());
                    break;
                case Handler_Can_Speak: {
                    canSpeak = true;
                    break;
                }
                case Handler_Restart_App:
                    restartApp();
                    break;
                case Handler_Quick_Restart_App:
                    cancelTips();
                    // The launch request goes to the system before this process kills itself, so
                    // the app comes back in a new main process.
                    Intent i = getBaseContext().getPackageManager()
                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    //只杀掉主进程
                    try {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Handler_So_Quick_Restart_App:
                    try {
                        // Kills the process at once, with no relaunch and no cancelTips.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    private BroadcastReceiver mLogoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the multi-login action is acted on; the work is posted to mHandler rather than
            // done inside onReceive.
            if ("movnow.conference.provider.push.MUTILOGIN".equals(intent.getAction())) {
                mHandler.sendEmptyMessage(
                        Handler_MULTI_LOGINED);

            }
        }
    };
    public PowerManager.WakeLock wakeLock = null;
    public String pttName = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files can be loaded once onCreate
        // starts.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return mBaseAppContext;
    }

    public void showUpgradeDialog() {
        // Posted with a 5000 ms delay; cancelShowUpgradeDialog drops it if it is still pending.
        mHandler.sendEmptyMessageDelayed(Handler_Show_Upgrade_Dialog, ShowUpgradeDialogDelayTime);
    }

    public void cancelShowUpgradeDialog() {
        if (mHandler.hasMessages(Handler_Show_Upgrade_Dialog)) {
            mHandler.removeMessages(Handler_Show_Upgrade_Dialog);
        }
    }

    public static SdkApp getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stack is created and the static fields are set before initAll, so getContext() and
        // getInstance() already work during initialisation, and the stack exists before any
        // lifecycle callback can fire.
        mActivityStack = new Stack<>();
        mBaseAppContext = this.getApplicationContext();
        mInstance = this;
        initAll();
        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    public Stack<Activity> getActivityStack() {
        return mActivityStack;
    }

    private void initAll() {
        GlobalDefine.getChannel();
        Tools.init();
        ChatManager.getInstance();
        ViewTarget.setTagId(R.id.glide_tag);
        SharedPreferences sp = getSharedPreferences("pref_back_resolution", MODE_PRIVATE);
        if (sp == null) {
            StringUtil.persistentPreferenceInt(this, "pref_back_resolution",
                    "checked", 0);
        }
        // A stored value below zero, for example -1, is rewritten as 0, so after this step the key
        // holds no negative value.
        int backupValue = StringUtil.loadPreferenceInt(this, "pref_back_resolution", "checked");
        if (backupValue < 0) {
            StringUtil.persistentPreferenceInt(this, "pref_back_resolution",
                    "checked", 0);
        }

        //只在主进程进行初始化，如果是子进程则返回，避免多进程时间消息同步等问题
        try {
            // A process whose name contains ":remote" returns here, so the PTT client, the logout
            // receiver, the vibrator and the PTT name are set up only in other processes.
            String processName = getCurProcessName(this);
            if (!StringUtil.emptyString(processName) && processName.contains(":remote")) {
                return;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            String message = e.getMessage();
            // A SecurityException with no message, or one mentioning "Isolated", also stops
            // initialisation; any other exception is only printed and setup goes on.
            if (message == null || message.contains("Isolated")) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Tools.logD("2");
        PTTClient.getInstance().init(this);
        registerReceiver(mLogoutReceiver, new IntentFilter("movnow.conference.provider.push.MUTILOGIN"));
        mVibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);
        initPttName();
    }
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Clears app data and finishes activities but does not kill or restart the process.
     */
    private void logOutInternal(boolean showLogin) {
        Tracer.i(TAG, "logOutInternal - show Login:" + showLogin);
        InitialWatcher.deInitDatas(this);
        cancelTips();
        Tracer.persisteLog(false);
    }

    /**
     * Clears the host preferences and app data, then restartApp runs on the handler 100 ms later.
     */
    public void logoutRestartApp() {
        Tracer.d("logoutRestartApp", "RestartApp");
        HostProperties.getInstance(this)
                .clearPreferences();
        InitialWatcher.deInitDatas(this);
        StringUtil.sendEmptyMessageDelay(mHandler,
                Handler_Restart_App, 100);
    }

    private void killApp() {
        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Push endpoints are stopped only when AppManager reports a current activity; the kill follows
     * 10 ms later through the handler.
     */
    public void killOwnApp() {
        Tracer.d("killOwnApp", "kill");
        if (AppManager.getAppManager().isActivity()) {
            MPushService.stopAllEndPoint(AppManager.getAppManager().currentActivity());
        }
        cancelTips();
        mHandler.sendEmptyMessageDelayed(Handler_Kill_App, 10);
    }

    public void logOut() {
        quickRestartApp();
    }

    public void logOutAndExit() {
        // arg1 = 1 makes logOutInternal receive showLogin = false.
        mHandler.obtainMessage(Handler_LOGOUT, 1, 0).sendToTarget();
    }

    /**
     * Matches this process's pid against the running app processes and returns null when none
     * matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 更新是否休眠
     */
    public void updateDormant() {
        // loadKeepAwake() true keeps the CPU awake with a partial wake lock; false lets it sleep.
        if (SPHeart.loadKeepAwake()) {
            acquireWakeLock();
        } else {
            releaseWakeLock();
        }
    }

    /**
     * Falls back to 20 when the stored string is null, empty or not a number: "30" gives 30, while
     * "abc" throws NumberFormatException, which is swallowed, so 20 is returned.
     */
    public int loadHeart(Context mContext) {
        int heart = 20;
        try {
            String heartStr = SPHeart.loadHeart();
            if (heartStr != null && !"".equals(heartStr)) {
                heart = Integer.valueOf(heartStr);
            }
        } catch (Exception e) {
        }
        Tracer.i(TAG, "心跳：" + heart);
        return heart;
    }

    public void acquireWakeLock() {
        // Created once and reused; with reference counting off, repeated acquire calls need only
        // one release.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK
                            | PowerManager.ON_AFTER_RELEASE, TAG);
            wakeLock.setReferenceCounted(false);
        }
        // Acquired with no timeout, so the lock stays held until releaseWakeLock runs.
        wakeLock.acquire();
        Tracer.i(TAG, "acquireWakeLock");

    }

    public void releaseWakeLock() {
        // Releases only a lock that exists and is held; the log line is written either way.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        Tracer.i(TAG, "releaseWakeLock");
    }

    public void resetApp() {
        // After 10 s the host preferences are cleared and the app restarts through the alarm path.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                HostProperties.getInstance(getContext())
                        .clearPreferences();
                restartApp();

            }
        }, 10 * 1000);

    }

    /**
     * Clears preferences and app data and stops push endpoints first; the handler relaunches and
     * kills the process 1 s later.
     */
    public void quickRestartApp() {
        Tracer.i(TAG, "quickRestartApp重新启动app");
        HostProperties.getInstance(this)
                .clearPreferences();
        InitialWatcher.deInitDatas(this);
        if (AppManager.getAppManager().isActivity()) {
            MPushService.stopAllEndPoint(AppManager.getAppManager().currentActivity());
        }

        StringUtil.sendEmptyMessageDelay(mHandler,
                Handler_Quick_Restart_App, 1000);
    }

    public void quickRestartAppAndStart() {
        // Unlike quickRestartApp, this only stores the flag, with no clearing of preferences or
        // data, before the quick restart 150 ms later.
        SPUtils.save(
                Handler_So_Quick_Restart_App_STR,
                true);
        StringUtil.sendEmptyMessageDelay(mHandler,
                Handler_Quick_Restart_App, 150);
    }

    public void restartApp() {
        cancelTips();
        Tracer.i(TAG, "restartApp重新启动app");
        Tracer.persisteLog(false);
        AlarmManager manager;
        PendingIntent restartIntent;
        {
            // FLAG_IMMUTABLE is added from Android 12 (S) on, where a PendingIntent must declare
            // whether it is mutable; FLAG_ONE_SHOT lets the intent fire only once.
            restartIntent = PendingIntent.getActivity(getApplicationContext(),
                            0,
                            getBaseContext()
                                    .getPackageManager()
                                    .getLaunchIntentForPackage(
                                            getBaseContext()
                                                    .getPackageName()),
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT);
            manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        }
        // The RTC alarm fires about 1000 ms after this process is killed just below and launches
        // the app again in a new process.
        manager.set(AlarmManager.RTC,
                System.currentTimeMillis() + 1000, restartIntent);

        try {
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Entries are not removed here; each finished activity leaves the stack later through
     * onActivityDestroyed.
     */
    private void cancelTips() {
        // 取消所有的震动
        VibratorUtil.stopVibrator();
        Intent intentToAccountJar = new Intent(
                "com.zenbeza.movnow.conference.CALL_RESET");
        // Broadcast so other components can reset any ongoing call state.
        sendBroadcast(intentToAccountJar);
        if (!mActivityStack.isEmpty()) {
            for (Activity activity :
                    mActivityStack) {
                activity.finish();
            }
        }
    }

    /**
     * Stored names are read as Strings from SPUtils; country "CN" picks the Chinese name and any
     * other country the English one, so with country "US" and an English name "Talk", pttName
     * becomes "Talk", and an empty stored name leaves it "".
     */
    public void initPttName() {
        String cn = (String) SPUtils.get("ptt_name_cn", "");
        String en = (String) SPUtils.get("ptt_name_en", "");
        String country = GlobalDefine.getCountry();

        if (country.equals("CN")) {
            if (TextUtils.isEmpty(cn)) {
                pttName = "";
            } else {
                pttName = cn;
            }
        } else {
            if (TextUtils.isEmpty(en)) {
                pttName = "";
            } else {
                pttName = en;
            }
        }
        Tools.logD("GlobalDefine.getCountry() = " + country + ",pttName = " + pttName);
    }

    public static class LogOutMsg {

    }
}
