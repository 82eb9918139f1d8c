/*
 * Drives a write session over Bluetooth LE: write() subscribes to notifications, then sends a
 * name-dependent preamble and the connection codes, and the notification callback picks each next
 * command from the ProtocolVO until the chstring entries run out. Replies are matched against
 * sendCode, the hex of the last successfully written value, so the branch taken depends on both
 * the last write and the reply. Every successful write arms a 2000 ms timeout (message 0 becoming
 * message 3) that each notification cancels. Outcomes reach the progress dialog and Callback
 * through the main-thread handler. Set the device, data and name with the chained setters before
 * write().
 */
package com.zalnetor.main.utils.walkie.common;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.zalnetor.basic_core.dialog.ProgressDialog;
import com.zalnetor.basic_core.dialog.TipBleDialog;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 写频工具类
 */

public class CommonWriteUtil {
    private BleDevice mBleDevice;
    private ProtocolVO protocolVO;
    private Callback callback;
    private Context mContext;
    private ProgressDialog dialog;
    /**
     * Set by setmName; write() compares it with fixed names to choose the preamble and how the
     * init step is answered.
     */
    private String mName;
    public CommonWriteUtil(Context context) {
        mContext = context;
        dialog = ProgressDialog.with(context);
        // Bound to the main looper, so dialog updates and Callback calls run on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Timeout from send(): a write with no notification within 2000 ms takes the
                    // shared error path.
                    case 0:
                        handler.sendEmptyMessage(3);
                        break;
                    case 1:
                        dialog.updataProgress();
                        break;
                    case 2:
                        if (null != callback) {
                            callback.onSuccess();
                        }
                        dialog.finishLoad();
                        break;
                    // The tip dialog and onError fire only while the progress dialog is still
                    // showing, so errors after it has closed are not reported again.
                    case 3:
                        if (dialog.isShowing()){
                            TipBleDialog.with(context).DialogShow();
                            if (null != callback) {
                                callback.onError();
                            }
                        }
                        dialog.stop();
                        dialog.finishLoad();
                        break;
                    // Sends the result code itself as a command; queued 10 ms after the init code
                    // for names other than the two checked in the callback.
                    case 4:
                        send(BytesUtil.getBytesFromHexString(protocolVO.getResult()));
                        break;
                }
            }
        };
    }

    public CommonWriteUtil bleDevice(BleDevice bleDevice){
        this.mBleDevice = bleDevice;
        return this;
    }

    public CommonWriteUtil setCHData(ProtocolVO data){
        this.protocolVO = data;
        return this;
    }

    public CommonWriteUtil setCallBack(Callback callback){
        this.callback = callback;
        return this;
    }

    public static CommonWriteUtil init(Context context){
        return new CommonWriteUtil(context);
    }

    public CommonWriteUtil setmName(String name) {
        this.mName = name;
        return this;
    }

    public interface Callback{
        void onSuccess();
        void onError();
    }

    private Handler handler;
    /**
     * Index of the next chstring entry to send; it is never reset in this class.
     */
    private int chIndex = 0;// 当前写频的第几条指令
    /**
     * Last notification as hex with spaces removed; starts empty, and write() stops sending
     * connection codes once it is set.
     */
    String res = "";
    /**
     * Hex of the last value reported written, set in onWriteSuccess; every reply branch compares
     * against it.
     */
    private String sendCode;// 已经发送的指令
    public void write() {
        L.INSTANCE.e("bluetooth 写频所有数据"+protocolVO);
        dialog.show(protocolVO.getChstring().size() - 1);
        // 开始写频
        String connCodes[] = protocolVO.getConncode2().split(",");
        // A result-code reply to any of these comma-separated codes counts as connected.
        List<String> connCodeList = new ArrayList<>();
        for (String c : connCodes) {
            connCodeList.add(c);
            KLog.d("bluetooth--connCodeList", c);
        }
        KLog.d("bluetooth--wirte",sendCode);
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // Normalised the same way as sendCode so the two compare as plain hex
                        // strings.
                        res = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                        KLog.d("bluetooth--receive", res);
                        // After the connect reply the init code follows; the two named devices
                        // then answer with the init result, others get the result code echoed
                        // through message 4.
                        if (connCodeList.contains(sendCode) && protocolVO.getResult().equals(res)) {//连接成功，可以写频
                            KLog.e("1bluetooth 发送getInitcode为== " +protocolVO.getInitcode());
                            send(BytesUtil.getBytesFromHexString(protocolVO.getInitcode()));
                            if ("A36plus".equals(mName) || "TD-H6".equals(mName)) {
                            } else {
                                KLog.e("bluetooth  不执行里面");
                                handler.sendEmptyMessageDelayed(4,10);
                            }
                        } else if (("A36plus".equals(mName) || "TD-H6".equals(mName)) && protocolVO.getInitresult().equals(res)) {
                            KLog.e("bluetooth 循环成功1 ");
                            send(BytesUtil.getBytesFromHexString(protocolVO.getChstring().get(chIndex)));
                            chIndex++;
                        } else {
                            // A result reply to the echoed result code sends entry chIndex without
                            // advancing and clears any pending error message.
                            if (sendCode.equals(protocolVO.getResult()) && protocolVO.getResult().equals(res)) {
                                KLog.e("bluetooth 循环成功3 ");
                                send(BytesUtil.getBytesFromHexString(protocolVO.getChstring().get(chIndex)));
                                handler.removeMessages(3);
                            } else if (sendCode.equals(protocolVO.getEndcode()) && protocolVO.getResult().equals(res)) {
                                KLog.e("bluetooth 循环成功4 ");
                                return;
                            } else  if (protocolVO.getResult().equals(res)&&!protocolVO.getConncode().equals(sendCode)) {
                                KLog.e("bluetooth 循环成功2 ");
                                if (chIndex < protocolVO.getChstring().size()){
                                    send(BytesUtil.getBytesFromHexString(protocolVO.getChstring().get(chIndex)));
                                    chIndex++;
                                    handler.sendEmptyMessage(1);
                                }else {
                                    // One name gets one extra byte before success is reported.
                                    if ("TD-M8s".equals(mName)) {
                                        send(BytesUtil.getBytesFromHexString("45"));
                                    }
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        }
                        // removeMessages drops every pending timeout at once; the next write
                        // re-arms one.
                        handler.removeMessages(0);
                    }
                });

        // Blocks the calling thread: 200 ms after the notify request, then name-dependent
        // preambles with 50 ms gaps.
        try {
            Thread.sleep(200);
            if ("H5-Dev".equals(mName)){
                send(BytesUtil.getBytesFromHexString("50415353535441"));
                Thread.sleep(50);
                send(BytesUtil.getBytesFromHexString(protocolVO.getConncode()));
                Thread.sleep(50);
            }
            if ("TD-H6(new)".equals(mName) || "TD-H5".equals(mName)){
                send(BytesUtil.getBytesFromHexString("50534541524348"));
                Thread.sleep(50);
            }
            // Each code waits 100 ms and is sent only while res is still empty, so the first reply
            // stops the rest.
            for (String c : connCodes) {
                Thread.sleep(100);
                if (StringUtils.isEmpty(res)){
                    send(BytesUtil.getBytesFromHexString(c));
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Commands go to characteristic ff02 of the ff00 service; replies arrive on ff01 through the
     * notify callback.
     */
    private void send(byte[] value) {
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice, value, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        handler.sendEmptyMessageDelayed(0, 2000);
                        sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                        KLog.d("bluetooth--wirte", sendCode);
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        // A failed write goes straight to the error path without waiting for the
                        // timeout.
                        handler.sendEmptyMessage(3);
                    }
                });
    }
}
