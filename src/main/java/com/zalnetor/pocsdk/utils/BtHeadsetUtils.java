/*
 * Tracks a Bluetooth headset through three states and routes call audio over SCO, or music over
 * A2DP, through the platform AudioManager. A lazily created singleton registers one broadcast
 * receiver for ACL connect and disconnect and for the SCO audio state action picked by API level.
 * The receiver moves the state and reapplies any pending SCO request. setBluetoothOn records
 * whether SCO is wanted and starts or stops it according to the current state, and a countdown
 * repeats the start until the receiver reports SCO connected. Each real state change is passed to
 * registered listeners, which are called from a copy of the list.
 */
package com.zalnetor.pocsdk.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 * @Description: 用于蓝牙耳机的管理，主要管理音频输入输出通道的建立，
 * 蓝牙耳机的链接状态，可用状态
 */
public class BtHeadsetUtils {

    private static final String MOD_TAG = "bluetooth";
    /**
     * 
     * <p>
     * Title: 蓝牙耳机当前的状态
     * </p>
     * <p>
     * Description:EHEADSET_UNCONNCTED-->（初始状态，异常状态）代表蓝牙耳机未连接上
     * EHEADSET_CONNECTED-->（正常状态）代表蓝牙耳机已连接上，但是音频通道还未建立
     * EHEADSET_AUDIO_READY-->（正常状态）代表蓝牙耳机已连接并且通道已建立
     * </p>
     * 
     */
    public static enum EBTHS {
        EHEADSET_UNCONNCTED,
        EHEADSET_CONNECTED,
        EHEADSET_AUDIO_READY
    }

    /**
     * <p>
     * Title: 蓝牙耳机状态调整时候的回调
     * </p>
     * <p>
     * Description:当蓝牙耳机有状态调整，会通过这个接口进行回调
     * onHeadsetConnected-->表明耳机已连接
     * onHeadsetDisconnected-->表明耳机已断开
     * onScoAudioReady-->表明耳机的语音通道已经建立好
     * onScoAudioUnestablish-->表明耳机的语音通道已断，处于不可用状态
     * </p>
     * 
     */
    public static interface BluetoothHeadsetListener {
        void onHeadsetConnected();

        void onHeadsetDisconnected();

        void onScoAudioReady();

        void onScoAudioUnestablish();
    }

    // sco audio state action for the running API level
    private static final String ACT_BT_SCO = getActionString();

    /**
     * Created by the first getInstance call and kept afterwards; contexts passed to later calls
     * are ignored.
     */
    private static BtHeadsetUtils instance = null;

    /**
     * The application context, so the singleton holds no reference to the caller's activity.
     */
    private Context mContext = null;

    private AudioManager mAudioManager = null;

    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Headset profile proxy, set when the profile service connects and cleared when it
     * disconnects.
     */
    private BluetoothHeadset mBluetoothHeadset = null;

    /**
     * Last device seen, from a SCO broadcast extra or from the proxy's connected list; it may be
     * null.
     */
    private BluetoothDevice mBluetoothDevice = null;

    /**
     * Guarded by synchronizing on the list itself; setState notifies from a snapshot.
     */
    private ArrayList<BluetoothHeadsetListener> observers = new ArrayList<BluetoothHeadsetListener>();

    /**
     * Stays null when the device lacks headset support, because the constructor returns before
     * assigning it.
     */
    private EBTHS mState;

    /**
     * expect sco trigger bt headset using sco audio
     */
    private boolean expectSco = false;

    /**
     * expect a2dp trigger
     */
    private boolean expectA2dp = false;

    /**
     * Receivers are registered and the starting state is read only when isDeviceSupportHeadset
     * passes. Otherwise the instance stays inert, with no receivers and a null state.
     */
    private BtHeadsetUtils(Context context) {
        mContext = context.getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!isDeviceSupportHeadset())
            return;
        // 快速监听耳机连接和断开
        mContext.registerReceiver(mBluetoothReceiver, new IntentFilter(
                BluetoothDevice.ACTION_ACL_DISCONNECTED));
        mContext.registerReceiver(mBluetoothReceiver, new IntentFilter(
                BluetoothDevice.ACTION_ACL_CONNECTED));

        // registerScoReceiver can add a second registration of this same receiver for the same
        // action.
        mContext.registerReceiver(mBluetoothReceiver, new IntentFilter(ACT_BT_SCO));

        // The starting state is never AUDIO_READY, because SCO readiness is learned only from the
        // broadcast.
        if (isHeadsetConnected()) {
            mState = EBTHS.EHEADSET_CONNECTED;
        } else {
            mState = EBTHS.EHEADSET_UNCONNCTED;
        }
        Log.i(MOD_TAG, "initial bt, current state = " + mState);
    }

    /**
     * No duplicate check is made, so a listener added twice is notified twice per change, and each
     * unregister removes only one copy.
     */
    public void registerObserver(BluetoothHeadsetListener observer) {
        synchronized (observers) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(BluetoothHeadsetListener observer) {
        synchronized (observers) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    /**
     * True when the running SDK level is at least apiLevel; for example, level 15 against 14 gives
     * true.
     */
    public static boolean isCompatible(int apiLevel) {
        return android.os.Build.VERSION.SDK_INT >= apiLevel;
    }

    public static BtHeadsetUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BtHeadsetUtils(context);
        }
        return instance;
    }

    /**
     * is device support bluetooth this device must support bluetooth headset
     * capability
     */
    public boolean isDeviceSupportHeadset() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO) {
            // below 2.2 definitely not support bt
            return false;
        }
        if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
            // AudioManager manual tells not support bt sco
            return false;
        }
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            // current bt adapter not ready to use
            return false;
        }
        return true;
    }

    /**
     * is headset currently connected (regardless of the state of the sco audio)
     * (be attentive, this method may stuck for awhile to query the connection,
     * best call in working thread)
     */
    public boolean isHeadsetConnected() {
        // API 14 and later ask the adapter for the HEADSET profile connection state. API 8 to 13
        // scan paired devices for an audio class instead.
        if (!isDeviceSupportHeadset())
            return false;
        if (isCompatible(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            return isHeadsetConnected14();
        } else if (isCompatible(Build.VERSION_CODES.FROYO)) {
            return isHeadsetConnected8();
        }
        return false;
    }

    /**
     * get current state
     */
    public EBTHS getState() {
        return mState;
    }

    private void setState(EBTHS state) {
        // The new state is assigned and logged even when it is unchanged, but listeners hear only
        // about a real change.
        EBTHS oldState = mState;
        mState = state;
        Log.i(MOD_TAG, "state change to state" + state);
        if (oldState == state) {
            return;
        }
        List<BluetoothHeadsetListener> copy;
        synchronized (observers) {
            // The snapshot lets listeners register or unregister inside their callback without a
            // ConcurrentModificationException, and no lock is held while they run.
            copy = new ArrayList<BluetoothHeadsetListener>(observers);
        }
        for (BluetoothHeadsetListener listener : copy) {
            // The callback is chosen by the new state first, then by the old one. AUDIO_READY
            // gives onScoAudioReady and UNCONNCTED gives onHeadsetDisconnected, even coming from
            // AUDIO_READY. CONNECTED from AUDIO_READY gives onScoAudioUnestablish, and CONNECTED
            // from UNCONNCTED or null gives onHeadsetConnected.
            if (state == EBTHS.EHEADSET_AUDIO_READY) {
                listener.onScoAudioReady();
            } else if (state == EBTHS.EHEADSET_UNCONNCTED) {
                listener.onHeadsetDisconnected();
            } else if (oldState == EBTHS.EHEADSET_AUDIO_READY) {
                listener.onScoAudioUnestablish();
            } else {
                listener.onHeadsetConnected();
            }
        }
    }

    /**
     * start or stop bluetooth sco connection
     */
    public BtHeadsetUtils setBluetoothOn(boolean on) {
        Log.i(MOD_TAG, "Ask for bluetooth" + on);
        // The request is kept so that later ACL events reapply it; returning this allows chaining
        // with setA2dpOn.
        expectSco = on;
        applySCOSetting();
        return this;
    }

    /**
     * apply change to sco setting
     */
    private void applySCOSetting() {

        // A null state, meaning an unsupported device, matches neither branch, so nothing happens.
        // AUDIO_READY with SCO still wanted also matches neither, so an established link is left
        // alone.
        if (getState() == EBTHS.EHEADSET_UNCONNCTED || !expectSco) {
            // should stop
            Log.i(MOD_TAG, "apply sco setting to stop sco");

            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            // Any pending start attempt is cancelled and SCO is stopped; routing is switched off
            // only if it is currently on.
            mStartScoCountDown.cancel();
            if (mAudioManager.isBluetoothScoOn()) {
                mAudioManager.setBluetoothScoOn(false);
            }
            mAudioManager.stopBluetoothSco();
        } else if (getState() == EBTHS.EHEADSET_CONNECTED && expectSco) {
            // should start
            Log.i(MOD_TAG, "apply sco setting to start sco");

            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.startBluetoothSco();
            // The first tick fires right away, then about once a second, so startBluetoothSco is
            // retried roughly ten times over 10 s. It is cancelled when the receiver sees
            // SCO_AUDIO_STATE_CONNECTED or when SCO is asked to stop.
            mStartScoCountDown.start();// start countdown to check if start
                                       // bluetooth sco state fail
        }
    }

    /**
     * Stores the A2DP request and applies it at once; it is not reapplied on later ACL events.
     */
    public BtHeadsetUtils setA2dpOn(boolean a2dpOn) {
        Log.i(MOD_TAG, "Ask for A2dp" + a2dpOn);
        expectA2dp = a2dpOn;
        applyA2dpSetting();
        return this;
    }

    private void applyA2dpSetting() {
        // Unlike the SCO path, the enable branch runs in any state other than UNCONNCTED,
        // including AUDIO_READY and null.
        if (getState() == EBTHS.EHEADSET_UNCONNCTED || !expectA2dp) {
            mAudioManager.setStreamSolo(AudioManager.STREAM_MUSIC, false);
            mAudioManager.setBluetoothA2dpOn(false);
        } else if (expectA2dp) {
            if (!mAudioManager.isBluetoothA2dpOn()) {
                mAudioManager.setBluetoothA2dpOn(true);
            }
            try {
                // Blocks the calling thread for 200 ms between enabling A2DP and soloing the music
                // stream. An interrupt only prints the trace, and the remaining steps still run.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAudioManager.setStreamSolo(AudioManager.STREAM_MUSIC, true);
            mAudioManager.setRouting(0, 16, 4);
            Log.i(MOD_TAG, "apply audio a2dp");
        }
    }

    /**
     * register the receiver for sco audio state changes
     */
    public void registerScoReceiver() {
        // The log line calls isHeadsetConnected, which queries the adapter on the calling thread.
        Log.i(MOD_TAG, "register bt state receiver, current sco available is " + isHeadsetConnected());
        if (ACT_BT_SCO != null) {
            mContext.registerReceiver(mBluetoothReceiver, new IntentFilter(ACT_BT_SCO));
        } else {
            Log.w(MOD_TAG, "current api not support headset bluetooth");
        }

    }

    public void unregisterScoReceiver() {
        Log.i(MOD_TAG, "unregister bt state receiver");
        if (ACT_BT_SCO != null) {
            // unregisterReceiver drops every registration of this receiver, including the ACL
            // filters added by the constructor.
            mContext.unregisterReceiver(mBluetoothReceiver);
        }
    }

    /**
     * focus device bt headset connection change event to store current sco
     * connect state
     */
    @SuppressLint("NewApi")
    private void focusHeadsetEvent11() {
        // getProfileProxy returns at once; the fields are filled in later, when the listener
        // callback fires.
        if (!isDeviceSupportHeadset())
            return;

        mBluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                Log.i(MOD_TAG, "bt devcie headset disconnected");

                if (profile == BluetoothProfile.HEADSET) {
                    mBluetoothHeadset = null;
                }
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                if (profile == BluetoothProfile.HEADSET) {
                    mBluetoothHeadset = (BluetoothHeadset) proxy;
                    // Only the first connected device is kept; an empty list leaves
                    // mBluetoothDevice unchanged.
                    List<BluetoothDevice> lists = mBluetoothHeadset.getConnectedDevices();
                    if (lists.size() > 0) {
                        mBluetoothDevice = lists.get(0);
                    }
                    Log.i(MOD_TAG, "bt devcie headset connected");
                }
            }
        }, BluetoothProfile.HEADSET);
    }

    @SuppressLint("NewApi")
    public boolean isHeadsetConnected14() {
        if (!isDeviceSupportHeadset())
            return false;
        if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
            return true;
        }
        return false;
    }

    @SuppressLint("NewApi")
    public boolean isHeadsetConnected8() {
        if (!isDeviceSupportHeadset())
            return false;
        if (mBluetoothAdapter.isEnabled()) {
            // Paired devices are walked, skipping any with a null class. The first one that has
            // the rendering service bit, or a wearable headset, car audio or hands-free class,
            // makes the result true.
            Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
            for (BluetoothDevice device : devices) {
                BluetoothClass deviceClass = device.getBluetoothClass();
                if (deviceClass == null) {
                    continue;
                }
                int headsetClass = deviceClass.getDeviceClass();
                if (deviceClass.hasService(BluetoothClass.Service.RENDER)
                        || headsetClass == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET
                        || headsetClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
                        || headsetClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) {
                    return true;
                }
            }
        }
        return false;
    }

    // ///////////////////////////////////////////////////////////////////////////////
    // internal implementation of different API bluetooth headset adapter
    // invoker
    /**
     * 
     * @Title: getActionString
     * @Description: 获取不同版本上面得到的差异动作
     */
    private static final String getActionString() {
        // Evaluated once, at class load, into ACT_BT_SCO. API 14 and later get the UPDATED action,
        // API 8 to 13 the CHANGED action, and lower levels get null.
        if (isCompatible(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            return getActionString14();
        } else if (isCompatible(Build.VERSION_CODES.HONEYCOMB)) {
            return getActionString11();
        } else if (isCompatible(Build.VERSION_CODES.FROYO)) {
            return getActionString8();
        } else {
            return null;
        }
    }

    private static final String getActionString11() {
        return AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED;
    }

    private static final String getActionString14() {
        return AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED;
    }

    private static final String getActionString8() {
        return AudioManager.ACTION_SCO_AUDIO_STATE_CHANGED;
    }

    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The null guard runs before any equals call on the action.
            if (ACT_BT_SCO == null) {
                Log.i(MOD_TAG, "receive intent : " + action
                        + ", but act_bt_soc is null, so return !!");
                return;
            }
            if (ACT_BT_SCO.equals(action)) {
                // A missing extra yields -1, which matches no branch below; SCO states other than
                // connected and disconnected are ignored too.
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                Log.i(MOD_TAG, "bt sco state change : " + state + " expectSco is : "
                        + expectSco);
                // This is overwritten on every SCO broadcast, with null if the intent carries no
                // device.
                mBluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // On connect, the retry countdown is stopped and SCO routing is turned on before
                // listeners hear AUDIO_READY. A disconnect drops the state back to CONNECTED only
                // from AUDIO_READY, so it cannot mark an unconnected headset as connected.
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    mStartScoCountDown.cancel();// cancel countdown
                    mAudioManager.setBluetoothScoOn(true);
                    setState(EBTHS.EHEADSET_AUDIO_READY);
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED
                        && getState() == EBTHS.EHEADSET_AUDIO_READY) {
                    setState(EBTHS.EHEADSET_CONNECTED);
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.i(MOD_TAG, "receive a acl connected");
                // ACL events are not filtered by device class, so any device's connect counts.
                // applySCOSetting then starts SCO if it was asked for earlier. From AUDIO_READY
                // this step reports onScoAudioUnestablish.
                setState(EBTHS.EHEADSET_CONNECTED);
                applySCOSetting();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.i(MOD_TAG, "receive a acl disconnected");
                // After marking the headset unconnected, applySCOSetting takes its stop branch,
                // which cancels retries and stops SCO, while expectSco keeps the request for the
                // next connect.
                setState(EBTHS.EHEADSET_UNCONNCTED);
                applySCOSetting();
            }
        }
    };

    /**
     * 
     * @Description: 当尝试开启蓝牙之后，防止开启不成功，做一个10s的循环计时尝试，当得到开启成功的状态回调的时候直接取消
     */
    private CountDownTimer mStartScoCountDown = new CountDownTimer(10000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick repeats the mode reset and the start request; the ticks end once the
            // receiver sees SCO connected.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.startBluetoothSco();
            Log.d(MOD_TAG, "Tick start bluetooth Sco");
        }

        @Override
        public void onFinish() {

            // After 10 s without SCO connecting, only a log is written; the state stays CONNECTED,
            // expectSco stays set, and no listener is told.
            Log.d(MOD_TAG, "Finish fail to connect to headset audio");

        }
    };

}
