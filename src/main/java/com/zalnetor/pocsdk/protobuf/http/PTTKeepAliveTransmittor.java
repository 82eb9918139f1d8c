/*
 * Sends heartbeat requests over a MINA session and watches for their replies. A handler-posted
 * timeout task reacts when a reply is late. Each valid reply is handed to HeartBeatControl,
 * cancels the pending timeout and tunes the beat interval. A change of the reported gateway halves
 * the interval. More than twenty unchanged replies lengthen it by five seconds, capped at a third
 * of the expiry and at most once per hour after a decrease. Repeated timeouts while the network is
 * up trigger an app restart. The static counter and flags are shared by all instances.
 */
package com.zalnetor.pocsdk.protobuf.http;

import android.content.Context;
import android.os.Handler;

import com.google.protobuf.ByteString;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaLog;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaTcpClientThread;
import com.zalnetor.pocsdk.utils.NetUtils;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;
import com.zenbeza.string.StringUtil;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * ping请求
 */
public class PTTKeepAliveTransmittor {
  private final static int DEFAULT_INTEVAL = 20; // 秒
  public static final int HEART_RETRY = 3;

  private static final long DECREASE_KEEP_TIME = 60 * 60 * 1000;
  private static final int INCREASE_THREADHOLD = 20;
  private static final int INCREASE_STEP = 5; // 秒

  private final static String RESTART_COUNT = "restart_count";
  /**
   * Restart thresholds in timeouts: 72 while no restart has been recorded, then 144, then 288 from
   * the second restart on.
   */
  private final static int TimeOutCount20 = 72;
  private final static int TimeOutCount40 = TimeOutCount20 * 2;
  private final static int TimeOutCount60 = TimeOutCount40 * 2;
  /**
   * Static, so the count of late replies survives across instances and reconnects; each late reply
   * adds one.
   */
  private static int mHeartResponseTimeOut;
  private int adjustInteval = DEFAULT_INTEVAL;
  private int expired;
  private int adjustTimeout = 5;

  private int alivedCounter = 0;
  private int gatewayIp = 0;
  private int gatewayPort = 0;
  private long markTime = 0L;
  private PTTKeepAliveFactory mFactory;
  private Context mContext;
  private Runnable mTimeoutRunnable = null;
  private MinaTcpClientThread mOwner;
  private ByteString mLastSessionKey;
  private Handler mRefHandler;

  private long mLastBeatMS = 0;
  private int mHBSerial = 0;
  /**
   * A ring of five slots: sending moves to the next slot and marks it false, and a reply marks the
   * current slot true.
   */
  private boolean[] hb_statistic = new boolean[HB_STATISTICS_COUNT];
  private static final int HB_STATISTICS_COUNT = 5;

  public PTTKeepAliveTransmittor(PTTKeepAliveFactory factory, IdleStatus state,
                                 Context context, int expired, int timeouts, MinaTcpClientThread client) {
    super();
    mFactory = factory;
    mContext = context;
    adjustTimeout = timeouts;
    this.expired = expired;
    mOwner = client;

    initParam();
    applyParam();
    statisticInitial();
  }

  private void statisticInitial() {
    for (int i = 0; i < HB_STATISTICS_COUNT; i++) {
      hb_statistic[i] = true;
    }
  }

  private void statisticMarkHeartbeatSent() {
    // Wraps with modulo, so after slot 4 the next beat uses slot 0.
    mHBSerial = (mHBSerial + 1) % HB_STATISTICS_COUNT;
    hb_statistic[mHBSerial] = false;
  }

  private void statisticMarkHeartbeatResponse() {
    hb_statistic[mHBSerial] = true;
  }

  public boolean validByHeart() {
    return true;
  }

  public void setReferenceHandler(Handler refHandler) {

  }

  private int getCountDownTimes() {
    if (SdkApp.INTERVAL_SEC > 0 && adjustInteval > 0) {
      // Example: with INTERVAL_SEC at 5 and a 20 s interval this gives 4 - 1 = 3; a zero or
      // negative setting gives 0.
      int times = adjustInteval / SdkApp.INTERVAL_SEC;
      return times > 0 ? times - 1 : times;
    } else {
      return 0;
    }

  }

  private void initParam() {
    adjustInteval = DEFAULT_INTEVAL;
    alarm_countdown = getCountDownTimes();
    alivedCounter = 0;
    gatewayIp = 0;
    gatewayPort = 0;
    markTime = 0L;
  }

  private void applyParam() {
    MinaLog.x("Heartbeat inteval set to " + adjustInteval + " seconds ");
    alarm_countdown = getCountDownTimes();
  }


  public void beat(IoSession session) {
    MinaLog.e("---isScreenOn---" + GlobalDefine.isNewScreenOn + " 发送心跳当前时间==" + StringUtil.formatCurrDate("yyyy年MM月dd日HH时mm分ss秒") + "session==" + session + "  session是否连接==" + (session == null ? false : session.isConnected()) + "  mFactory==" + mFactory);
    // No beat while the session or factory is missing or while HeartBeatControl reports a
    // multi-login.
    if (session != null && mFactory != null&& !HeartBeatControl.getInstance().getIsClientMutilLogin()) {
      if (mTimeoutRunnable == null) {
        // Created once, so the timeout task keeps the session passed on that first beat.
        mTimeoutRunnable = new PingTimeoutRunnable(session);
      }
      mLastBeatMS = System.currentTimeMillis();
      session.write(mFactory.getRequest(session));
      mLastSessionKey = HeartBeatControl.getSessionKey();
      if (mRefHandler == null) {
        // Created on the calling thread, which therefore needs a Looper.
        mRefHandler = new Handler();
      }
      // Removing before posting leaves at most one pending timeout, restarted on every beat.
      mRefHandler.removeCallbacks(mTimeoutRunnable);
      mRefHandler.postDelayed(mTimeoutRunnable, adjustTimeout * 1000);
    }
  }

  public static String StrOfintegerIP(int integerIP) {
    return (String.valueOf(integerIP & 0x00FF)) + "."
        + (String.valueOf(
        (integerIP & 0x0000FFFF) >>> 8)) + "."
        + (String.valueOf(
        (integerIP & 0x00FFFFFF) >>> 16)) + "."
        + (String.valueOf(
        (integerIP & 0xFFFFFFFF)
            >>> 24));
  }

  class PingTimeoutRunnable implements Runnable {

    IoSession session;

    public PingTimeoutRunnable(IoSession session) {
      this.session = session;
    }

    @Override
    public void run() {
      // Acts only if a beat was sent and the full timeout has passed since it.
      if (mLastBeatMS != 0 && System.currentTimeMillis() >= (mLastBeatMS + adjustTimeout * 1000)) {
        MinaLog.i("服务器5秒内心跳没有响应 mHeartResponseTimeOut==" + mHeartResponseTimeOut);
        mHeartResponseTimeOut++;
        boolean isPingSuccess = NetUtils.ping(mOwner.getProxyIp());
        if (!isPingSuccess) {
          isPingAndHeartConnectServiceTimeOut = true;
        }

        if (NetUtils.isConnected()) {
          int timerCount;
          // The stored restart count picks the threshold, so each restart recorded while the
          // network stays up lengthens the wait before the next one.
          int countCondition = (int) SPUtils.get(RESTART_COUNT, 0);
          if (countCondition == 0) {
            timerCount = TimeOutCount20;
          } else if (countCondition == 1) {
            timerCount = TimeOutCount40;
          } else {
            timerCount = TimeOutCount60;
          }
          if (mHeartResponseTimeOut >= timerCount) {
            mHeartResponseTimeOut = 0;
            //——U 有网络
            SPUtils.save(RESTART_COUNT, countCondition + 1);
            SdkApp.getInstance().restartApp();
          }
        } else {
          // Without a network the restart count and timeout counter both start over.
          SPUtils.save(RESTART_COUNT, 0);
          mHeartResponseTimeOut = 0;
          //——U 无网络
          MinaLog.e("无网络连接");
        }
        // Runs after every late reply, whether or not a restart was triggered.
        onHeartbeatTimeout(session);
      }

    }
  }

  public void onHeartbeatTimeout(IoSession session) {
    boolean isScreenOn = GlobalDefine.isNewScreenOn;

    MinaLog.e("屏幕是不是亮屏==" + isScreenOn);

    // With the screen off and a network up it only beats again; otherwise it drops the connection
    // and moves to the next proxy.
    if (!isScreenOn && NetUtils.isConnected()) {
      beat(session);
    } else {
      if(mOwner != null){
        mOwner.disconnect(true);
        mOwner.tryNextProxy();
      }
    }
  }

  public boolean isValidResponse(IoSession session, Object message) {
    if (mFactory.isResponse(session, message)) {
      ProtoBufManager.PingResponse response = (ProtoBufManager.PingResponse) ((MinaTcpClientThread.MinaMessage) message).message;
      if (mFactory.validResponse(response)) {
        return true;
      }
    }
    return false;
  }

  public boolean isSessionkeyTimeout(IoSession session, Object message) {
    if (mFactory.isResponse(session, message)) {
      ProtoBufManager.PingResponse response = (ProtoBufManager.PingResponse) ((MinaTcpClientThread.MinaMessage) message).message;
      if (mFactory.isTimeout(response)) {
        return true;
      }
    }
    return false;
  }

  public void updateHeartbeatParam(IoSession session, Object message) {
    if (mFactory.isResponse(session, message)) {
      // Marks the current statistic slot before the reply is processed.
      statisticMarkHeartbeatResponse();
      ProtoBufManager.PingResponse response = (ProtoBufManager.PingResponse) ((MinaTcpClientThread.MinaMessage) message).message;
      HeartBeatControl.getInstance().setPingResponse(mFactory.mContext,response);
      ProtoBufManager.PingResponse pingResponse = (ProtoBufManager.PingResponse) ((MinaTcpClientThread.MinaMessage) message).message;
      // Clears the pending timeout, the counter, the restart count and the ping-failure flag.
      cancelTimeoutCallback();
      // A gateway change halves the interval at once. Example: with expired 90 the cap is 30, so
      // 20 reaches 25 and then 30 after two runs of 21 unchanged replies, unless a decrease
      // happened within the last hour.
      if (updateNewGateway(pingResponse.getAppIP(), pingResponse.getAppPort())) {
        alivedCounter = 0;
        decrease();
      } else {
        alivedCounter += 1;
        if (alivedCounter > INCREASE_THREADHOLD) {
          alivedCounter = 0;
          increase();
        }
      }
    }
  }

  /**
   * alarm_countdown is recomputed from the interval whenever parameters are applied; the public
   * flag is set when a late reply is followed by a failed ping to the proxy.
   */
  private static int alarm_countdown;
  public static boolean isPingAndHeartConnectServiceTimeOut;

  public void cancelTimeoutCallback() {
    isPingAndHeartConnectServiceTimeOut = false;
    SPUtils.save(RESTART_COUNT, 0);
    mHeartResponseTimeOut = 0;
    if (mRefHandler != null) {
      mRefHandler.removeCallbacks(mTimeoutRunnable);
    }
  }

  private boolean updateNewGateway(int ip, int port) {
    boolean ans = false;


    // A zero address or port is only logged. The first valid pair is recorded but returns false,
    // and only a later different pair returns true.
    if (0 != ip && 0 != port) {
      if (0 != gatewayIp && 0 != gatewayPort) {
        if (gatewayIp != ip
            || gatewayPort != port) {
          gatewayIp = ip;
          gatewayPort = port;
          ans = true;
        }
      } else {
        gatewayIp = ip;
        gatewayPort = port;
      }

    } else {
      MinaLog.x("server tell me my ip " + StrOfintegerIP(ip) + " , port "
          + port);
    }

    return ans;
  }

  private int getMaxInteval() {
    // Integer division: an expiry of 90 allows up to 30 s.
    return (expired / 3);
  }

  private int getMinInteval() {
    return 5;
  }

  private void increase() {
    long now = System.currentTimeMillis();
    // Blocks increases for an hour after a decrease, since decrease stamps markTime.
    if (checkAndUpdateMark(now)) {
      adjustInteval += INCREASE_STEP;
      if (adjustInteval > getMaxInteval()) {
        adjustInteval = getMaxInteval();
      }
      MinaLog.x("increase heart beat inteval to " + adjustInteval);
      applyParam();
    }
  }

  private void decrease() {
    // Halves with a floor of 5. Example: 20 gives 10, 8 gives 5.
    adjustInteval = adjustInteval >> 1;
    if (adjustInteval < getMinInteval()) {
      adjustInteval = getMinInteval();
    }
    mark();
    MinaLog.x("decrease heart beat inteval to " + adjustInteval);
    applyParam();
  }

  private boolean checkAndUpdateMark(long current) {
    // A zero mark means no decrease is pending, so an increase may go ahead.
    if (0 == markTime) {
      return true;
    }
    if (current - markTime > DECREASE_KEEP_TIME) {
      markTime = 0;
      return true;
    }
    return false;
  }

  private void mark() {
    markTime = System.currentTimeMillis();
  }

  public boolean needReload() {
    // Checks the session key captured at the last beat, so a key cleared before that beat reports
    // a reload.
    if (mLastSessionKey.equals(HeartBeatControl.NULL_SESSION_KEY_BSTR)) {
      return true;
    }
    return false;
  }
}
