/*
 * Acts as the SDK's singleton entry point: init prepares the environment, transport logging,
 * services, media and each feature manager once per eligible process. It then subscribes to
 * ConnectStatusMessage events. Processes whose name contains ":remote" or "daemon", and isolated
 * ones, are left uninitialized. Connection updates are re-posted to the main thread for the
 * ConnectStatusListeners, and login builds on this with a one-shot listener that reports success
 * or timeout and then removes itself. The main-thread Handler built in the constructor is shared,
 * for example by GroupsManager's callbacks.
 */
package com.zalnetor.pocsdk.pttmanager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.media.JNIMediaManager;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;
import com.zalnetor.pocsdk.pttmanager.callback.ConnectStatusListener;
import com.zalnetor.pocsdk.pttmanager.callback.LoginCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:PTTClient
 */

public class PTTClient {
    private static final String TAG = "PTTClient";

    /**
     * Codes passed to LoginCallBack.onError: login reports -102 when no valid account is stored
     * and -1000 when the connection times out.
     */
    public static final int LOGIN_REP_NETWORK_ERROR = -1000;

    public static final int LOGIN_REP_ACCOUNT_OR_PSW_ERROR = -101;
    public static final int LOGIN_REP_ACCOUNT_INVALID = -102;
    public static final int APP_ID_IS_ERROR = -100;
    public static final String CONNECT_STATUS_CHANGE = "com.ptttalk.ConnectStatusChange";
    /**
     * These five indexes line up with the five HEART entries; for example, HEART_THREE_RATE (2) →
     * 20 000 ms.
     */
    public static final int HEART_ONE_RATE = 0;
    public static final int HEART_TWO_RATE = 1;
    public static final int HEART_THREE_RATE = 2;
    public static final int HEART_FOUR_RATE = 3;
    public static final int HEART_FIVE_RATE = 4;

    /**
     * volatile so the double-checked getInstance publishes a fully built client.
     */
    private volatile static PTTClient instance;

    public String customIp = null;

    public Context mContext;

    /**
     * Lock that keeps concurrent init calls from running the setup at the same time.
     */
    private Object mObject = new Object();

    /**
     * Guarded by its own monitor for add, remove and the dispatch loop in updateConnect.
     */
    private List<ConnectStatusListener> mListeners = new ArrayList<ConnectStatusListener>();
    private String loginIccid;
    private int registerWhere = 1;

    private boolean isUsernameLogin = false;
    private boolean isImeiLogin = false;
    private boolean isImsiLogin = false;

    /**
     * Heartbeat intervals in milliseconds, doubling each step: 5 000, 10 000, 20 000, 40 000, 80
     * 000.
     */
    private static final int[] HEART =
            {
                    5 * 1000, 10 * 1000, 20 * 1000, 40 * 1000, 80 * 1000
            };

    private Handler mMainHandler;


    private PTTClient() {
        // Bound to the main looper, so work posted here runs on the UI thread whichever thread
        // first builds the singleton.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * @return PTTClient
     * @Title: getInstance
     * @Description: double check
     */
    public static PTTClient getInstance() {
        if (instance == null) {
            synchronized (PTTClient.class) {
                if (instance == null) {
                    instance = new PTTClient();
                }
            }
        }

        return instance;
    }

    /**
     * @return void
     * @Title: init
     * @Description: init, skipped in remote, daemon and isolated processes
     */
    public void init(Context context) {
        synchronized (mObject) {
            try {
                String currentProcessName = this.getCurProcessName(context);
                if (currentProcessName != null) {
                    // Returning here leaves mContext null and no manager initialized in this
                    // process.
                    if (currentProcessName.contains(":remote")) {
                        return;
                    }
                    if (currentProcessName.contains("daemon")) {
                        return;
                    }

                }
            } catch (SecurityException e) {
                e.printStackTrace();
                String message = e.getMessage();
                // A SecurityException with no message, or one mentioning "Isolated", ends init;
                // any other message falls through to the full setup.
                if (message == null || message.contains("Isolated")) {
                    return;
                }
            } catch (Exception e) {
                // Other failures while reading the process name are logged, and setup goes on as
                // if the name were unknown.
                e.printStackTrace();
            }
            // The application context is kept, not the component passed in, because every manager
            // singleton holds on to it.
            mContext = context.getApplicationContext();
            InitialWatcher.initialEnvironment(mContext);
            MinaLog.init();
            initSDK(mContext);
            GlobalDefine.initContext(mContext);
            Tools.init();
            // Services are started here and again by login, which relies on this call to bring the
            // connection up.
            InitialWatcher.initialServices(mContext);
            JNIMediaManager.initial();

            // Unregister first so a repeated init still leaves one subscription for
            // ConnectStatusMessage.
            EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
            EventBus.getDefault().register(PTTClient.this, ConnectStatusMessage.class);
        }
    }

    /**
     * @Title: initSDK
     * @Description: initSDK
     */
    public void initSDK(Context context) {
        // Gives each manager the context; GroupsManager's requests depend on this having run.
        ConferencesManager.getInstance().init(context);
        ConversationsManager.getInstance().init(context);
        FriendsManager.getInstance().init(context);
        AccountManager.getInstance().init(context);
        GroupsManager.getInstance().init(context);
        RecordManager.getInstance().init(context);
    }

    /**
     * @return ConferencesManager
     * @Title: conferencesManager
     * @Description: conferencesManager
     */
    public ConferencesManager conferencesManager() {
        return ConferencesManager.getInstance();
    }

    /**
     * @return ConversationsManager
     * @Title: conversationsManager
     * @Description: conversationsManager
     */
    public ConversationsManager conversationsManager() {
        return ConversationsManager.getInstance();
    }

    /**
     * @return FriendsManager
     * @Title: friendsManager
     * @Description: friendsManager
     */
    public FriendsManager friendsManager() {
        return FriendsManager.getInstance();
    }

    /**
     * @return AccountManager
     * @Title: accountManager
     * @Description: accountManager
     */
    public AccountManager accountManager() {
        return AccountManager.getInstance();
    }

    /**
     * @return GroupsManager
     * @Title: groupsManager
     * @Description: groupsManager
     */
    public GroupsManager groupsManager() {
        return GroupsManager.getInstance();
    }

    /**
     * @return RecordManager
     * @Title: recordManager
     * @Description: recordManager
     */
    public RecordManager recordManager() {
        return RecordManager.getInstance();
    }

    /**
     * @return boolean
     * @Title: isLoginValid
     * @Description: isLoginValid
     */
    public boolean isLoginValid() {
        return SipLoginAccountInfo.isValid();
    }

    /**
     * @return handler
     * @Description: getMainHandler
     */
    public Handler getMainHandler() {
        return mMainHandler;
    }

    public boolean isProxyConnected() {
        // The same link test that GroupsManager's request methods use before sending anything.
        return MProxy.isTransPointEnable(MMessageUtil.getTransType());
    }

    /**
     * @Description:add connect statue listener
     */
    public void addConnectStatusListener(ConnectStatusListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    /**
     * @Description:remove connect statue listener
     */
    public void removeConnectStatusListener(ConnectStatusListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * @Description:update connect
     */
    public void updateConnect(final ConnectStatusMessage message) {
        // Listeners run on the main thread while this list's lock is held, which is why login's
        // listener defers its own removal.
        getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                synchronized (mListeners) {
                    for (ConnectStatusListener l : mListeners) {
                        l.onUpdate(message);
                    }
                }
            }
        });
    }

    /**
     * @Description:get connect status
     */
    public synchronized void onEvent(ConnectStatusMessage message) {
        // Runs on the thread that posted the status; the listeners still run on the main thread
        // through updateConnect.
        KLog.i(TAG, "network change");
        updateConnect(message);
    }

    public Context getContext() {
        return mContext;
    }

    private String getCurProcessName(Context context) {
        if (context == null) {
            return null;
        }
        // Finds this pid among the running processes; it returns null when there is no context or
        // no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Logs the stored account in to the PTT server: its services start and the push connection logs
     * in with its first heartbeat. callBack hears at once when there is no account or the link is up
     * already, else on the main thread when the connection comes up or fails.
     */
    public void login(final LoginCallBack callBack) {
        if (!isLoginValid()) {
            // Reported synchronously and before any listener is added, so nothing is left
            // registered.
            callBack.onError(LOGIN_REP_ACCOUNT_INVALID);
            return;
        }
        if (isProxyConnected()) {
            callBack.onSuccess();
            return;
        }
        // Added before the services start so that an early status update is not missed; statuses
        // that are neither connected nor timed out are ignored, and the listener keeps waiting.
        addConnectStatusListener(new ConnectStatusListener() {
            @Override
            public void onUpdate(ConnectStatusMessage message) {
                if (message.isInstruConnected()) {
                    callBack.onSuccess();
                } else if (message.isInstruTimeOut()) {
                    callBack.onError(LOGIN_REP_NETWORK_ERROR);
                } else {
                    return;
                }
                final ConnectStatusListener done = this;
                // removed after the listeners' loop, which holds the list
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeConnectStatusListener(done);
                    }
                });
            }
        });
        InitialWatcher.initialServices(mContext);
    }

}
