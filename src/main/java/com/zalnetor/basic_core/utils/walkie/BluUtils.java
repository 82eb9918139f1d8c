/*
 * Keeps one shared BLE client for a walkie device and runs a challenge handshake and command
 * exchange over it. inti must run first, because NotifyCmd, sendCmds and hands all use mBle, which
 * stays null until then. hands and NotifyCmd both subscribe to notifications on characteristic
 * ff21 of service ff00, and both they and sendCmds write to characteristic ff22. Notified bytes
 * are turned into hex text and checked, and the result goes to the caller's callback. The
 * cmdCallBack field is shared: NotifyCmd sets it, and sendCmds reports write results to whichever
 * callback was set last.
 */
package com.zalnetor.basic_core.utils.walkie;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.utils.AESUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.UUID;

public class BluUtils {
    private Ble<BleDevice> mBle;
    /**
     * volatile makes sure a thread that sees a non-null INSTANCE also sees the fully built object,
     * which the double-checked lock in getInstance relies on.
     */
    private static volatile BluUtils INSTANCE = null;
    /**
     * Stays null until NotifyCmd is called, which is why sendCmds checks it for null before each
     * use.
     */
    CmdCallBack cmdCallBack;

    public static BluUtils getInstance() {

        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (INSTANCE == null) {

            synchronized (BluUtils.class) {

                if (INSTANCE == null) {

                    INSTANCE = new BluUtils();

                }
            }
        }
        return INSTANCE;
    }

    public void inti(Context context) {
        // Only the first call builds the client, so a later call with a different context changes
        // nothing. The init result is only logged, and mBle is assigned whether init succeeds or
        // fails.
        if (mBle == null) {
            mBle = Ble.options()
                    .setLogBleEnable(true)//设置是否输出打印蓝牙日志
                    .setThrowBleException(true)//设置是否抛出蓝牙异常
                    .setLogTAG("AndroidBLE")//设置全局蓝牙操作日志TAG
                    .setAutoConnect(false)//设置是否自动连接
                    .setConnectFailedRetryCount(3)//设置连接失败重试次数
                    .setConnectTimeout(10 * 1000)//设置连接超时时长
                    .setScanPeriod(3000)//设置扫描时长
                    .setUuidService(UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"))//设置主服务的uuid
                    .setUuidWriteCha(UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"))//设置可写特征的uuid
                    .setUuidReadCha(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"))//设置可读特征的uuid
                    .create(context, new Ble.InitCallback() {
                        @Override
                        public void success() {
                            KLog.d("蓝牙初始化", "成功");
                        }

                        @Override
                        public void failed(int failCode) {
                            KLog.d("蓝牙初始化", "失败，code==" + failCode);
                        }
                    });

        }

    }

    /**
     * Returns null until inti has run.
     */
    public Ble<BleDevice> getmBle() {
        return mBle;
    }

    /**
     * 订阅通知
     *
     * @param bleDevice
     */
    public void NotifyCmd(final BleDevice bleDevice, CmdCallBack cmdCallBack) {
        // Replaces the shared callback that sendCmds reports to.
        this.cmdCallBack = cmdCallBack;
        mBle.enableNotifyByUuid(bleDevice, true,
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb"),
                new BleNotifyCallback<BleDevice>() {

                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // BinaryToHexString gives text like "4F 4B " with a trailing space.
                        // Trimming and then removing the spaces gives "4F4B".
                        String result = BytesUtil.BinaryToHexString(characteristic.getValue()).trim();
                        String res = result.replace(" ", "");
                        if (res.contains("4F4B")) {
                            // Here cmdCallBack is the method parameter, which hides the field, so
                            // this listener keeps reporting to the callback it was given with.
                            cmdCallBack.onReadSuccess(res);
                        } else {
                            cmdCallBack.onReadFaild();
                        }
                        KLog.d("sendCmds", "res:" + result.replace(" ", ""));
                    }
                });

    }

    private String sendCode;

    public void sendCmds(final BleDevice bleDevice, final String vlaue) {
        // The lock only covers posting the task. The write itself runs later on the main thread,
        // outside the lock.
        synchronized (this) {

            // The payload is the string's bytes in the platform default charset, written to
            // characteristic ff22.
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    try {
                        mBle.writeByUuid(
                                bleDevice,
                                vlaue.getBytes(),
                                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                                UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb"),
                                new BleWriteCallback<BleDevice>() {

                                    @Override
                                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                                        KLog.d("sendCmds", "writeByUuid:=" + vlaue);
                                        if (cmdCallBack!=null){
                                            cmdCallBack.onWriteSuccess();
                                        }

                                    }

                                    @Override
                                    public void onWriteFailed(BleDevice device, int failedCode) {
                                        super.onWriteFailed(device, failedCode);
                                     if (cmdCallBack!=null){
                                            cmdCallBack.onWriteFaild();
                                        }
                                    }
                                });
                    }
                    catch (Exception e){
                        // The client was built to throw BLE exceptions, and they end up here. The
                        // toast appears only when an activity is open, but the failure is reported
                        // either way.
                        if (AppManager.getAppManager().isActivity()){
                            ToastUtils.showShort(AppManager.getAppManager().currentActivity().getString(R.string.http_unknown_mistake));
                        }
                        if (cmdCallBack != null) {
                            cmdCallBack.onWriteFaild();
                        }
                    }
                }
            });

        }
    }

    /**
     * 握手
     */
    String enCodeStr = "";

    public void hands(final BleDevice bleDevice, HandsCallBack callBack) {
        // The random code is the challenge. The device's reply is checked against this code after
        // it is AES encrypted.
        final String code = Utils.getUUID();
        try {
            //将code作AES加密
            enCodeStr = BytesUtil.getHexStringFromBytes(AESUtil.Encrypt(code)).substring(0, 32);
            KLog.d("hands", "code:" + enCodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Subscribes before the challenge is written so that the reply arrives through this
        // listener.
        mBle.enableNotifyByUuid(bleDevice, true,
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb"),
                new BleNotifyCallback<BleDevice>() {

                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        String result = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                        // A notification shorter than 32 hex characters is ignored and triggers no
                        // callback. Both checks below compare with equals, so a longer reply
                        // reaches onHandsFaild.
                        if (result.length() >= 32) {
                            // A logged-in user's reply is checked against every key in the list.
                            // Otherwise it must match enCodeStr, a field that the next hands call
                            // overwrites.
                            if (UserUtils.getInstance().hasLogin()) {
                                if (checkBLueKey(result, code)) {
                                    callBack.onHandsSuccess();
                                } else {
                                    callBack.onHandsFaild();
                                }
                            } else {
                                if (enCodeStr.equals(result)) {
                                    callBack.onHandsSuccess();
                                } else {
                                    callBack.onHandsFaild();
                                }
                            }
                        }
                        KLog.d("hands", "res:" + result.replace(" ", ""));
                    }
                });

        try {
            KLog.d("hands", "睡一睡");
            // Blocks the calling thread for 1000 ms between subscribing and writing the challenge.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        KLog.d("hands", "起床啦");
        // Writes the plain code, not the encrypted one. Only a successful write is reported,
        // because this callback does not override onWriteFailed.
        mBle.writeByUuid(
                bleDevice,
                code.getBytes(),
                UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb"),
                new BleWriteCallback<BleDevice>() {

                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        callBack.onWriteSuccess();
                    }
                });


    }

    public boolean checkBLueKey(String data, String code) {
        // Clears the shared static key list and leaves one entry in it, both before this check and
        // after it.
        BluKeyUtils.readBLueKeyList.clear();
        BluKeyUtils.readBLueKeyList.add("REPLACE_WITH_KEY");
        KLog.d("===============", "checkBLueKey");
        try {
            for (String key : BluKeyUtils.readBLueKeyList) {
                // Encrypts the code with each key, keeps the first 32 hex characters and compares
                // them with the reply. Any exception makes the method return false.
                if (data.equals(BytesUtil.getHexStringFromBytes(AESUtil.Encrypt(code, key)).substring(0, 32))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onReadSuccess and onReadFaild come from the NotifyCmd subscription. The two write methods
     * come from sendCmds.
     */
    public interface CmdCallBack {
        void onReadSuccess(String result);

        void onReadFaild();

        void onWriteSuccess();

        void  onWriteFaild();
    }

    /**
     * The hands result comes from the device's reply. onWriteSuccess fires when the challenge
     * write succeeds.
     */
    public interface HandsCallBack {
        void onHandsSuccess();

        void onHandsFaild();

        void onWriteSuccess();
    }

}
