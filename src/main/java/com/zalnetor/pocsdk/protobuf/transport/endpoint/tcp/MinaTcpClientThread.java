/*
 * Keeps one client session to a server alive on its own HandlerThread, using an Apache MINA
 * NioDatagramConnector with a protobuf codec, a keep-alive transmitter and this class as the
 * IoHandler. The public methods post messages to the thread's handler, and handleMessage runs the
 * connect, login, send and shutdown steps one at a time on that looper. MINA callbacks
 * (sessionOpened, messageReceived, sessionClosed, exceptionCaught) arrive on MINA threads and feed
 * back by posting messages or changing mState. Most connections move through BROKEN, CONNECTING,
 * CONNECTED, LOGINING and ESTABLISH, and setState tells MProxy when the transport point becomes
 * usable or stops being usable. Received pushes are answered with reply messages and forwarded to
 * MProxy, while connectivity broadcasts, alarm ticks and self-rescheduled keep-alive ticks drive
 * reconnection; the handler that all of these post to is created in startWork.
 */
package com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
import com.zalnetor.pocsdk.protobuf.data.NetPack;
import com.zalnetor.pocsdk.protobuf.data.PushControl;
import com.zalnetor.pocsdk.protobuf.http.PTTKeepAliveFactory;
import com.zalnetor.pocsdk.protobuf.http.PTTKeepAliveTransmittor;
import com.zalnetor.pocsdk.protobuf.http.ProtoBufCodec;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.IntervalAlarm;
import com.zenbeza.controller.media.MediaOpJNI;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.PortUnreachableException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteTimeoutException;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutException;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioDatagramConnector;

/**
 * Mina Client
 */
public class MinaTcpClientThread extends HandlerThread implements Handler.Callback, IoHandler {

    /**
     * Pairs a payload with the id that links a request to its reply. sendInternal writes only
     * objects of this type, messageReceived dispatches only payloads wrapped in it, and each reply
     * built there reuses the id of the request it answers.
     */
    public static class MinaMessage {

        public String msg_id;
        public Object message;

        public MinaMessage(String msg_id, Object message){
            // An id that StringUtil.emptyString reports as empty is stored as "0". The receive
            // path always finds an id to parse, and loginInternal uses "0" explicitly.
            if (StringUtil.emptyString(msg_id)) {
                msg_id = "0";
            }
            this.msg_id = msg_id;
            this.message = message;
        }
    }

    // heart beat retry count
    public static final int HEART_RETRY = 3;
    // heart beat timeout period
    public static final int HEART_TIMEOUT = 5;

    /**
     * Holds the acknowledgement tag and the id being acknowledged.
     */
    class ACK {
        String type = ACK_TAG;
        String msgId;

        public ACK(String msgId) {
            this.msgId = msgId;
        }
    }

    /**
     * Mina 登录接口
     */
    public interface Passport {
        /**
         * Supplies the login request that loginInternal writes when a passport is set. While
         * LOGINING, messageReceived uses isResponse to pick out the reply and validated to decide
         * whether to move to ESTABLISH.
         */
        Object getRequest();

        boolean validated(Object baseResponse);

        boolean isResponse(Object aResponse);
    }

    /**
     * checkState compares mState against exactly one of these values. setState reports to MProxy
     * only a move into or out of ESTABLISH.
     */
    public enum NetState {
        BROKEN, CONNECTING, CONNECTED, LOGINING, ESTABLISH, LOGOUTING, CLOSING, CHAOS
    }

    /**
     * Registered in startWork for connectivity changes and IntervalAlarm ticks. It remembers the
     * last active network's type and subtype so that a switch to another network can be told apart
     * from a state change on the same network.
     */
    class KeepAliveReceiver extends BroadcastReceiver {

        String lastNetworkType = null;
        String lastSubNetworkType = null;

        /**
         * Both type and subtype must match. A move from WIFI to MOBILE, or a change of mobile
         * subtype alone, therefore counts as a different network.
         */
        private boolean isSameNetwork(String type, String subtype) {
            return StringUtil.equalNoThrow(type, lastNetworkType)
                    && StringUtil.equalNoThrow(lastSubNetworkType, subtype);
        }

        /**
         * When no network is active the previous type and subtype are kept, not cleared.
         */
        public void updateLastNetInfo(Context context) {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conn.getActiveNetworkInfo();

            if (info != null) {
                lastNetworkType = info.getTypeName();
                lastSubNetworkType = info.getSubtypeName();
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (StringUtil.equalNoThrow(action, ConnectivityManager.CONNECTIVITY_ACTION)) {

                ConnectivityManager conn = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = conn.getActiveNetworkInfo();

                // With no usable network the remembered type is cleared, so the next connected
                // broadcast counts as a network change, and an immediate shutdown is posted to the
                // handler thread.
                if (info == null || !info.isConnected()) {
                    MinaLog.x("network is not avaiable now, disconnect server ");

                    lastNetworkType = null;
                    lastSubNetworkType = null;
                    disconnect(true);
                } else {

                    if (!isSameNetwork(info.getTypeName(), info.getSubtypeName())) {
                        MinaLog.x("network change >> last type : " + lastNetworkType + ", subtype : " + lastSubNetworkType);

                        // On a new network the old session is shut down unless already BROKEN. The
                        // shutdown and the MSG_KEEPESTABLISH below go to the same handler in that
                        // order, so keepEstablish then finds BROKEN and connects afresh on the new
                        // network.
                        if (!checkState(NetState.BROKEN)) {
                            disconnect(true);
                        }

                    } else {
                        MinaLog.x("network state changed");
                    }

                    // 网络状态改变，尝试重新连接服务器
                    StringUtil.sendEmptyMessageDelay(mThreadHandler, MSG_KEEPESTABLISH, EXEC_IMMEDIATELY);

                    // Recorded only after the comparison above, so the next broadcast is compared
                    // with the network that is active now.
                    lastNetworkType = info.getTypeName();
                    lastSubNetworkType = info.getSubtypeName();

                    MinaLog.x("kkkk network current type : " + lastNetworkType + ", subtype : " + lastSubNetworkType);
                }
            } else if (StringUtil.equalNoThrow(action, IntervalAlarm.ACTION)) {

                // Each alarm tick sends a heartbeat on the current session and then queues an
                // establishment check behind it on the same handler.
                mThreadHandler.sendEmptyMessage(SEND_HEART);
                MinaLog.x("receive time tick");
                StringUtil.sendEmptyMessageDelay(mThreadHandler, MSG_KEEPESTABLISH, EXEC_IMMEDIATELY);
            }
        }
    }

    public static final String SUCC_VAL = "0";

    /**
     * 心跳返回结果
     *
     */
    public static class HeartBeatResult {

        public static enum HBStatus {
            VALID, // 有效
            RETRY; // 重试
        }

        public HeartBeatResult(HBStatus status) {
            this.status = status;
        }

        public HBStatus status;
    }

    /**
     * 支持重试次数的心跳处理器
     *
     */
    public static abstract class MinaHeartbeatFilter extends KeepAliveFilter {

        /**
         * Passes its arguments straight to MINA's KeepAliveFilter. Subclasses supply the beat,
         * countdown and validity checks.
         */
        public MinaHeartbeatFilter(KeepAliveMessageFactory messageFactory,
                IdleStatus heartBeatRate, KeepAliveRequestTimeoutHandler timeoutHandler,
                int keepAliveRequestInternal, int keepAliveRequestTimeout) {
            super(messageFactory, heartBeatRate, timeoutHandler, keepAliveRequestInternal,
                    keepAliveRequestTimeout);
        }

        /**
         * Defaults to 1 and changes only through setRebeatTime.
         */
        private int rebeatTime = 1;

        public void setRebeatTime(int times) {
            rebeatTime = times;
        }

        public abstract void beat(IoSession currentSession);

        public abstract void decreaseCountDown(IoSession session);

        public abstract boolean validAfterHeart();

    }

    public static final int MSG_TYPE_REQ = 1;
    public static final int MSG_TYPE_REP = 2;
    public static final int MSG_TYPE_PUSH = 0;

    // 属性标签
    public static final String TYPE_TAG = "type";
    public static final String MSGID_TAG = "msgId";
    public static final String ACK_TAG = "ack";
    public static final String ERR_TAG = "error";

    // 值
    public static final String TYPE_LOGIN = "login-response";
    public static final String TYPE_LOGOUT = "logout";

    private static final String TAG = "MinaTcpClientThread";
    private static final String THREAD_NAME = "mina-client";

    /**
     * Serves two roles: as the delay in milliseconds for sendEmptyMessageDelay, where
     * EXEC_IMMEDIATELY means no delay, and as the arg1 flag of MSG_SHUTDOWN, where
     * EXEC_IMMEDIATELY selects an immediate close.
     */
    private static final int EXEC_DELAY = 0x01;
    private static final int EXEC_IMMEDIATELY = 0x00;

    /**
     * Used as a handler message code. Once posted, handleMessage reposts it every 60000 ms.
     */
    public static final int TIME_TICK_TIMEOUT = 0x65;
    /**
     * The idle type on which the keep-alive transmitter is built.
     */
    public static final IdleStatus mIdleStatus = IdleStatus.WRITER_IDLE;
    /**
     * Not final, but it is passed by value to the transmitter in the constructor. A later change
     * therefore affects only transmitters that are built afterwards.
     */
    public static int HEART_INTERVAL = 0x78;
    private static final int SEND_HEART = 0x3a1;

    /**
     * Distinct `what` codes for the single thread handler. handleMessage switches on them.
     */
    private static final int MSG_KEEPALIVE_TICK = 0x25b7;
    private static final int MSG_KEEPALIVE = 0x2af8;
    private static final int MSG_CONNECT = 0x2711;
    private static final int MSG_RECONNECT = 0x2712;

    private static final int MSG_SHUTDOWN = 0x2713;
    private static final int MSG_SEND = 0x2714;
    private static final int MSG_LOGIN = 0x2715;
    private static final int MSG_LOGOUT = 0x2716;
    private static final int MSG_KEEPESTABLISH = 0x2717;

    /**
     * Held around the CLOSING transition and the close request in disconnectInternal.
     */
    private final Object sessionLock = new Object();
    /**
     * Serializes session writes in sendInternal and loginInternal with the assignment of
     * mIoSession in sessionOpened.
     */
    private final Object mLock = new Object();

    private InetSocketAddress mAddress;
    /**
     * Set from the connect future in connectInternal and again in sessionOpened. It is cleared
     * only by dealSessionClosed, and only when the closing session is this one.
     */
    private IoSession mIoSession;
    private Context mContext;

    /**
     * Disposed and set to null by the close listener in disconnectInternal.
     * initNioDatagramConnector rebuilds it on demand.
     */
    private NioDatagramConnector mConnector;
    /**
     * Static, so all instances and the static login() share one handler. stopWork and the stop
     * path of disconnectInternal set it to null.
     */
    private static Handler mThreadHandler;
    private KeepAliveReceiver mReceiver;

    /**
     * Written from both the handler thread and MINA's threads, through setState and directly
     * nowhere else.
     */
    public NetState mState = NetState.BROKEN;
    private Passport mPassport = null;
    private String tpName = null;
    /**
     * Set by stopWork. It makes disconnectInternal run even from BROKEN or CLOSING and take the
     * teardown path that quits the looper.
     */
    private boolean mMarkStop = false;

    /**
     * Static and replaced by each constructor. The class calls it directly for beats, login
     * validation, heartbeat parameter updates and timeout cancellation.
     */
    private static PTTKeepAliveTransmittor keepAliveFilter = null;

    /**
     * Receives a new ProtoBufCodec each time initNioDatagramConnector builds a connector.
     */
    private static ProtoBufCodec protocolFilter = null;

    /**
     * The connector and transmitter are built here, before the thread or handler exists. The
     * transmitter receives this instance, and the handler is handed to it later in startWork.
     */
    public MinaTcpClientThread(Context context, InetSocketAddress addr, String tpName) {
        super(THREAD_NAME);

        Tracer.i(TAG, "!! MinaTcpClientThread init !!");

        mAddress = addr;
        mContext = context.getApplicationContext();
        this.tpName = tpName;

        // init proto adapter and heart beat related message
        initNioDatagramConnector();


        keepAliveFilter = new PTTKeepAliveTransmittor(new PTTKeepAliveFactory(context), mIdleStatus,
                context, HEART_INTERVAL, HEART_TIMEOUT, this);

        // Changing from BROKEN to BROKEN reports nothing to MProxy, because setState only reports
        // moves into or out of ESTABLISH.
        setState(NetState.BROKEN);
    }

    /**
     * Stays -1 until the first tryNextProxy picks a random starting index. proxyTimeoutTimes
     * counts calls modulo 4 and is reset to 0 whenever setState reaches ESTABLISH.
     */
    private int urlIndex = -1;
    private int proxyTimeoutTimes = 0;
    /**
     * Called for each PortUnreachableException. It advances urlIndex only on every fourth call:
     * with three URLs and a random start of 2, calls one to three only raise the counter to 1, 2
     * and 3, and the fourth call brings it to 0 and wraps urlIndex from the last index back to 0.
     */
    public void tryNextProxy(){
        String[] urls = HostProperties.getHostArray("SOCKET_SERVER");

        if (urlIndex == -1){
            Random rand = new Random();
            urlIndex = rand.nextInt(urls.length);
            Tracer.e(TAG, "try next init get serv url index=" + urlIndex +
                    ", ip=" + urls[urlIndex]);
        }

        proxyTimeoutTimes++;
        proxyTimeoutTimes %= 4;

        if (proxyTimeoutTimes == 0) {
            // Any index that is not below the last one, including the last one itself, wraps to 0.
            if (urlIndex >= 0 && urlIndex < urls.length - 1) {
                urlIndex++;
            } else {
                urlIndex = 0;
            }

            try {
                Tracer.e(TAG, "try next get serv url index=" + urlIndex +
                        ", ip=" + urls[urlIndex]);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int indexTest = 0;

    /**
     * A proxy saved in HostProperties always wins. Otherwise the method rotates through the
     * SOCKET_SERVER list with indexTest.
     */
    private String getServUrl(){
        String proxy = HostProperties.getInstance(mContext).loadProxy();
        if (proxy != null && !"".equals(proxy) && proxy.length()>0){
            MinaLog.e("c，用保存的proxy：" + proxy);
            return proxy;
        }

        proxy = null;

        String[] urls = HostProperties.getHostArray("SOCKET_SERVER");
        if (urls != null && urls.length >0){
            // With two URLs, successive calls return entries 0, 1, 0 (resetting indexTest to 0),
            // then 0 again and 1. Entry 0 is therefore returned twice in a row at each wrap.
            if (urls.length > indexTest) {
                proxy = urls[indexTest++];
            }else {
                indexTest =0;
                proxy = urls[0];
            }
        }

        proxy = proxy.replace("http://", "");

        MinaLog.e("服务器的proxy==" + proxy);
        return proxy;

    }



    /**
     * Counts consecutive keep-alive ticks that found the client not ESTABLISH. It chooses the
     * retry interval below.
     */
    private int reConnectCounts = 0;

    /**
     * On ESTABLISH it resets the count and schedules nothing, so the tick chain stops once
     * connected. MSG_KEEPALIVE, posted after connect failures, exceptions and session closes,
     * restarts it. Otherwise it queues an immediate establishment check when mobile or Wi-Fi is
     * connected and always reschedules itself.
     */
    public void dynamicKeepAlive(Context paramContext) {
        if(mState == NetState.ESTABLISH) {
            reConnectCounts = 0;
            return;
        } else {
            reConnectCounts += 1;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only connected mobile or Wi-Fi networks trigger a check here. The tick is rescheduled
        // below either way, so retries go on while the network is down.
        if ((mobNetInfo != null && mobNetInfo.isConnected()) ||
                (wifiNetInfo != null && wifiNetInfo.isConnected()) ) {
            StringUtil.sendEmptyMessageDelay(mThreadHandler,
                    MSG_KEEPESTABLISH,
                    EXEC_IMMEDIATELY);
        }

        // 重连超过8次后，每60秒重连一次
        if (reConnectCounts <= 8) {
            StringUtil.sendEmptyMessageDelay(mThreadHandler,
                    MSG_KEEPALIVE_TICK,
                    5000);
        } else {
            StringUtil.sendEmptyMessageDelay(mThreadHandler,
                    MSG_KEEPALIVE_TICK,
                    60000);
        }
    }


    /**
     * Returns false when the connectivity service or an active network is missing. Otherwise it
     * reports the active network's availability.
     */
    private boolean isNetConnected(Context context) {
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo netWorkInfo = conn.getActiveNetworkInfo();
            if (netWorkInfo != null) {
                return netWorkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 连接内部实现
     *
     * @param inaddr
     */
    private synchronized void connectInternal(InetSocketAddress inaddr) {
        // Runs on the handler thread and is synchronized on this, together with keepEstablish and
        // dealSessionClosed. It blocks the looper until the connect future completes, which is
        // bounded by the 3-second connect timeout set in initNioDatagramConnector.
        MinaLog.e("------------开始长连接-------------" + inaddr);

        if (inaddr == null) {
            MinaLog.e("开始长连接  address==null");
            return;
        }

        if (!isNetConnected(mContext)) {
            MinaLog.e("无网络连接");
            return;
        }

        // if not in broken state, not allow
        if (!checkState(NetState.BROKEN)) {
            return;
        }

        // Any remaining session, even one still closing, blocks a new connect until sessionClosed
        // clears mIoSession.
        if (mIoSession !=null) return;

        if (mIoSession != null && mIoSession.isClosing()) {
            return;
        }

        // The state leaves BROKEN before the blocking connect, so other connect paths fail the
        // BROKEN check meanwhile.
        setState(NetState.CONNECTING);

        try {
            // The close listener in disconnectInternal may have disposed the connector and set it
            // to null, so a fresh one is built before connecting.
            if (mConnector == null || mConnector.isDisposed()) {
                initNioDatagramConnector();
            }

            ConnectFuture cf = mConnector.connect(inaddr);

            cf.awaitUninterruptibly();

            // In MINA a failed connect makes getSession throw, which lands in the catch below. A
            // null session is treated as broken as well.
            mIoSession = cf.getSession();

            MinaLog.x("!! getSession : " + mIoSession + " !!");

            if (mIoSession == null) {
                setState(NetState.BROKEN);
            } else {
                // Reaching CONNECTED does not start the login itself. login() is posted from
                // sessionOpened, and keepEstablish also calls it when it finds CONNECTED.
                setState(NetState.CONNECTED);
            }

        } catch (Exception e) {
            // After a failure the state goes back to BROKEN and MSG_KEEPALIVE is queued for 1000
            // ms later, so dynamicKeepAlive resumes retrying.
            setState(NetState.BROKEN);
            MinaLog.e("Handler_reconnect_socket--connect intenal exception " + e);
            e.printStackTrace();
            keepAliveInternal(1000);
        }
    }

    /**
     * Both steps run in one handler message. disconnectInternal sets BROKEN at once, but
     * mIoSession stays set until sessionClosed arrives, so if the close has not finished
     * connectInternal returns at its session check and the keep-alive posted from
     * dealSessionClosed retries.
     */
    private void reconnectInternal(InetSocketAddress addr) {
        MinaLog.i("disconnect internal then reconnect internal");
        disconnectInternal(true);
        connectInternal(addr);
    }

    /**
     * 断开连接内部实现
     *
     * @param immed
     */
    private void disconnectInternal(boolean immed) {

        // if already closed or closing, nothing to do
        if ((checkState(NetState.BROKEN) || checkState(NetState.CLOSING)) && !mMarkStop) {
            // Repeated shutdown messages do nothing once the client is BROKEN or CLOSING, unless
            // stopWork has asked for the thread to stop.
            return;
        }

        // CLOSING is set under sessionLock, and the session is asked to close only while connected
        // and not already closing. Once the close completes, the listener disposes the connector
        // and sets it to null, so the next connect builds a new one.
        synchronized (sessionLock) {
            setState(NetState.CLOSING);

            if (mIoSession != null) {
                if (mIoSession.isConnected() && !mIoSession.isClosing()) {
                    CloseFuture future = mIoSession.close(immed);
                    future.addListener(new IoFutureListener<IoFuture>() {
                        @Override
                        public void operationComplete(IoFuture future) {
                            if (!mConnector.isDisposed()) {
                                mConnector.dispose();
                                mConnector = null;
                            }
                        }
                    });
                }
            }
        }

        // The stop path drops all pending handler work and the handler itself, disposes the
        // connector if no session is holding it, cancels the transmitter's timeout callback and
        // quits the looper, which ends this HandlerThread.
        if (mMarkStop) {
            if (mThreadHandler != null) {
                mThreadHandler.removeMessages(MSG_KEEPALIVE_TICK);
                mThreadHandler.removeMessages(MSG_KEEPALIVE);
                mThreadHandler.removeMessages(MSG_LOGOUT);
                mThreadHandler.removeMessages(MSG_LOGIN);
                mThreadHandler.removeMessages(MSG_SEND);
                mThreadHandler.removeMessages(MSG_RECONNECT);
                mThreadHandler.removeMessages(MSG_CONNECT);

                // Passing null removes every pending message and callback, which covers the
                // specific removals above as well.
                mThreadHandler.removeCallbacksAndMessages(null);
                mThreadHandler = null;
            }

            if (mIoSession == null && mConnector != null && !mConnector.isDisposed()) {
                mConnector.dispose();
                mConnector = null;
            }

            keepAliveFilter.cancelTimeoutCallback();
            getLooper().quit();
        }

        // BROKEN is set at once, before any close completes. mIoSession is cleared later in
        // dealSessionClosed.
        setState(NetState.BROKEN);
    }

    /**
     * 发送内部实现
     *
     * @param messageObj
     */
    private void sendInternal(Object messageObj) {
        // 发送的时候再检测一次
        if (!checkState(NetState.ESTABLISH)) {
            return;
        }

        // Only MinaMessage objects are written, under mLock, and anything else is logged and
        // discarded. The codec turns the MinaMessage into bytes.
        if (messageObj == null || mIoSession == null || !mIoSession.isConnected()) {
            MinaLog.e(">>> sendInternal -- Session Error!!");
            return;

        } else if (messageObj instanceof MinaMessage) {

            synchronized (mLock) {
                mIoSession.write(messageObj);
            }
        } else {
            MinaLog.e(">>> sendInternal -- Error!! - msg type:" + messageObj);
            return;
        }
    }

    public static void logout() {
    }

    private void logoutInternal(Object logoutObj) {
    }

    /**
     * 短线重联
     */
    private void keepAliveInternal(long delay) {
        // Posts MSG_KEEPALIVE after delay milliseconds. handleMessage passes it to
        // dynamicKeepAlive exactly like a regular tick.
        StringUtil.sendEmptyMessageDelay(mThreadHandler, MSG_KEEPALIVE, delay);
    }

    /**
     * 尝试重连
     */
    private synchronized void keepEstablish() {

        // Does nothing without an available network. Otherwise it acts on the current state:
        // BROKEN starts a connect, CONNECTED logs in, and other states only log.
        if (!isNetConnected(mContext)) {
            MinaLog.i("keepEstablish net work unavailable");
            return;
        }

        switch (mState) {
            case BROKEN:
                MinaLog.i("keepEstablish to connect");
                // An address given to the constructor always wins. Otherwise the host and port
                // come from getServUrl.
                if (mAddress != null) {
                    connectInternal(mAddress);
                } else {
                    String addtmp = getServUrl();
                    int pos = addtmp.indexOf(':');
                    int proxyPort = 22346;
                    // For "example:9000" the colon is at index 7, so the port is 9000 and mProxyIp
                    // is "example". The text after the first colon must be a decimal port, or
                    // parseInt throws. Without a colon the port stays 22346 and mProxyIp keeps
                    // whatever value it already had.
                    if (pos >= 0) { // != -1
                        proxyPort = Integer.parseInt(addtmp.substring(pos + 1, addtmp.length()));
                        mProxyIp = addtmp.substring(0, pos);
                    }

                    // mProxyIp is null only when no colon was found and no earlier call set it. In
                    // that case the account is logged out instead of connecting.
                    if (mProxyIp != null)
                        connectInternal(new InetSocketAddress(mProxyIp, proxyPort));
                    else {
                        PTTClient.getInstance().accountManager().logout();
                        SdkApp.getInstance().logOut();
                    }

                    KLog.i(TAG, "IP=" + mProxyIp + "  port=" + proxyPort);
                }
                break;
            case CONNECTED:
                MinaLog.i("keepEstablish and login");
                login();
                break;
            case ESTABLISH:

                if (mIoSession != null) {
                    MinaLog.i("keepEstablish to broad idle state");
                }
                break;
            default:
                MinaLog.e("!! keepEstablish mState = " + mState);
                break;
        }
    }

    /**
     * Does nothing while a live connector exists. Otherwise it builds MINA's UDP connector with a
     * 3000 ms connect timeout checked every 1000 ms, a 2 MiB read and 1 MiB send buffer, this
     * class as handler, and a new protobuf codec.
     */
    private void initNioDatagramConnector() {
        if (mConnector == null || mConnector.isDisposed()) {
            MinaLog.e("重新连接udp");
            System.out.println("");
            mConnector = new NioDatagramConnector();

            // 设置超时参数
            setConnectTimeout(3, 3);
            setBufferSize(2097152, 1048576);
            // 设置handler
            setHandler(this);

            // The codec sits at the head of the chain, next to the socket. Filters appended later
            // with addIOFilter or addKeepAliveFilter therefore see decoded objects rather than raw
            // bytes.
            addCodecFilter(protocolFilter = new ProtoBufCodec());


        }
    }

    /**
     * Runs every queued step serially on the mina-client looper. Returning false for an unknown
     * code lets Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // 长连接保活消息
            case MSG_KEEPALIVE_TICK:
            // Scheduled ticks and retries after failures share one path through dynamicKeepAlive.
            case MSG_KEEPALIVE:
                if (mContext != null) {
                    dynamicKeepAlive(mContext);
                }
                break;
            // The beat is given the current session, which may be null while disconnected.
            case SEND_HEART:
                keepAliveFilter.beat(mIoSession);
                MediaOpJNI.onMiniteTick();
                break;

            case TIME_TICK_TIMEOUT:
                MinaLog.i("60s没有收到TIME_TIC");
                keepAliveFilter.beat(mIoSession);
                StringUtil.sendEmptyMessageDelay(mThreadHandler, MSG_KEEPESTABLISH, EXEC_IMMEDIATELY);
                // 递归
                StringUtil.sendEmptyMessageDelay(mThreadHandler, TIME_TICK_TIMEOUT, 60000);
                break;

            // 连接相关
            case MSG_RECONNECT:
                // Ignored unless the payload is an InetSocketAddress.
                if (msg.obj instanceof InetSocketAddress) {
                    reconnectInternal((InetSocketAddress) msg.obj);
                }
                break;

            case MSG_CONNECT:
                if (msg.obj instanceof InetSocketAddress) {
                    MinaLog.i("connect internal");
                    connectInternal((InetSocketAddress) msg.obj);
                } else if (msg.obj instanceof String) {
                    MinaLog.x("connect to addr ip : " + msg.obj + ", port : " + msg.arg1);

                    Tracer.d("connect to addr ip : ", msg.obj + ", port : " + msg.arg1);
                    connectInternal(new InetSocketAddress((String) msg.obj, msg.arg1));
                }
                break;
            case MSG_SHUTDOWN:
                // disconnect(true) sends EXEC_IMMEDIATELY, giving close(true). EXEC_DELAY gives
                // close(false), which in MINA lets pending writes flush first.
                boolean immediately = msg.arg1 == EXEC_IMMEDIATELY ? true : false;
                MinaLog.i("disconnect internal");
                disconnectInternal(immediately);
                break;

            // 消息相关
            case MSG_SEND:
                sendInternal(msg.obj);
                break;
            case MSG_LOGIN:
                loginInternal();
                break;
            case MSG_LOGOUT:
                logoutInternal(msg.obj);
                break;
            case MSG_KEEPESTABLISH:
                keepEstablish();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Requires mConnector to exist. This class calls it from initNioDatagramConnector right after
     * creating the connector.
     */
    public void setBufferSize(int inBufSize, int outBufSize) {
        mConnector.getSessionConfig().setReadBufferSize(inBufSize);
        mConnector.getSessionConfig().setSendBufferSize(outBufSize);
    }

    /**
     * 如果需要加入自己的codecfactory， 可以先将此方法注释掉
     *
     * @param factory
     */
    public void addCodecFilter(IoFilter factory) {
        // Each new connector has its own filter chain, so the name "codec" is free each time
        // initNioDatagramConnector adds it.
        mConnector.getFilterChain().addFirst("codec", factory);
    }

    public void addIOFilter(String factoryName, IoFilter factory) {
        mConnector.getFilterChain().addLast(factoryName, factory);
    }

    public void addKeepAliveFilter(KeepAliveFilter filter) {
        // Forwarding makes MINA's KeepAliveFilter pass idle events on to the next filter and the
        // handler instead of consuming them.
        filter.setForwardEvent(true);
        mConnector.getFilterChain().addLast("keep-alive", filter);
    }

    public void setHandler(IoHandler ioHandler) {
        mConnector.setHandler(ioHandler);
    }

    /**
     * timeout is in seconds, and the check interval is timeout/times seconds using integer
     * division. (3, 3) gives 3000 ms and 1000 ms, while (3, 4) would give an interval of 0.
     */
    public void setConnectTimeout(int timeout, int times) {
        mConnector.setConnectTimeoutMillis(timeout * 1000);
        mConnector.setConnectTimeoutCheckInterval((timeout / times) * 1000);
    }

    public void publicKeepEstablish() {
        // Lets outside code ask for an establishment check on the handler thread.
        StringUtil.sendEmptyMessage(mThreadHandler, MSG_KEEPESTABLISH);
    }

    /**
     * Must run once: Thread.start throws on a second call. getLooper waits until the started
     * thread has prepared its looper, so the handler built next is bound to this thread.
     */
    public void startWork() {

        MinaLog.i("startWork ...");

        start();

        mThreadHandler = new Handler(getLooper(), this);

        // The transmitter gets the handler before any establishment check is queued.
        keepAliveFilter.setReferenceHandler(mThreadHandler);

        StringUtil.sendEmptyMessageDelay(mThreadHandler,
                MSG_KEEPESTABLISH,
                EXEC_IMMEDIATELY);

        // 注册网络变化、保活闹钟
        mReceiver = new KeepAliveReceiver();
        // The baseline network is read before registering. The sticky connectivity broadcast
        // delivered on registration is then compared against the current network.
        mReceiver.updateLastNetInfo(mContext);

        IntentFilter filter = new IntentFilter();
        filter.addAction(IntervalAlarm.ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mContext.registerReceiver(mReceiver, filter);

        MinaLog.i("startWork done!");
    }

    /**
     * mMarkStop is set before the shutdown is posted so that disconnectInternal takes the teardown
     * path even from BROKEN. Pending messages are removed first so the new shutdown message
     * survives. The posted message keeps its own target, so it still runs after the field is set
     * to null.
     */
    public void stopWork() {
        MinaLog.e("TCPClient !! stopWork...");

        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mMarkStop = true;

        StringUtil.removeCallbacksAndMessages(mThreadHandler);

        disconnect(true);

        MinaLog.e("TCPClient !! stopWork done!");

        mThreadHandler = null;
    }

    /**
     * Queues the connect on the handler thread. connectInternal still requires BROKEN and no
     * remaining session.
     */
    public void connect(InetSocketAddress addr) {
        StringUtil.sendMessage(mThreadHandler, MSG_CONNECT, addr);
    }

    public void connect(String ip, int port) {
        Message msg = new Message();
        msg.what = MSG_CONNECT;
        msg.arg1 = port;
        msg.arg2 = EXEC_IMMEDIATELY;
        msg.obj = ip;
        StringUtil.sendMessage(mThreadHandler, msg);
    }

    /**
     * Posts MSG_SHUTDOWN with arg1 set to the close mode that handleMessage turns into a
     * close(boolean) argument.
     */
    public void disconnect(boolean immed) {
        if (immed) {
            StringUtil.sendMessage(mThreadHandler, MSG_SHUTDOWN, EXEC_IMMEDIATELY);
        } else {
            StringUtil.sendMessage(mThreadHandler, MSG_SHUTDOWN, EXEC_DELAY);
        }
    }

    /**
     * Dropped when there is no handler, before startWork or after a stop. Delivery still depends
     * on the ESTABLISH check in sendInternal.
     */
    public void sendMessage(MinaMessage message) {
        if (mThreadHandler != null)
            mThreadHandler.obtainMessage(MSG_SEND, message).sendToTarget();
    }

    /**
     * 登录
     */
    public static void login() {
        // Static, so it posts through the shared static handler whichever instance is current.
        StringUtil.sendEmptyMessage(mThreadHandler, MSG_LOGIN);
    }

    private void loginInternal() {

        // Proceeds only from CONNECTED. The state is changed before the write so that a reply
        // arriving on a MINA thread already finds LOGINING.
        MinaLog.i("loginInternal -- mState = " + mState);

        // 登录之前再次检查
        if (!checkState(NetState.CONNECTED)) return;

        synchronized (mLock) {
            // With a passport, its request is sent with id "0", and messageReceived later checks
            // the reply. Without one, a transmitter that validates by heartbeat sends a beat and
            // waits in LOGINING. Otherwise the client goes straight to ESTABLISH.
            if (mPassport != null) {
                MinaMessage message = new MinaMessage("0", mPassport.getRequest());
                setState(NetState.LOGINING);
                mIoSession.write(message);
            } else {
                if (keepAliveFilter != null && keepAliveFilter.validByHeart()) {
                    keepAliveFilter.beat(mIoSession);
                    setState(NetState.LOGINING);
                } else {
                    setState(NetState.ESTABLISH);
                }
            }
        }

    }

    public boolean isEstablished() {
        return mState == NetState.ESTABLISH;
    }

    private boolean checkState(NetState state) {
        boolean ret = false;

        synchronized (mState) {
            ret = mState == state;
        }

        return ret;
    }

    /**
     * Notifies MProxy only on a real transition. LOGINING to ESTABLISH reports enabled, with the
     * delay flag taken from needReload. ESTABLISH to CLOSING reports disabled. CLOSING to BROKEN,
     * or ESTABLISH to ESTABLISH, reports nothing.
     */
    private void setState(NetState state) {

        NetState previousState = mState;

        mState = state;

        MinaLog.i("state change to " + state);


        if (mState == NetState.ESTABLISH) {

            if (previousState != NetState.ESTABLISH) {
                boolean isDelay = keepAliveFilter.needReload();
                MProxy.onTransPointEnable(tpName, true, isDelay);
                // Reaching ESTABLISH restarts the every-fourth-call count in tryNextProxy.
                proxyTimeoutTimes = 0;
            }

        } else {
            if (previousState == NetState.ESTABLISH) {
                MProxy.onTransPointEnable(tpName, false, false);
            }
        }
    }

    // 接收到消息通知MProxy
    private void onReceiveMessage(int nMsgType, Serializable obj, int nOptype) {
        // Passes received payloads to MProxy with the application context, message type and
        // operation type.
        MProxy.onMessageRecv(mContext, nMsgType, obj, nOptype);
    }

    // 接收到消息通知MProxy
    private void onReceiveMessage(Serializable obj) {
        // For forwarded push contents both the message type and the operation type are 0.
        onReceiveMessage(0, obj, 0);
    }

    /**
     * 发送消息推送应答
     *
     * @param cmdItemsResult
     */
    private void sendPushResponse(ArrayList<ProtoBufManager.CmdItem> cmdItemsResult) {
        // Wraps the combined replies in a NetPack.Request with the push-response command. The null
        // id becomes "0" in MinaMessage.
        ProtoBufManager.PushResponse pushResponse = PushControl.getPushResponse(cmdItemsResult);


        NetPack.Request request = new NetPack.Request(NetPack.VERSION, ProtoBufManager.Cmd.CMD_PushResponse_VALUE, pushResponse.toByteArray());
        MinaMessage message = new MinaMessage(null, request);
        sendMessage(message);
    }

    /**
     * 发现异常的回调
     *
     * @param session
     * @param cause
     * @throws Exception
     */
    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {

        // Runs on a MINA thread and only posts work to the handler. Timeouts queue an immediate
        // shutdown ahead of a keep-alive check due 1000 ms later. A port-unreachable error
        // advances the proxy counter and retries after 3000 ms without a shutdown. Anything else
        // only schedules a retry after 1000 ms.
        MinaLog.e("mina got execption" + cause);

        if (cause instanceof KeepAliveRequestTimeoutException) {
            MinaLog.i("heart beat timeout");
            // net problem

            keepAliveInternal(1000);
            disconnect(true);
        } else if (cause instanceof WriteTimeoutException) {
            MinaLog.i("mina write timeout");
            // net problem

            keepAliveInternal(1000);
            disconnect(true);
        } else if(cause instanceof PortUnreachableException){
            MinaLog.i("port unreachable ...");

            tryNextProxy();

            keepAliveInternal(3000);
        }else {
            keepAliveInternal(1000);
        }
    }


    /**
     * Handles a ping reply that reports a session timeout: the session key is reset and the
     * session closed at once. After the close, the state becomes BROKEN and an establishment check
     * follows 500 ms later. It returns true even when no session is open, which stops any further
     * handling of that message.
     */
    private boolean checkIpPort(Object msgObj){
        if (msgObj instanceof MinaMessage) {
            MinaMessage message = (MinaMessage) msgObj;

            Object obj = message.message;
            if (obj instanceof ProtoBufManager.PingResponse){

                ProtoBufManager.PingResponse pingResponse = (ProtoBufManager.PingResponse) obj;
                if (pingResponse.getBaseResponse().getRet() == PTTKeepAliveFactory.RET_SESSION_TIMEOUT) {

                    HeartBeatControl.getInstance().resetSessionKey();

                        if (mIoSession != null) {
                            CloseFuture future = mIoSession.close(true);
                            MinaLog.e("心跳返回超时 关闭mIoSession==" + mIoSession);

                            future.addListener(new IoFutureListener<IoFuture>() {
                                @Override
                                public void operationComplete(IoFuture ioFuture) {
                                    MinaLog.e("心跳返回超时 关闭mIoSession完成==" + mIoSession);
                                    // This listener runs on a MINA thread. Setting the state here,
                                    // rather than through the handler, takes effect as soon as the
                                    // close finishes.
                                    setState(NetState.BROKEN);
                                    StringUtil.sendEmptyMessageDelay(mThreadHandler,
                                            MSG_KEEPESTABLISH,
                                            500);

                                }
                            });

                        }

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 接收到sessin传递过来的消息
     *
     * @param session
     * @param msgObj
     * @throws Exception
     */
    @Override
    public void messageReceived(IoSession session, Object msgObj) throws Exception {

        // Runs on a MINA I/O thread. Each received object first updates the transmitter's
        // heartbeat parameters, even when it is consumed below.
        if (keepAliveFilter != null)
            keepAliveFilter.updateHeartbeatParam(session,msgObj);

        if(checkIpPort(msgObj)){
            return;
        }

        // 1: 已应答的请求, 2: 其他
        int type_push;

        // During login a passport reply that passes validation establishes the session. Without a
        // passport reply, a heartbeat-validated transmitter decides instead: a valid reply
        // establishes, and an invalid one moves back to CONNECTED so the reposted login passes
        // loginInternal's CONNECTED check.
        if (NetState.LOGINING == mState) {
            if (mPassport != null && mPassport.isResponse(msgObj)) {
                if (mPassport.validated(msgObj)) {
                    setState(NetState.ESTABLISH);
                }
            } else if (keepAliveFilter.validByHeart()) {
                if (keepAliveFilter.isValidResponse(session, msgObj)) {
                    setState(NetState.ESTABLISH);
                } else {
                    setState(NetState.CONNECTED);
                    login();
                }
            }
        }

        // Objects that are not MinaMessage stop here, after the login handling above.
        if (!(msgObj instanceof MinaMessage)) {
            return;
        }

        MinaMessage message = (MinaMessage) msgObj;
        Object obj = message.message;


        // 请求回应返回 -10501 时重新登录服务器
        boolean isContinue;
        try {
            if (obj instanceof ProtoBufManager.QueryUserGPSRep){
                MinaLog.i("xxx");
            }
            // Payload types without getBaseResponse throw NoSuchMethodException, so processing
            // goes on with isContinue true and MProxy.onMessageSent is not called. A reply with
            // the session-timeout code resets the key and logs in again, and MProxy then decides
            // from the id whether this reply is forwarded at the end.
            Method method = obj.getClass().getMethod("getBaseResponse");
            ProtoBufManager.BaseResponse b = (ProtoBufManager.BaseResponse)method.invoke(obj);
            if (PTTKeepAliveFactory.RET_SESSION_TIMEOUT == b.getRet()) {
                HeartBeatControl.getInstance().resetSessionKey();
                setState(NetState.CONNECTED);
                login();
            }

             isContinue = MProxy.onMessageSent(((MinaMessage) msgObj).msg_id, 0);
        } catch (Exception e) {
            Tracer.e(TAG, "服务器的BaseResponse 为空");
            isContinue = true;
        }


        // All items in one push batch are acknowledged in a single PushResponse that carries the
        // batch's id. Version messages keep only the highest pushId under the single key "push".
        // Tips keep the highest pushId per title. A batch with no items sends nothing.
        if (obj instanceof ProtoBufManager.PushRequest) {
            ProtoBufManager.PushRequest pushRequest = (ProtoBufManager.PushRequest) obj;
            ProtoBufManager.CmdList cmdList = pushRequest.getPushMsgReq();
            int devicetype = pushRequest.getDeviceType();
            int count = cmdList.getCount();
            int listCount = cmdList.getListCount();

            HashMap<String, ProtoBufManager.PushVersionMsgReq> pushRtn = new HashMap<String, ProtoBufManager.PushVersionMsgReq>();
            HashMap<String, ProtoBufManager.PushTipsReq> pushTipRtn = new HashMap<String, ProtoBufManager.PushTipsReq>();
            if(listCount > 0) {
                ArrayList<ProtoBufManager.CmdItem> cmdItemsResult = new ArrayList<ProtoBufManager.CmdItem>();
                for(int i=0;i<listCount;i++){
                    ProtoBufManager.CmdItem cmdItem = cmdList.getList(i);
                    int cmdId = cmdItem.getCmdId();
                    if(cmdId == ProtoBufManager.Cmd.CMD_PushVersionMsgReq_VALUE){

                        ByteString pushVersionMsgReqByte = cmdItem.getCmdBuf().getBuffer();
                        ProtoBufManager.PushVersionMsgReq pushVersionMsgReq = null;
                        try {
                            pushVersionMsgReq = ProtoBufManager.PushVersionMsgReq.parseFrom(pushVersionMsgReqByte);
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                            Tracer.debugException(e);
                        }
                        // Items that fail to parse get no reply item. Each parsed item gets one,
                        // whether or not it is the one kept. Versions with pushId 5 and then 3
                        // keep 5 and add two reply items.
                        if(pushVersionMsgReq !=null){

                            // 只处理最新的版本消息
                            if (pushRtn.get("push") == null) {
                                pushRtn.put("push", pushVersionMsgReq);
                            } else{
                                if (pushRtn.get("push").getPushId() < pushVersionMsgReq.getPushId()){
                                    pushRtn.put("push", pushVersionMsgReq);
                                }
                            }


                            //构建响应返回
                            ProtoBufManager.PushVersionMsgRep pushVersionMsgRep = PushControl.getInstance().getPushVersionMsgRep(pushVersionMsgReq.getPushId(), 0, "0", pushVersionMsgReq.getMsgid());
                            ByteString pushVersionMsgRepByte = pushVersionMsgRep.toByteString();
                            ProtoBufManager.CmdItem cmdItemResultMsg  = PushControl.getCmdItem(ProtoBufManager.Cmd.CMD_PushVersionMsgRep_VALUE, cmdItem.getCmdBuf().getILen(), pushVersionMsgRepByte);
                            cmdItemsResult.add(cmdItemResultMsg);
                        }

                    }else if(cmdId == ProtoBufManager.Cmd.CMD_PushTipsReq_VALUE ){
                        //解析307+构建308
                        ByteString pushTipMsgReqByte =cmdItem.getCmdBuf().getBuffer();
                        ProtoBufManager.PushTipsReq pushTipMsgReq = null;
                        try {
                            // An empty buffer is skipped without parsing, so that item gets no
                            // reply item.
                            if(!pushTipMsgReqByte.isEmpty()){
                                pushTipMsgReq = ProtoBufManager.PushTipsReq.parseFrom(pushTipMsgReqByte);
                            }else {
                                Tracer.w(TAG, "pushTipMsgReqByte is isEmpty");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(pushTipMsgReq !=null){


                            String title = pushTipMsgReq.getTitle().getString();
                            // 每个标题只处理最新的提示消息

                            if (pushTipRtn.get(title) == null) {
                                pushTipRtn.put(title, pushTipMsgReq);
                            } else{
                                if (pushTipRtn.get(title).getPushId() < pushTipMsgReq.getPushId()){
                                    pushTipRtn.put(title, pushTipMsgReq);
                                }
                            }

                            ProtoBufManager.PushTipsRep pushTipMsgRep = PushControl.getInstance().getPushTipMsgRep(pushTipMsgReq.getPushId(), pushTipMsgReq.getMsgId(), 0, "0");
                            ByteString pushTipMsgRepByte = pushTipMsgRep.toByteString();
                            ProtoBufManager.CmdItem cmdItemResultTips  = PushControl.getCmdItem(ProtoBufManager.Cmd.CMD_PushTipsRep_VALUE, cmdItem.getCmdBuf().getILen(), pushTipMsgRepByte);
                            cmdItemsResult.add(cmdItemResultTips);


                        }
                    }

                }

                if (pushRtn.get("push") != null) {
                    // Only the newest version message and the newest tip per title reach MProxy.
                    // The batch object itself is not forwarded, because obj is cleared below.
                    onReceiveMessage(pushRtn.get("push"));
                }

                if(pushTipRtn.size()>0){
                    for (ProtoBufManager.PushTipsReq pushTipMsgReq : pushTipRtn.values()) {
                        onReceiveMessage(pushTipMsgReq);
                    }
                }

                ProtoBufManager.PushResponse pushResponse = PushControl.getPushResponse(cmdItemsResult);

                MinaMessage m = new MinaMessage(message.msg_id, pushResponse);
                sendMessage(m);
            }
            obj = null;
            type_push = 2;

        } else if (obj instanceof ProtoBufManager.PushGroupMemberStatusReq) {
            ProtoBufManager.PushGroupMemberStatusReq MemberStatusReq = (ProtoBufManager.PushGroupMemberStatusReq) message.message;
            // Each of these single-request branches answers at once with the request's own id,
            // built from fields such as seq of that request, and then forwards the request to
            // MProxy below.
            ProtoBufManager.PushGroupMemberStatusRep MemberStatusRep = PushControl.getInstance().getPushGroupMemberStatusRep(0, "0", MemberStatusReq.getSeq(), MemberStatusReq.getSeqs().getString(), MemberStatusReq.getMasterip());
            sendMessage(new MinaMessage(message.msg_id, MemberStatusRep));
            type_push = 1;

        } else if (obj instanceof ProtoBufManager.PushUserStatusReq) {
            ProtoBufManager.PushUserStatusReq pushUserStatusReq = (ProtoBufManager.PushUserStatusReq) obj;
            // The logged-in uin must be a decimal string. Otherwise parseInt throws out of
            // messageReceived, and MINA reports that through exceptionCaught.
            ProtoBufManager.PushUserStatusRep pushUserStatusRep = PushControl.getInstance().getPushUserStatusRep(mContext, Integer.parseInt(SipLoginAccountInfo.getUin()), pushUserStatusReq.getSeq(), 0, "0");
            sendMessage(new MinaMessage(message.msg_id, pushUserStatusRep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.NotifyUserStatusReq) {
            ProtoBufManager.NotifyUserStatusReq pushUserStateReq = (ProtoBufManager.NotifyUserStatusReq) obj;
            ProtoBufManager.NotifyUserStatusRep notifyUserStatusRep = PushControl.getInstance().getNotifyUserStatusRep(mContext, SipLoginAccountInfo.getUinNum(), pushUserStateReq.getSeq(), 0);
            sendMessage(new MinaMessage(message.msg_id, notifyUserStatusRep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.PushUserFenceInfoReq) {
            ProtoBufManager.PushUserFenceInfoReq fenceInfoReq = (ProtoBufManager.PushUserFenceInfoReq) obj;
            ProtoBufManager.PushUserFenceInfoRep fenceInfoRep = PushControl.getInstance().getPushUserFenceInfoRep(mContext, 0, "0",fenceInfoReq.getSeq(),Integer.parseInt(SipLoginAccountInfo.getUin()));
            sendMessage(new MinaMessage(message.msg_id, fenceInfoRep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.PushWarningInfoReq) {
            ProtoBufManager.PushWarningInfoReq warningInfoReq = (ProtoBufManager.PushWarningInfoReq) obj;
            ProtoBufManager.PushWarningInfoRep warningInfoRep = PushControl.getInstance().getPushWarningInfoRep(mContext, 0, "0",warningInfoReq.getSeq(),Integer.parseInt(SipLoginAccountInfo.getUin()));
            sendMessage(new MinaMessage(message.msg_id, warningInfoRep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.OnlineUserMsgReq) {
            ProtoBufManager.OnlineUserMsgReq onlineUserMsgReq = (ProtoBufManager.OnlineUserMsgReq) obj;
            ProtoBufManager.MsgItem userMsg = onlineUserMsgReq.getUsermsg();
            ProtoBufManager.OnlineUserMsgRep rep = PushControl.getInstance().getOnlineUserMsgRep(0, "0", onlineUserMsgReq.getSeq(), userMsg.getMsgId());
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.OnlineGroupMsgReq) {
            ProtoBufManager.OnlineGroupMsgReq onlineGroupMsgReq = (ProtoBufManager.OnlineGroupMsgReq) obj;
            ProtoBufManager.MsgItem msgItem = onlineGroupMsgReq.getUsermsg();
            ProtoBufManager.OnlineGroupMsgRep rep = PushControl.getInstance().getOnlineGroupMsgRep(0, "0", onlineGroupMsgReq.getSeq(), msgItem.getMsgId());
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.UserCalledGroupNotifyReq) {
            ProtoBufManager.UserCalledGroupNotifyReq userCallGroupReq = (ProtoBufManager.UserCalledGroupNotifyReq) obj;
            ProtoBufManager.UserCalledGroupNotifyRep rep = PushControl.getUserCalledGroupNotifyRep(userCallGroupReq.getGid(), SipLoginAccountInfo.getUinNum(), userCallGroupReq.getSeq());
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.PushGroupUserStatusReq) {
            ProtoBufManager.PushGroupUserStatusReq pushGroupReq = (ProtoBufManager.PushGroupUserStatusReq) obj;
            ProtoBufManager.PushGroupUserStatusRep rep = PushControl.getNotifyGroupUserStatusRep(mContext, pushGroupReq.getSeq());
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.OnlineCustomSvrMsgReq) {
            ProtoBufManager.OnlineCustomSvrMsgReq onlineCustomSvrMsgReq = (ProtoBufManager.OnlineCustomSvrMsgReq) obj;
            // 获取消息队列中的msgId
            StringBuilder strIds = new StringBuilder();
            com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgList msgList = onlineCustomSvrMsgReq.getMsglist();
            if(msgList!=null && msgList.getListList()!=null && !msgList.getListList().isEmpty()){
                Iterator<com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgItem> i = msgList.getListList().iterator();
                while(i.hasNext()) {
                    com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgItem item = i.next();
                    strIds.append(item.getMsgId()+";");
                }
            }
            Tracer.w(TAG, "1111onlineCustomSvrMsgReq = " + onlineCustomSvrMsgReq.toString() + "  recMsgIdStr = " + strIds);
            com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.OnlineCustomSvrMsgRep rep = PushControl.getOnlineCustomSvrMsgRep(onlineCustomSvrMsgReq.getSeq(),onlineCustomSvrMsgReq.getMsgtype(), strIds.toString());
            Message msg = new Message();
            msg.what = MSG_SEND;
            msg.obj = new MinaMessage(message.msg_id, rep);
            // The handler is copied to a local because stopWork may set the static field to null
            // at any time. The reply is queued 2500 ms later as MSG_SEND and is still subject to
            // the ESTABLISH check in sendInternal.
            Handler handler = mThreadHandler;
            if (handler != null) {
                handler.sendMessageDelayed(msg,2500);//固定时间后发送消息
            }
            type_push = 1;

        } else if (obj instanceof ProtoBufManager.UserVedioReq) {
            ProtoBufManager.UserVedioReq userVedioReq = (ProtoBufManager.UserVedioReq )obj;
            ProtoBufManager.UserVedioRep rep = PushControl.getUserVedioRep(userVedioReq.getSrcuin());
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.PushVedioStatuReq) {
            ProtoBufManager.PushVedioStatuReq vedioStatuReq = (ProtoBufManager.PushVedioStatuReq)  obj;
            ProtoBufManager.PushVedioStatuRep rep = PushControl.getPushVedioStatuRep();
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof ProtoBufManager.SosRecvRequest) {
            ProtoBufManager.SosRecvResponse rep = PushControl.getSosRecvResponse();
            sendMessage(new MinaMessage(message.msg_id, rep));
            type_push = 1;
        } else if (obj instanceof IoBuffer) {
            MinaLog.i("messageReceived: msgObj instanceof IoBuffer, warning !!");
            type_push = 2;
        } else if(obj instanceof ProtoBufManager.GetUserLoginfoReq){//获取log日志
            MinaLog.e("服务器要求上传log日志");
            ProtoBufManager.GetUserLoginfoReq loginfoReq = (ProtoBufManager.GetUserLoginfoReq) obj;
            sendMessage(new MinaMessage(message.msg_id,PushControl.getGetUserLoginfoRep(loginfoReq.getMsgid())));
            type_push = 1;
        } else {
            type_push = 2;
        }

        // Forwarding needs MProxy's approval from above, a non-null payload and a Serializable
        // type. The id is parsed to an int with 0 as the default.
        if (isContinue && obj != null && obj instanceof Serializable) {
            onReceiveMessage(StringUtil.parseIntNotEmpty(message.msg_id, 0), (Serializable) obj, type_push);
        }

    }

    private ArrayList<Integer> integers;

    @Override
    public void messageSent(IoSession arg0, Object arg1) throws Exception {

    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        dealSessionClosed(session);
    }

    /**
     * Synchronized on this with connectInternal and keepEstablish. Only the close of the current
     * session changes anything; closes of older sessions are logged and ignored.
     */
    private synchronized void dealSessionClosed(IoSession session) {
        MinaLog.x("11 session closed, current session == " + session);

        if (mIoSession == session) {
            mIoSession = null;

            // Queued login, logout and send work is dropped because it needs the closed session.
            // Keep-alive messages stay queued.
            if (mThreadHandler != null) {
                mThreadHandler.removeMessages(MSG_LOGOUT);
                mThreadHandler.removeMessages(MSG_LOGIN);
                mThreadHandler.removeMessages(MSG_SEND);
            }

            // HandlerThread.getLooper returns null once the thread has ended after a stop, so no
            // retry is scheduled then.
            if (mThreadHandler != null && getLooper() != null) {
                keepAliveInternal(120);
            }
            // Moving to BROKEN here also reports the loss to MProxy when the session had been
            // ESTABLISH.
            if (!checkState(NetState.BROKEN)) {
                setState(NetState.BROKEN);
            }

        } else {
            MinaLog.x("!! session closed,session 不一样！！" + session);
        }

        // mIoSession is null after this method returns when the closed session was the current one.
        if (mIoSession != null && mIoSession == session) {
            mIoSession = null;
        }
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        MinaLog.x("!! session created  " + session + " !!");

        // Each new session starts with a fresh session key, and the app handler gets
        // MSG_GET_OFFLINE_BROADCAST one second later.
        HeartBeatControl.getInstance().resetSessionKey();

        // Posts MSG_GET_OFFLINE_BROADCAST to the app handler one second after each session is created.
        StringUtil.sendEmptyMessageDelay(SdkApp.getInstance().getHandler(), SdkApp.MSG_GET_OFFLINE_BROADCAST, 1000);
    }


    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        MinaLog.i("sessionIdle");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        // Taken under mLock so a concurrent sendInternal or loginInternal write does not race with
        // the session being replaced.
        synchronized (mLock) {
            mIoSession = session;
        }

        // Re-reading the network here makes the next connectivity broadcast compare against the
        // network this session was opened on.
        if (mReceiver != null) {
            mReceiver.updateLastNetInfo(mContext);
        }

        login();

        MinaLog.x("!! session opend " + session + " !!");
    }

    /**
     * Must be set before login runs for loginInternal to take the passport path.
     */
    public void setPassport(Passport passport) {
        mPassport = passport;
    }

    private String mProxyIp;

    public String getProxyIp() {

        // Filled only when empty. It uses the same rotation as getServUrl, so each call that fills
        // it also advances indexTest, and for "example:9000" it keeps "example".
        if (TextUtils.isEmpty(mProxyIp)) {
            mProxyIp = getServUrl();
            int pos = mProxyIp.indexOf(':');
            if (pos >= 0) { // != -1
                mProxyIp = mProxyIp.substring(0, pos);
            }
        }
        return mProxyIp;
    }

    public static void setNewHeartBeatTime(int heartBeatTime){

    }

}
