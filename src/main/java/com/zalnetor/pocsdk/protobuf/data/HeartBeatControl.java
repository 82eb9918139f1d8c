/*
 * Tracks the server session key and multi-login state from heartbeat ping responses, and keeps
 * connection-establish times from EventBus connect-status events. One lazily created instance is
 * shared. Its session key is read through the static getters, and its multi-login flag is read by
 * the keep-alive sender to stop beating until resetMutilLogin is called. Each ping response goes
 * through setPingResponse, which stores it and maps its return code to a ResponseStatus. Along the
 * way it may replace or clear the session key, persist a numeric key, send broadcasts and stop
 * vibration.
 */
package com.zalnetor.pocsdk.protobuf.data;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.ByteString;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;
import com.zalnetor.pocsdk.utils.VibratorUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

/**
 * 心跳控制
 */
public class HeartBeatControl {

    private static final String TAG = "HeartBeatControl";
    private static final String Shread_Key = "sessionKey";
    private static final String Shread_Name = "sessionKey";
    private static final int NULL_SESSION_KEY = 0;
    /**
     * The UTF-8 bytes of "0"; mSessionKey holds this value whenever there is no usable session,
     * and isSessionKeyValid compares against it.
     */
    public static final ByteString NULL_SESSION_KEY_BSTR = ByteString.copyFromUtf8(String.valueOf(NULL_SESSION_KEY));
    private static final int RET_SESSION_KEY_OK = 0; //session有效
    private static final int RET_SESSION_KEY_NEW = 1; //session更新

    private static final int RET_SESSION_KEY_MULTI_LOGINED = -4;
    private static final int RET_SESSION_KEY_TIMEOUT = -10501; //session超时
    private static HeartBeatControl mHeartBeatControl = null;
    private ByteString mSessionKey = NULL_SESSION_KEY_BSTR; // 全局唯一key
    /**
     * lastEstablishTime is 0 while not connected; lastMutilLogin is the time of the previous
     * multi-login response, whether or not it was acted on.
     */
    private long lastEstablishTime = 0, lastMutilLogin = 0;

    /**
     * Volatile because the keep-alive sender reads it before every beat; once set, beats stop
     * until resetMutilLogin clears it.
     */
    private volatile boolean isClientMutilLogin = false;

    public enum ResponseStatus {
        RET_HEARTBAET_UNKNOWED,
        RET_HEARTBAET_OK,
        RET_HEARTBAET_TIMEOUT,
        RET_HEARTBAET_NEWKEY,
        RET_HEARTBEAT_MULTI_LOGINED,
    }

    public static class ResponseBean {
        public ResponseStatus responseStatus;
        public int appIp;
        public int appPort;
    }

    private ProtoBufManager.PingResponse mPingResponse;

    /**
     * Lazily created without locking; both static getters go through here, so the first call
     * constructs the instance and registers it.
     */
    public static HeartBeatControl getInstance() {
        if (mHeartBeatControl == null) {
            mHeartBeatControl = new HeartBeatControl();

        }
        return mHeartBeatControl;
    }

    public HeartBeatControl() {
        init();
    }

    public void init() {
        // Unregistering first keeps a single subscription if init runs again on the same instance.
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
        EventBus.getDefault().register(this, ConnectStatusMessage.class);
    }

    public void deinit() {
        resetSessionKey();
        EventBus.getDefault().unregister(this, ConnectStatusMessage.class);
    }

    /**
     * 记录连接建立的时间
     */
    public void onEvent(ConnectStatusMessage msg) {
        // Any status other than connected clears the time, so the multi-login path can tell a live
        // connection from none.
        if (ConnectStatusMessage.STATUS_CONNECTED == msg.status) {
            lastEstablishTime = System.currentTimeMillis();
        } else {
            lastEstablishTime = 0;
        }
    }

    /**
     * 重置sessionkey
     */
    public void resetSessionKey() {
        mSessionKey = NULL_SESSION_KEY_BSTR;
        Tracer.i(TAG, "reset SessionKey!");
    }

    public void resetMutilLogin() {
        isClientMutilLogin = false;
    }

    public boolean getIsClientMutilLogin() {
        return isClientMutilLogin;
    }

    /**
     * sessionKey是否有效
     *
     * @return true，有效；false，无效
     */
    public static boolean isSessionKeyValid() {
        return !NULL_SESSION_KEY_BSTR.equals(getInstance().mSessionKey);
    }

    public static ByteString getSessionKey() {
        return getInstance().mSessionKey;
    }

    /**
     * 获取心跳对象
     */
    public com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.PingResponse getPingResponse() {
        if (mPingResponse != null) {
            return mPingResponse;
        }
        return null;
    }

    /**
     * 设置心跳对象
     */
    public ResponseBean setPingResponse(Context cxt, com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.PingResponse pingResponse) {
        mPingResponse = pingResponse;
        ResponseBean result = new ResponseBean();
        // The return code selects the branch below; the gateway address is copied into the result
        // for every code.
        int ret = mPingResponse.getBaseResponse().getRet();
        int gatewayIp = mPingResponse.getAppIP();
        int gatewayPort = mPingResponse.getAppPort();
        result.appIp = gatewayIp;
        result.appPort = gatewayPort;
        // For a new key the server sends the key text in the error-message field of the base
        // response.
        String sessionKey = mPingResponse.getBaseResponse().getErrMsg().getString();
        Tracer.i(TAG, "+++ ping response.. ret = " + ret);
        if (RET_SESSION_KEY_NEW == ret) { // 服务器重新生成
            int prekey;
            // Schedules an offline-message fetch one second after a new key arrives.
            StringUtil.sendEmptyMessageDelay(SdkApp.getInstance().getHandler(), SdkApp.MSG_GET_OFFLINE_BROADCAST, 1000l);
            mSessionKey = ByteString.copyFromUtf8(sessionKey);

            try {
                // Compares with the key stored after the previous new key; a stored -1 skips the
                // check.
                prekey = StringUtil.loadPreferenceInt(cxt, Shread_Key, Shread_Name);
                if (prekey != -1) {
                    int judgeSameSessionKey = Integer.parseInt(sessionKey) - prekey;
                    // Only an equal key or one greater is accepted. Example: stored 41 with a new
                    // key of 42 sends nothing, but a new key of 50 sends the stat-3 reset
                    // broadcast.
                    if (judgeSameSessionKey != 1 && !(Integer.parseInt(sessionKey) == prekey)) {
                        Tracer.i(TAG, "setPingResponse reset conn..");
                        Intent rt = new Intent("movnow.conference.provider.push.STAT");
                        rt.putExtra("trans", MMessageUtil.getTransType());
                        rt.putExtra("stat", 3);
                        cxt.sendOrderedBroadcast(rt, "android.permission.CONFIGURE_MOVNOW_CONFERENCE");
                    }
                }

                int currentkey = Integer.parseInt(sessionKey);
                Tracer.i(TAG, "use to judge is same place login");
                StringUtil.persistentPreferenceInt(cxt, Shread_Key, Shread_Name, currentkey);
            } catch (Exception e) {
                Tracer.e(TAG, "return sessionKey'type is error");
            }

            result.responseStatus = ResponseStatus.RET_HEARTBAET_NEWKEY;
        } else if (RET_SESSION_KEY_TIMEOUT == ret) { // 服务器Session已过期
            // Clearing the key makes isSessionKeyValid false until the server issues a new one.
            mSessionKey = NULL_SESSION_KEY_BSTR;
            result.responseStatus = ResponseStatus.RET_HEARTBAET_TIMEOUT;
        } else if (ret == RET_SESSION_KEY_OK) { // sessionKey 有效
            result.responseStatus = ResponseStatus.RET_HEARTBAET_OK;
        } else if (RET_SESSION_KEY_MULTI_LOGINED == ret) {
            // 停止报警
            VibratorUtil.stopVibrator();
            cxt.sendBroadcast(new Intent("com.zenbeza.movnow.conference.CALL_RESET"));

            long current = System.currentTimeMillis();
            boolean shouldShow = false;
            // Acts if the connection has been up at least 5 s, or if another multi-login came
            // within 5 s. Example: connected at t=0 with a first report at t=3 s is only logged,
            // but a repeat at t=4 s is acted on because the previous one was 1 s earlier.
            if ((0 != lastEstablishTime && (current - lastEstablishTime) >= 5000)
                    || (current - lastMutilLogin) < 5000) {
                shouldShow = true;
            } else {
                MinaLog.e("mutil login too near! cur:, pre:" + lastMutilLogin + current
                        + ", est:" + lastEstablishTime);
            }

            if (shouldShow) {
                MinaLog.e("mutil login!!! cur:" + current + ", pre:" + lastMutilLogin + ", est:" + lastEstablishTime);
                result.responseStatus = ResponseStatus.RET_HEARTBEAT_MULTI_LOGINED;
                isClientMutilLogin = true;
                // Clearing the key here, together with the flag, stops further beats and marks the
                // session invalid.
                mSessionKey = NULL_SESSION_KEY_BSTR;
                cxt.sendBroadcast(new Intent("movnow.conference.provider.push.MUTILOGIN"));
            }
            // Updated even when the report was only logged, so the next report within 5 s is acted
            // on.
            lastMutilLogin = current;
        } else {
            result.responseStatus = ResponseStatus.RET_HEARTBAET_UNKNOWED;
        }
        return result;
    }

}
