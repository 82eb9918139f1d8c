/*
 * Keeps a push connection and an IntercomService alive inside an Android service, driving both
 * from one MainHandler message queue. Static helpers send start intents that onStartCommand turns
 * into handler messages. Broadcast receivers (call state, connectivity, locale, screen) and
 * EventBus subscriptions feed the same queue, and repeated events are often merged by removing a
 * pending message before posting it again with a delay. Two heartbeats run side by side: an
 * AlarmManager alarm restarts the service with ACTION_HEART every 60 s, and a handler loop
 * broadcasts IntervalAlarm actions whose receiver restarts the app after 8 hours. Lifecycle
 * callbacks (unbind, destroy, trim, low memory, task removed) send a keep-daemon broadcast,
 * limited to one per second.
 */
package com.zalnetor.pocsdk.protobuf.transport;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.NetStateUploadMsg;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.controller.service.IntercomService;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.pojo.MobileActivateGson;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;
import com.zalnetor.pocsdk.utils.IntervalAlarm;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPFloatView;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;
import com.zenbeza.adapter.NetworkEvent;
import com.zenbeza.controller.media.MediaOpJNI;
import com.zenbeza.global.ConnectionMonitor;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 推送服务
 * 
 * 
 */
public class MPushService extends Service {

    private static final String TAG = "MPushService";
    private static String strImei;

    /**
     * Message codes posted to mMainHandler and dispatched in MainHandler.handleMessage.
     */
    static final int HANDLER_MAIN_INITIAL = 1;
    static final int HANDLER_MAIN_RELEASE = 2;
    static final int HANDLER_MAIN_SENDMESSAGE = 3;
    static final int HANDLER_GET_UIN = 4;
    static final int HANDLER_ALREADY_REGISTER = 5;
    static final int HANDLER_NETERROR = 6;
    static final int HANDLER_ACCOUNT_STATUS_UPDATE = 7;
    static final int HANDLER_NOTIFY_WARNING_INFO = 8;
    static final int HANDLER_ADVERTISEMENT_GOTO_OR_DOWNLOAD = 9;
    static final int HANDLER_CALLS_CHANGED = 10;
    static final int HANDLER_MEDIA_CHANGED = 11;
    static final int HANDLER_VOLUME_CHANGED = 12;
    static final int HANDLER_CONNECTIVITY_CHANGE = 13;
    static final int HANDLER_SEND_PING_PACKAGE = 14;
    static final int HANDLER_CALLS_RESET = 15;
    static final int HANDLER_KEEP_DAEMON = 102;
    /**
     * Intent actions set by the static starters below and matched with contentEquals in
     * onStartCommand.
     */
    public static final String ACT_UPDATE_ACCOUNT_STATUS = "ACTION_UPDATE_ACCOUNT_STATUS";
    public static final String ACT_VEC_PUSH_CMD = "ACTION_VEC_PUSH_CMD";
    public static final String ACT_VEC_PUSH_SEND = "ACTION_VEC_PUSH_SEND";
    public static final String ACT_VEC_PUSH_CLOSE = "ACTION_VEC_PUSH_CLOSE";
    public static final String ACT_ITEM_MMESSAGE = "ACTION_ITEM_MMESSAGE";
    public static final String ACT_GET_PUSH_UIN = "ACT_GET_PUSH_UIN";
    public static final String ACTION_VEC_ADVERTISEMENT = "ACTION_VEC_ADVERTISEMENT";
    public static final String ACT_NOTIFY_WARNING_INFO = "ACTION_NOTIFY_WARNING_INFO";
    public static final String ACT_FLOATWINDOW_CHANGE = "ACT_FLOATWINDOW_CHANGE";
    public static final String ACT_FLOATWINDOW_CHANGE_BOOLEAN = "ACT_FLOATWINDOW_CHANGE_BOOLEAN";
    public static final String ACT_DAEMON = "ACTION_DAEMON";

    private IntervalBroadcast mReceiver; //接受服务中发送的心跳消息------如8小时自动重启

    public IntercomService intercomService = null;
    /**
     * Set at the start of onDestroy; once true, MainHandler ignores every message still queued.
     */
    private boolean isQuitting = false;
    /**
     * Limits how many times HANDLER_SEND_PING_PACKAGE posts itself again; the connectivity branch
     * of callStateReceiver resets it to 0.
     */
    private int sendIndex = 0;

    /**
     * The no-arg Handler binds to the looper of the thread that builds the service, so all handler
     * work is serialized there. It is set to null in onDestroy, so nothing may post through it
     * after that.
     */
    private volatile MainHandler mMainHandler = new MainHandler();
    /**
     * Holds message ids of user-info update requests sent by netStateUpload; the RequestAckMessage
     * handler removes an id when its ack arrives.
     */
    private List<Integer> netUploadRetCache = new ArrayList<Integer>();

    // 心跳消息
    private static final int HEART_BEAT = 16;
    /**
     * Repeat interval of the AlarmManager alarm set up in startHeartBeat.
     */
    private static final int HEART_BEAT_TIME = 60 * 1000; // 周期
    /**
     * Action carried by the alarm-started intents; onStartCommand handles it the same way as
     * ACT_VEC_PUSH_CMD.
     */
    private static final String ACTION_HEART = "wkl.push.ACTION_HEART";

    static final int HANDLER_START_DAEMON = 100;
    static final int HANDLER_ON_DAEMON = 101;

    /**
     * Wall-clock time of the last keep-daemon broadcast; doKeepDaemon uses it to drop calls that
     * come less than a second apart.
     */
    private long timeKeepDaemon = 0;
    /**
     * The HEART_BEAT case broadcasts both intents, and IntervalBroadcast listens for
     * IntervalAlarm.ACTION, which closes the heartbeat loop.
     */
    private Intent IntervalIntent = new Intent(IntervalAlarm.ACTION);//心跳的广播
    private Intent IntervalIntentWakeup = new Intent(IntervalAlarm.ACTION_WAKEUP);//心跳的广播
    /**
     * Delay between HEART_BEAT messages. For example, with INTERVAL_SEC = 60 this is 60 000 + 3000
     * = 63 000 ms.
     */
    private int time = (SdkApp.INTERVAL_SEC * 1000) + (3000);//心跳停止时间 即设备的超时时间+3000
    
    IBinder binder = null;
    boolean isDaemonConnected = false;

    /**
     * Tracks a bound daemon service. When it disconnects, the binder is cleared and keepDaemon
     * schedules a keep-daemon broadcast.
     */
    private ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
            isDaemonConnected = true;
        }

        public void onServiceDisconnected(ComponentName name) {
            isDaemonConnected = false;
            binder = null;
            keepDaemon();
        }

    };

    /**
     * Runs when HANDLER_CONNECTIVITY_CHANGE is handled. It ticks the native media layer, then
     * sends a user-info update only if the transport is up, the SIP login is valid and a network
     * is available. A positive message id is kept until its ack arrives. The ack handler posts
     * HANDLER_CONNECTIVITY_CHANGE again 15 s later, which turns this into a repeating report.
     */
    private void netStateUpload() {
        Tracer.i(TAG, "alarm tick netStateUpload");
        MediaOpJNI.onMiniteTick();

        Tracer.i(TAG, "netStateUpload,上报客户端的网络等状态");
        if (isSocketConneted() && SipLoginAccountInfo.isValid() && StringUtil.isNetworkAvailable(this)) {
            int msgId = RequestOrderProvider.requestUserBaseInfoUpdateReq(this);
            if (msgId > 0) {
                netUploadRetCache.add(msgId);
            }
        }
    }

    /**
     * Asks MProxy whether the endpoint for the transport type reported by MMessageUtil is enabled.
     */
    private boolean isSocketConneted() {
        return MProxy.isTransPointEnable(MMessageUtil.getTransType());
    }

    private AtomicInteger mFailedHeart = new AtomicInteger(0);
    /**
     * Created lazily by acquireWakeLock and set to null by releaseWakeLock, so each keepDaemon
     * cycle uses a fresh lock.
     */
    private PowerManager.WakeLock wakeLock = null;
    public final int restartInterval = 14400000;

    /**
     * Holds a partial wake lock, then merges requests: any pending HANDLER_KEEP_DAEMON is removed
     * and a new one is posted 2 s later. That message sends the broadcast and releases the lock,
     * so several calls within 2 s give one broadcast and the device stays awake until it goes out.
     */
    private void keepDaemon() {
        acquireWakeLock();
        mMainHandler.removeMessages(HANDLER_KEEP_DAEMON);
        mMainHandler.sendEmptyMessageDelayed(HANDLER_KEEP_DAEMON, 2000);
    }

    /**
     * 发送守护进程广播
     */
    public void doKeepDaemon() {
        // Example: calls at t=1000 ms and t=1800 ms send one broadcast, and a call at t=2100 ms
        // sends another because 2100-1000 > 1000. Since timeKeepDaemon starts at 0, the first call
        // always sends.
        long curT = System.currentTimeMillis();
        long dt = curT - timeKeepDaemon;
        if (dt > 1000) {
            GlobalDefine.keepDaemonBoardcast(getApplicationContext());
            timeKeepDaemon = curT;
        }
    }

    /**
     * Schedules a keep-daemon broadcast through keepDaemon whenever a client unbinds.
     */
    public boolean onUnbind(Intent intent) {
        keepDaemon();
        return super.onUnbind(intent);
    }

    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * 等服务器响应结果 调
     *
     * @param message
     */
    public void onEvent(MobileActivateGson message) {
        // Unregisters first, so only one activation reply is handled. message.error must parse as
        // an int, or parseInt throws NumberFormatException. A non-negative code stores the UIN and
        // posts HANDLER_ALREADY_REGISTER; a negative code posts HANDLER_NETERROR.
        EventBus.getDefault().unregister(this, MobileActivateGson.class);

        int errorCode = Integer.parseInt(message.error); // 返回<0说明有误

        if (errorCode >= 0) {
            strUin = message.getUin();
            Tracer.e(TAG, ">>>> " + TAG + " 网络获取的UIN = " + strUin);

            mMainHandler.sendEmptyMessage(HANDLER_ALREADY_REGISTER);
        } else {
            mMainHandler.sendEmptyMessage(HANDLER_NETERROR);
        }
    }

    /**
     * Assigned before HANDLER_ALREADY_REGISTER is posted, so the handler reads the new UIN.
     */
    private String strUin;

    private ConfigChangesReceiver mConfigChangesReceiver = new ConfigChangesReceiver();

    /**
     * Registered for ACTION_LOCALE_CHANGED. It schedules a delayed refresh of both account status
     * and call status, with any refresh already pending replaced.
     */
    public class ConfigChangesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            updateAccountStatus();
            updateCallStatus();
        }
    }


    /**
     * Registers IntervalBroadcast and starts the handler heartbeat. HEART_BEAT fires after `time`
     * ms and broadcasts IntervalAlarm.ACTION, and the receiver then posts the next HEART_BEAT.
     */
    private void backupHeartBeat()
    {
        if (mReceiver == null) {
            mReceiver = new IntervalBroadcast();
        }
        IntentFilter iFilter=new IntentFilter();
        iFilter.addAction(IntervalAlarm.ACTION);
        registerReceiver(mReceiver, iFilter);
        StringUtil.sendEmptyMessageDelay(mMainHandler, HEART_BEAT, time);
    }

    private class IntervalBroadcast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();

            // Broadcasts without an action are ignored.
            if(action !=null && action.equals(IntervalAlarm.ACTION)){
                final long now = System.currentTimeMillis();
                // onCreate saves this start time, so timeRun measures wall-clock time since the
                // service was created or since the last 8-hour restart saved a new time.
                final long timeActualStart = (Long)SPUtils.get("timeStartService", now);

                final long timeRun = now - timeActualStart;
                MinaLog.e("前台服务接收到心跳广播,服务开启了:" + timeRun / 1000L / 60L + " 分钟");

                // 8 h is 28 800 000 ms. For example, a timeRun of 28 800 001 ms saves now as the
                // new start time and then calls restartApp.
                if (timeRun > (8 * 60 * 60 * 1000L)) {
                    Tracer.e(TAG, "8小时了,重启");
                    SPUtils.save("timeStartService", now);
                    SdkApp.getInstance().restartApp();
                }
                // Posts the next HEART_BEAT whether or not a restart was triggered.
                StringUtil.sendEmptyMessageDelay(mMainHandler, HEART_BEAT, time);
            }
        }

    }
    /**
     * Runs on the main thread, so messages posted here are delivered only after it returns. That
     * is why HANDLER_ACCOUNT_STATUS_UPDATE can be posted before intercomService is assigned. The
     * start time is saved before the receiver that reads it is registered.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        isQuitting = false;

        final long now = System.currentTimeMillis();
        SPUtils.save("timeStartService", now);
        Tracer.i(TAG, "INITIAL timeStartService = " + now);

        // 心跳启动（60s一次）
        startHeartBeat();

        // EventBus registration here is per event class; the unregister just before clears any
        // earlier subscription of this object to that class.
        EventBus.getDefault().unregister(this, NetworkEvent.class);
        EventBus.getDefault().register(this, NetworkEvent.class);
        // Sets the initial global send timeout from the current network type.
        setMsgSendTimeOut();

        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().register(this, AccountHolder.AccountUpdatedMsg.class);

        // One receiver is registered once per action; its onReceive tells the actions apart.
        registerReceiver(callStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.CALL_CHANGED"));
        registerReceiver(callStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.CALL_RESET"));
        registerReceiver(callStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.MEDIA_CHANGED"));
        registerReceiver(callStateReceiver, new IntentFilter("com.zenbeza.movnow.conference.VOLUME_CHANGED"));
        registerReceiver(callStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        registerReceiver(mConfigChangesReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));

        backupHeartBeat(); //心跳的监听

        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);

        // First account-status push, 100 ms out. By the time it is delivered, intercomService is
        // set.
        mMainHandler.sendEmptyMessageDelayed(HANDLER_ACCOUNT_STATUS_UPDATE, 100);

        registerScreenReceiver();

        // 和对讲服务连接
        intercomService = new IntercomService(this);
        intercomService.startService();

        // Only with a valid login: HANDLER_START_DAEMON is posted after 200 ms, and the first
        // network-state upload is scheduled after 2 s.
        if (SipLoginAccountInfo.isValid()) {
            mMainHandler.sendEmptyMessageDelayed(HANDLER_START_DAEMON, 200);
            StringUtil.sendEmptyMessageDelay(mMainHandler, HANDLER_CONNECTIVITY_CHANGE, 2000);
        }

        Tracer.i(TAG, "STATE - onCreate");

        // On API 26 to 30 the service goes to the foreground right away with a blank notification
        // on its own channel. notice() later reposts with the same NOTIFICATION_ID, which replaces
        // it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S)
        {
            NotificationChannel chan = new NotificationChannel(CHANNEL_ID,
                    "My Service Channel", NotificationManager.IMPORTANCE_DEFAULT);

            chan.setVibrationPattern(new long[]{0});
            chan.enableVibration(true);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.mipmap.small_logo);

            Notification notification = notificationBuilder.build();
            startForeground(NOTIFICATION_ID, notification);
        }
    }


    /**
     * Used by onCreate and by both notice() variants, so every startForeground call updates the
     * same notification.
     */
    private static final String CHANNEL_ID = "MyServiceChannel";
    private static final int NOTIFICATION_ID = 1;




    /**
     * Runs every service action in turn on the service's looper. When isQuitting is set, messages
     * are logged and dropped.
     */
    private final class MainHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            Tracer.d(TAG, TAG + " MainHandler -- msg:" + message.what + " arg1:" + message.arg1 + " arg2:" + message.arg2);

            if (isQuitting) {
                return;
            }

            switch (message.what) {
                case HANDLER_MAIN_INITIAL:
                    if (SipLoginAccountInfo.isValid()) {
                        MProxy.initial(getApplicationContext(), new NewMessageReceiver());
                    }
                    break;
                // Tears down in order: the transport, the alarm heartbeat, the intercom account
                // state, then stopSelf, which leads to onDestroy.
                case HANDLER_MAIN_RELEASE:
                    MProxy.deinitial();
                    stopHeartBeat();
                    intercomService.clearAccountStatus();
                    stopSelf();
                    Tracer.i(TAG, "push service release -- done!!!");
                    break;
                case HANDLER_ALREADY_REGISTER:
                    // Logs in with the UIN from the activation reply; every other account field is
                    // an empty string.
                    AccountHolder.updateLoginAccount(MPushService.this, strUin, "", "", "", "", "", "", "", "", "", "", "", "", "");
                    InitialWatcher.initialServices(MPushService.this);
                    break;
                case HANDLER_ACCOUNT_STATUS_UPDATE:
                    intercomService.onAccountStatus();
                    break;
                case HANDLER_NOTIFY_WARNING_INFO:
                    intercomService.onWarningNotify((Serializable) message.obj);
                    break;
                // Sends the broadcast scheduled by keepDaemon and drops the wake lock it acquired.
                case HANDLER_KEEP_DAEMON:

                    // 发送守护进程广播
                    doKeepDaemon();
                    releaseWakeLock();
                    break;
                case HANDLER_CONNECTIVITY_CHANGE:
                    netStateUpload();
                    break;
                // Ticks the native layer and posts itself again 8 s later while sendIndex < 2.
                // Starting from 0, the tick runs three times: at 0 s, 8 s and 16 s.
                case HANDLER_SEND_PING_PACKAGE:
                    MediaOpJNI.onMiniteTick();
                    if(sendIndex < 2) {
                        StringUtil.sendEmptyMessageDelay(mMainHandler, HANDLER_SEND_PING_PACKAGE, 8000);
                        sendIndex++;
                    }
                    Tracer.i(TAG, "send onMiniteTick");
                    break;
                // Broadcasts both interval intents; IntervalBroadcast catches IntervalAlarm.ACTION
                // and posts the next HEART_BEAT.
                case HEART_BEAT:
                        //自定义广播
                        getApplicationContext().sendBroadcast(IntervalIntent);
                        getApplicationContext().sendBroadcast(IntervalIntentWakeup);
                        MinaLog.e("------------通过服务发送心跳---------------"+StringUtil.formatCurrDate("yyyy年MM月dd日HH时mm分ss秒"));
                    break;
                case HANDLER_CALLS_RESET:
                    intercomService.onResetMedia();
                    break;
                case HANDLER_CALLS_CHANGED:
                    intercomService.onCallStatus();
                    break;
                case HANDLER_MEDIA_CHANGED:
                    // Passes the current call's UIN cast to int, or 0 when there is no current
                    // call.
                    Conversation call = ConversationsHolder.getCurCall();
                    intercomService.refreshCallMediaState(call != null ? (int) call.getUin() : 0);
                    break;
                case HANDLER_VOLUME_CHANGED:
                    // arg1 and arg2 hold the "action" and "flag" extras copied by
                    // callStateReceiver.
                    intercomService.adjustVolume(message.arg1, message.arg2);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Returns null, so clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent is handled as ACT_VEC_PUSH_CMD; an intent with no action is ignored.
        String action = intent != null ? intent.getAction() : ACT_VEC_PUSH_CMD;
        if (null == action) {
            return START_REDELIVER_INTENT;
        }

        // ACTION_HEART comes from the alarm set in startHeartBeat. With a valid login, each tick
        // calls notice() and posts HANDLER_MAIN_INITIAL.
        if (action.contentEquals(ACT_VEC_PUSH_CMD) || StringUtil.equalNoThrow(action, ACTION_HEART)) {
            if (!SipLoginAccountInfo.isValid()) {
            	return START_REDELIVER_INTENT;
            }
            
            // startForeground, called inside notice(), is what Android requires soon after a
            // startForegroundService launch.
            notice();
            mMainHandler.sendEmptyMessage(HANDLER_MAIN_INITIAL);
        } else if (action.contentEquals(ACT_VEC_PUSH_CLOSE)) {
            notice();
            mMainHandler.sendEmptyMessage(HANDLER_MAIN_RELEASE);
        } else if (action.contentEquals(ACT_VEC_PUSH_SEND)) {
            mMainHandler.obtainMessage(HANDLER_MAIN_SENDMESSAGE, intent.getSerializableExtra(ACT_ITEM_MMESSAGE)).sendToTarget();
        } else if (action.contentEquals(ACT_UPDATE_ACCOUNT_STATUS)) {
            notice();
            updateAccountStatus();
        } else if (action.contentEquals(ACT_NOTIFY_WARNING_INFO)) {
            // The warning bean extra goes to intercomService.onWarningNotify as message.obj.
            mMainHandler.obtainMessage(HANDLER_NOTIFY_WARNING_INFO, intent.getSerializableExtra("warningInfoBean")).sendToTarget();
        } else if (action.contentEquals(ACTION_VEC_ADVERTISEMENT)) {
            final Serializable adMeta = intent.getSerializableExtra("adMeta");
            if (adMeta != null) {
                mMainHandler.obtainMessage(HANDLER_ADVERTISEMENT_GOTO_OR_DOWNLOAD, adMeta).sendToTarget();
            }
        } else if (action.contentEquals(ACT_FLOATWINDOW_CHANGE)) {
            intent.getExtras().getBoolean(ACT_FLOATWINDOW_CHANGE_BOOLEAN);
            SPFloatView.loadFloatOn();
        }

        // Every path returns START_REDELIVER_INTENT, so if the process is killed the system
        // restarts the service and redelivers the last intent.
        return START_REDELIVER_INTENT;
    }

    /**
     * Does nothing without a valid SIP login; otherwise it sends ACT_VEC_PUSH_CMD through
     * startAllEndPoint.
     */
    public static void startPushServer(Activity activity) {
        if (!SipLoginAccountInfo.isValid()) {
            Tracer.d(TAG, "=== 无效Uin 启动push代理失败 ===");
            return;
        }
        startAllEndPoint(activity);

        Tracer.i(TAG, "=== 启动push代理 ===");
    }

    public static void startDaemon(Context context) {
        Intent intent = new Intent(context, MPushService.class);
        intent.setAction(ACT_DAEMON);
        context.startService(intent);
    }

    public static void startGetUin(Context context) {
        Intent intent = new Intent(context, MPushService.class);
        intent.setAction(ACT_GET_PUSH_UIN);
        context.startService(intent);
    }

    /**
     * Uses startForegroundService on API 26 and above and startService below. An
     * IllegalStateException from the start call is caught and ignored.
     */
    public static void startAllEndPoint(Activity activity) {
        try {
            Intent intent = new Intent(activity, MPushService.class);
            intent.setAction(ACT_VEC_PUSH_CMD);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activity.startForegroundService(intent);
            } else {
                activity.startService(intent);
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * The close request also uses startForegroundService on API 26 and above. The
     * ACT_VEC_PUSH_CLOSE branch calls notice() before posting HANDLER_MAIN_RELEASE. No exception
     * is caught here.
     */
    public static void stopAllEndPoint(Activity activity) {
        Intent intent = new Intent(activity, MPushService.class);
        intent.setAction(ACT_VEC_PUSH_CLOSE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
    }
    
    /**
     * Picks the notification builder by API level: the channel-aware one on 26 and above.
     */
    public void notice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            RegisterForegroundServiceO();
        } else {
            RegisterForegroundService();
        }
    }

    /**
     * Posts on the "messages" channel id. Tapping the notification starts this service with an
     * intent that has no action, and onStartCommand returns early for such intents.
     */
    public void RegisterForegroundServiceO() {
        // Build intent for notification content
        Intent viewIntent = new Intent(this, MPushService.class);
        PendingIntent viewPendingIntent =
                PendingIntent.getService(this, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification notification =
                new Notification.Builder(this, "messages")
                        .setContentTitle(getString(R.string.main_str_have_a_new_message))
                        .setContentText("default")
                        .setSmallIcon(R.mipmap.logo)
                        .setContentIntent(viewPendingIntent)
                        .build();
        Log.e("DEV测试通知","8");
        startForeground(NOTIFICATION_ID,notification);
    }

    /**
     * Pre-26 variant without a channel. It uses the same NOTIFICATION_ID, so it replaces any
     * earlier notification.
     */
    public void RegisterForegroundService() {
        // Build intent for notification content
        Intent viewIntent = new Intent(this, MPushService.class);

        PendingIntent viewPendingIntent =
                PendingIntent.getService(this, 0, viewIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new Notification.Builder(this)
                .setContentTitle(getString(R.string.main_str_have_a_new_message))
                .setContentText("default")
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(viewPendingIntent)
                .build();
        Log.e("DEV测试通知","9");
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Uses plain startService; the message string travels as the ACT_ITEM_MMESSAGE extra.
     */
    public static void sendMessage(Context context, String msg) {
        Intent intent = new Intent(context, MPushService.class);
        intent.setAction(ACT_VEC_PUSH_SEND);
        intent.putExtra(ACT_ITEM_MMESSAGE, msg);
        context.startService(intent);
    }

    /**
     * Routes through onStartCommand, where notice() runs before the delayed instance
     * updateAccountStatus.
     */
    public static void updateAccountStatus(final Context context) {
        Intent intent = new Intent(context, MPushService.class);
        intent.setAction(ACT_UPDATE_ACCOUNT_STATUS);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void floatwindowChange(final Context context, boolean b) {
        Intent intent = new Intent(context, MPushService.class);
        intent.setAction(ACT_FLOATWINDOW_CHANGE);
        //传递是否开启悬浮窗的布尔值
        intent.putExtra(ACT_FLOATWINDOW_CHANGE_BOOLEAN, b);
        context.startService(intent);
    }

    /**
     * The lock is not reference-counted, so one release frees it however many times acquire ran,
     * and the isHeld check skips acquiring it twice. No timeout is given, so it stays held until
     * releaseWakeLock.
     */
    private void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    TAG);
            wakeLock.setReferenceCounted(false);
        }

        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * Also sets the field to null, so the next acquireWakeLock creates a new lock.
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }
    }

    // 服务心跳启动
    private void startHeartBeat() {
        // Sets a repeating ELAPSED_REALTIME alarm that starts now, repeats every 60 s and starts
        // this service with ACTION_HEART. ELAPSED_REALTIME alarms do not wake the device; a tick
        // missed during sleep is delivered on wake.
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, MPushService.class);
        intent.setAction(ACTION_HEART);

        PendingIntent heartBeatIntent = null;
        // stopHeartBeat rebuilds the same intent, request code and flags for each API level, so
        // AlarmManager.cancel matches this alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            heartBeatIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            heartBeatIntent = PendingIntent.getService(this, 123, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        alarmMgr.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), HEART_BEAT_TIME, heartBeatIntent);
    }

    /**
     * Mirrors startHeartBeat's PendingIntent exactly; if the request code or intent differed,
     * cancel would not find the repeating alarm.
     */
    public void stopHeartBeat() {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, MPushService.class);
        intent.setAction(ACTION_HEART);
        PendingIntent heartBeatIntent = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            heartBeatIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            heartBeatIntent = PendingIntent.getService(this, 123, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        alarmMgr.cancel(heartBeatIntent);
    }

    /**
     * Sets isQuitting first so queued messages do nothing, then clears and nulls the handler and
     * unregisters receivers and EventBus subscriptions. It calls doKeepDaemon directly, not
     * keepDaemon, because keepDaemon posts through the handler, which is gone by then.
     */
    @Override
    public void onDestroy() {
        isQuitting = true;

        StringUtil.removeCallbacksAndMessages(mMainHandler);
        mMainHandler = null;
        netUploadRetCache = null;

        // An IllegalArgumentException, which Android throws for a receiver that is not registered,
        // is only logged.
        try {
            unregisterReceiver(mConfigChangesReceiver);
            unregisterReceiver(callStateReceiver);
            unregisterReceiver(mReceiver);
        } catch (IllegalArgumentException e) {
            Tracer.debugException(e);
        }

        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().unregister(this, AccountHolder.AccountUpdatedMsg.class);
        EventBus.getDefault().unregister(this, NetworkEvent.class);
        unregisterScreenReceiver();
        intercomService.stopService();

        // 无论如何 要启动服务
        doKeepDaemon();

        super.onDestroy();
        Tracer.i(TAG, "onDestroy.");
    }

    /**
     * Every trim level sends the keep-daemon broadcast, limited to one per second by doKeepDaemon.
     */
    @Override
    public void onTrimMemory(int level) {
        Tracer.i(TAG, "onTrimMemory. level:" + level);

        // 无论如何 要启动服务
        doKeepDaemon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        Tracer.i(TAG, "onLowMemory.");

        // 无论如何 要启动服务
        doKeepDaemon();
        super.onLowMemory();
    }

    /**
     * Goes through keepDaemon, so a wake lock is held and the broadcast goes out from the handler
     * 2 s later.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Tracer.i(TAG, "onTaskRemoved.");

        // 无论如何 要启动服务
        keepDaemon();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            super.onTaskRemoved(rootIntent);
        }
    }

    /**
     * Recomputes the global send timeout whenever the network changes.
     */
    public void onEvent(NetworkEvent event) {
        setMsgSendTimeOut();
    }

    public void onEvent(ConnectStatusMessage event) {
        Tracer.d(TAG, "STATE-  onEvent ConnectStatusMessage. -- status changed :" + event.status);
    }

    public void onEvent(AccountHolder.AccountUpdatedMsg event) {
        Tracer.d(TAG, "STATE-  onEvent. -- AccountUpdatedMsg Account Changed");
        updateAccountStatus();
    }

    // 终端联网请求响应
    public void onEvent(RequestAckMessage event) {
        // msgId falls back to -1 if it cannot be parsed. Integer.valueOf makes List.remove remove
        // the value, not the element at that index. An ack for a NetStateUploadMsg schedules the
        // next upload in 15 s.
        netUploadRetCache.remove(Integer.valueOf(StringUtil.parseIntNotEmpty(event.msgId, -1)));
        if (event.mmsg.getMessageObject() instanceof NetStateUploadMsg) {
            StringUtil.sendEmptyMessageDelay(mMainHandler, HANDLER_CONNECTIVITY_CHANGE, 1000 * 15);
        }
    }

    /**
     * Merges calls: any pending HANDLER_ACCOUNT_STATUS_UPDATE is removed and one is posted after
     * 200 ms, or after 1200 ms while the push transport is down. For example, three calls 50 ms
     * apart with the transport up give a single update 200 ms after the last one.
     */
    private void updateAccountStatus() {
        mMainHandler.removeMessages(HANDLER_ACCOUNT_STATUS_UPDATE);
        long delay = 200;
        if (!MProxy.isTransPointEnable(MMessageUtil.getTransType())) {
            delay = 200 * 6;
        }
        mMainHandler.sendEmptyMessageDelayed(HANDLER_ACCOUNT_STATUS_UPDATE, delay);
        return;
    }

    /**
     * Same merging as updateAccountStatus with a fixed 100 ms delay, so a burst of call changes
     * triggers one onCallStatus.
     */
    private void updateCallStatus() {
        Tools.logD("updateCallStatus()");
        mMainHandler.removeMessages(HANDLER_CALLS_CHANGED);
        mMainHandler.sendEmptyMessageDelayed(HANDLER_CALLS_CHANGED, 100);
    }

    /**
     * Keeps the GlobalDefine screen flags. SCREEN_ON marks a new screen-on and refreshes account
     * status; USER_PRESENT marks the device unlocked and the screen on; SCREEN_OFF clears both
     * screen-on flags. The two VOLUME_UP_SPEAK actions in its filter reach only the final log
     * line.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Tools.logD("action = " + action);
            if(action.equals(Intent.ACTION_SCREEN_ON)){

                GlobalDefine.isNewScreenOn = true;
                updateAccountStatus();
            }else if(action.equals(Intent.ACTION_USER_PRESENT)){

                GlobalDefine.isUnlocked = true;
                GlobalDefine.isScreenOn = true;

            }else if(Intent.ACTION_SCREEN_OFF.equals(action)){

                GlobalDefine.isScreenOn = false;
                GlobalDefine.isNewScreenOn = false;
                Tracer.e("LEDTEST","心跳");

            }
            Tools.logD("GlobalDefine.isScreenOn = " + GlobalDefine.isScreenOn);
        }
    };

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction("com.zenbeza.movnow.conference.VOLUME_UP_SPEAK_START");
        filter.addAction("com.zenbeza.movnow.conference.VOLUME_UP_SPEAK_STOP");
        registerReceiver(mScreenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        unregisterReceiver(mScreenReceiver);
    }

    /**
     * Turns broadcasts into handler messages. CALL_RESET and CALL_CHANGED are merged with a 100 ms
     * delay, and MEDIA_CHANGED is posted at once. VOLUME_CHANGED sends its "action" and "flag"
     * extras, each 0 if absent, as arg1 and arg2. A connectivity change schedules a network-state
     * upload in 2 s and resets the ping counter.
     */
    private BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("com.zenbeza.movnow.conference.CALL_RESET")) {
                mMainHandler.removeMessages(HANDLER_CALLS_RESET);
                mMainHandler.sendEmptyMessageDelayed(HANDLER_CALLS_RESET, 100);
            } else if (action.equals("com.zenbeza.movnow.conference.CALL_CHANGED")) {
                updateCallStatus();
            } else if (action.equals("com.zenbeza.movnow.conference.MEDIA_CHANGED")) {
                mMainHandler.sendEmptyMessage(HANDLER_MEDIA_CHANGED);
            } else if (action.equals("com.zenbeza.movnow.conference.VOLUME_CHANGED")) {

                final int direction = intent.getIntExtra("action", 0);
                final int flag = intent.getIntExtra("flag", 0);
                mMainHandler.obtainMessage(HANDLER_VOLUME_CHANGED,direction,flag).sendToTarget();
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                StringUtil.sendEmptyMessageDelay(mMainHandler, HANDLER_CONNECTIVITY_CHANGE, 2000);
                sendIndex = 0;
            }
        }
    };

    /**
     * Maps ConnectionMonitor's network type code to a global send timeout: 1 gives 10 s, 2 gives 7
     * s, 3 gives 4 s, and any other code gives 7 s.
     */
    private void setMsgSendTimeOut() {
        final int netWorkType = ConnectionMonitor.getNetWorkType();
        switch (netWorkType) {
            case 1:
                MMessage.setGlobalSendTimeOut(10 * 1000);
                break;
            case 2:
                MMessage.setGlobalSendTimeOut(7 * 1000);
                break;
            case 3:
                MMessage.setGlobalSendTimeOut(4 * 1000);
                break;
            default:
                MMessage.setGlobalSendTimeOut(7 * 1000);
                break;
        }
    }
}
