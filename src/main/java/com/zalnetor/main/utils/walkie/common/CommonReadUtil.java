/*
 * Reads channel data from a radio over BLE in an exchange that changes with the model name held in
 * mName. read() turns on notifications from ff01 and sends the ProtocolVO's connect frames to
 * ff02. Each notification then chooses the next frame by comparing the reply with sendCode, the
 * last written frame. A main-thread Handler drives progress and a timeout: every write posts a
 * delayed failure message, and each notification cancels it. Stored replies go to
 * Callback.callback, and failures show a tip dialog and pass exchangeLog to onError.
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Reads channel data from a device, following the commands held in a ProtocolVO. Reply frames
 * collect in resultData, and a text log of sent and received frames collects in exchangeLog.
 */
public class CommonReadUtil {
    private Context mContext;
    private ProgressDialog dialog;
    private BleDevice mBleDevice;
    private ProtocolVO protocol;
    private List<byte[]> resultData;
    private String sendCode;
    /**
     * Matched with String.contains, so any name that is a substring of this text also counts, such
     * as TD-H6 or TD-M8. These models answer each stored reply with an 06 ack instead of the next
     * request.
     */
    private String ack06Models = "480,TD-M8,TD-M8s,F8HP,TD-H5,TD-H6(new)";
    /**
     * Index into the protocol's channel request list; it counts stored replies and selects the
     * next request.
     */
    private int posiion = 0;
    /**
     * Latest reply as hex. read() clears it, and the connect loop stops writing once it is
     * non-empty.
     */
    private String res = "";
    private String mName;
    private List<String> exchangeLog;
    private Callback callback;
    private Handler handler;

    public CommonReadUtil(Context mContext) {
        this.mContext = mContext;
        dialog = ProgressDialog.with(mContext);
        resultData = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes: 0 is the reply timeout and only raises 3; 1 advances progress; 2
                // finishes; 3 is failure; 4 writes the protocol's result frame.
                switch (msg.what) {
                    case 3:
                        KLog.e("蓝牙读频", "失败弹窗");
                        // The tip dialog and onError run only while the progress dialog is still
                        // showing.
                        if (dialog.isShowing()) {
                            TipBleDialog.with(mContext).DialogShow();
                            if (callback != null)
                                callback.onError(exchangeLog);
                        }
                        dialog.stop();
                        dialog.finishLoad();
                        break;
                    case 1:
                        dialog.updataProgress();
                        break;
                    case 2:
                        dialog.finishLoad();
                        break;
                    case 0:
                        handler.sendEmptyMessage(3);
                        break;
                    case 4:
                        send(BytesUtil.getBytesFromHexString(protocol.getResult()));
                        break;
                }
            }
        };
    }

    public CommonReadUtil bleDevice(BleDevice bleDevice) {
        this.mBleDevice = bleDevice;
        return this;
    }

    public CommonReadUtil setCallBack(Callback callBack) {
        this.callback = callBack;
        return this;
    }

    public CommonReadUtil setmName(String mName) {
        this.mName = mName;
        return this;
    }

    public static CommonReadUtil init(Context context) {
        return new CommonReadUtil(context);
    }

    /**
     * Resets all per-read state before starting. The connect frames go out from the calling thread
     * with sleeps in between, and every later step runs from notifications.
     */
    public void read(ProtocolVO vo) {
        L.INSTANCE.e("蓝牙读频", "protocolVO数据是==" + vo.toString());
        this.protocol = vo;
        posiion = 0;
        res = "";
        sendCode = null;
        resultData = new ArrayList<>();
        // Synchronized because the read thread, the notify callback and the handler all append to
        // it, and the list is handed to onError.
        exchangeLog = Collections.synchronizedList(new ArrayList<>());
        // The progress maximum equals the number of channel requests, and message 1 advances it
        // once per stored reply.
        dialog.show(vo.getChstring().size());
        List<String> conncodeList = new ArrayList<>(Arrays.asList(vo.getConncode2().split(",")));
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                res = BytesUtil.BinaryToHexString(characteristic.getValue()).replace(" ", "").trim();
                KLog.d("bluetooth--receive", res);
                exchangeLog.add("接收  " + res);
                // For A36plus, a result reply sends the init frame and an initresult reply sends
                // the first channel request, before the generic checks run.
                if (vo.getResult().equals(res) && "A36plus".equals(mName)) {
                    KLog.d("bluetooth--发送46");
                    send(BytesUtil.getBytesFromHexString(vo.getInitcode()));
                } else if (vo.getInitresult().equals(res) && "A36plus".equals(mName)) {
                    KLog.d("bluetooth--发送第一条");
                    send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                } else if (conncodeList.contains(sendCode) && vo.getResult().equals(res)) {
                    KLog.d("bluetooth--循环1");
                    send(BytesUtil.getBytesFromHexString(vo.getInitcode()));
                    if (!"TD-H6".equals(mName))
                        handler.sendEmptyMessageDelayed(4, 20);
                } else if ("TD-H6".equals(mName) && sendCode.equals(vo.getInitcode()) && !StringUtils.isEmpty(res)) {
                    send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                } else if ("TD-777s".equalsIgnoreCase(mName) && "00".equals(res)) {
                    handler.removeMessages(3);
                    send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                } else if (sendCode.equals(vo.getResult()) && vo.getResult().equals(res)) {
                    KLog.d("bluetooth--循环2");
                    handler.removeMessages(3);
                    send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                } else if ((sendCode.trim().length() == 8 || sendCode.trim().length() == 10) && !sendCode.equals(vo.getInitresult())) {
                    KLog.d("bluetooth--循环3");
                    if (!"A36plus".equals(mName)) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // One-byte replies are not stored or answered here.
                    if (characteristic.getValue().length != 1) {
                        // A reply identical to the request just sent raises the failure message.
                        if (sendCode.trim().equals(res)) {
                            handler.sendEmptyMessage(3);
                        } else {
                            resultData.add(characteristic.getValue());
                            KLog.d("bluetooth--resultData", BytesUtil.BinaryToHexString(characteristic.getValue()));
                            posiion++;
                            handler.sendEmptyMessage(1);
                            // What goes out next depends on the model: an 06 ack; for TD-777S the
                            // request at index 1 and then 06 acks; or otherwise the next request
                            // while any remain.
                            if (ack06Models.contains(mName)) {
                                send(BytesUtil.getBytesFromHexString("06"));
                            } else if ("TD-777S".equalsIgnoreCase(mName)) {
                                if (posiion < 2) {
                                    send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                                } else {
                                    send(BytesUtil.getBytesFromHexString("06"));
                                }
                            } else if (vo.getChstring().size() > posiion) {
                                send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                            }

                            // With 4 requests, this fires after the third stored reply, when
                            // posiion reaches 3.
                            if (posiion >= vo.getChstring().size() - 1) {
                                callback.callback(resultData);
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                } else if ("UVK5".equals(mName) && posiion < vo.getChstring().size()) {
                    resultData.add(characteristic.getValue());
                    send(BytesUtil.getBytesFromHexString(vo.getChstring().get(posiion)));
                    posiion++;
                    handler.sendEmptyMessage(1);
                    L.INSTANCE.e("蓝牙读频", "posiion==" + posiion);
                    if (posiion == vo.getChstring().size()) {
                        callback.callback(resultData);
                        handler.sendEmptyMessage(2);
                    }
                }
                // Every notification drops the pending timeouts, so failure comes from a write
                // that gets no reply for 2 s.
                handler.removeMessages(0);
            }
        });

        try {
            Thread.sleep(200);
            // TD-H5 and TD-H6(new) first get a fixed frame and then the protocol's conncode, 50 ms
            // apart.
            if ("TD-H5".equals(mName) || "TD-H6(new)".equals(mName)) {
                send(BytesUtil.getBytesFromHexString("50415353535441"));
                Thread.sleep(50);
                send(BytesUtil.getBytesFromHexString(vo.getConncode()));
                Thread.sleep(50);
            }
            // Each comma-separated connect frame is tried 100 ms apart until the first
            // notification makes res non-empty.
            for (String item : vo.getConncode2().split(",")) {
                Thread.sleep(100);
                if (StringUtils.isEmpty(res)) {
                    send(BytesUtil.getBytesFromHexString(item));
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private void send(byte[] bytes) {
        L.INSTANCE.e("蓝牙读频", "发送数据");
        // exchangeLog is created in read(), so send() needs read() to have run first.
        exchangeLog.add("发送  " + BytesUtil.BinaryToHexString(bytes).trim().replace(" ", ""));
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice, bytes, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                L.INSTANCE.e("蓝牙读频", "sendCode==" + sendCode);
                // Every write, whether it succeeds or fails, arms a 2 s timeout that the next
                // notification clears.
                handler.sendEmptyMessageDelayed(0, 2000);
                if ("45".equals(sendCode)) {

                }
                KLog.d("bluetooth--wirte", sendCode);
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                KLog.d("bluetooth--error", failedCode);
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        });
    }


    /**
     * callback receives the stored reply frames in arrival order; onError receives the log of sent
     * and received frames when the failure dialog fires.
     */
    public interface Callback {
        void callback(List<byte[]> list);

        void onError(List<String> list);
    }
}
