/*
 * Reads a channel table over Bluetooth LE: read() subscribes to notifications, sends a fixed
 * preamble and the connection codes, and the notification callback then requests each chstring
 * entry, acknowledges each data reply and collects the raw replies into resultData. The branch
 * that handles a reply depends on both the reply and sendCode, the last value written, which
 * send() records. Some replies carry single hex digits that are kept in four fields and spliced
 * into later requests. Every send and reply is appended to exchangeLog, which onError receives. A
 * 2000 ms timeout per write, cleared by any notification, leads to the error path through the
 * main-thread handler.
 */
package com.zalnetor.main.utils.walkie.h5;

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
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 读频工具类
 */

public class H5ReadUtil {
    private BleDevice mBleDevice;
    private String sendCode;
    /**
     * Count of stored data replies, which is also the index of the next chstring entry to request.
     */
    private int posiion = 0;
    private ProtocolVO protocol;
    private Context mContext;
    private ProgressDialog dialog;
    private String mName;
    private List<byte[]> resultData;//返回存储的读频数据
    /**
     * Ordered record of sent and received hex strings, passed to onError.
     */
    private List<String> exchangeLog;
    private Handler handler;
    /**
     * Single hex digits captured from replies beginning 57FF; empty until captured, then
     * substituted into later requests by selector.
     */
    private String ch16 = "",name24 = "",op04 = "",dtmf06 = "";
    private Callback callback;

    public H5ReadUtil(Context context) {
        mContext = context;
        dialog = ProgressDialog.with(context);
        resultData = new ArrayList<byte[]>();
        // Message codes: 0 timeout, 1 progress tick, 2 finish, 3 error, 4 send the result code;
        // all handled on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        handler.sendEmptyMessage(3);
                        break;
                    case 1:
                        dialog.updataProgress();
                        break;
                    case 2:
                        dialog.finishLoad();
                        break;
                    // Reports exchangeLog only while the progress dialog is still showing, so a
                    // late timeout after finishing stays silent.
                    case 3:
                        if (dialog.isShowing()){
                            TipBleDialog.with(context).DialogShow();
                            if (null != callback) {
                                callback.onError(exchangeLog);
                            }
                        }
                        dialog.stop();
                        dialog.finishLoad();
                        break;

                    case 4:
                        send(BytesUtil.getBytesFromHexString(protocol.getResult()));
                        break;
                }
            }
        };
    }

    public H5ReadUtil bleDevice(BleDevice bleDevice) {
        this.mBleDevice = bleDevice;
        return this;
    }

    public H5ReadUtil setmName(String name) {
        this.mName = name;
        return this;
    }

    /**
     * callback gets resultData as one raw byte array per stored reply in arrival order; onError
     * gets the exchange log.
     */
    public interface Callback {
        void onError(List<String> temDatas);
        void callback(List<byte[]> datas);
    }

    public H5ReadUtil setCallBack(Callback callback) {
        this.callback = callback;
        return this;
    }

    public static H5ReadUtil init(Context context) {
        return new H5ReadUtil(context);
    }

    /**
     * resultData, exchangeLog and posiion are reset per call; the four captured values are not.
     */
    public void read(ProtocolVO protocolVO) {
        L.INSTANCE.e("获取到的数据=="+protocolVO);
        L.INSTANCE.e("获取到的名字是=="+mName);
        this.protocol = protocolVO;
        resultData = new ArrayList<byte[]>();
        exchangeLog = new ArrayList<String>();
        posiion = 0;
        // Maximum equals the entry count, matching one progress tick per stored reply.
        dialog.show(protocolVO.getChstring().size());
        // 开始读频
        String connCodes[] = protocolVO.getConncode2().split(",");
        // A result-code reply after any of these comma-separated codes counts as connected and is
        // answered with the init code.
        List<String> connCodeList = new ArrayList<>();
        for (String c : connCodes) {
            connCodeList.add(c);
            KLog.d("bluetooth--connCodeList", c);
        }

        //设置通知事件
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
                    @Override
                    public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        KLog.d("bluetooth--length", characteristic.getValue().length);
                        // Spaces are removed so the reply compares directly with sendCode and the
                        // protocol codes.
                        String res = BytesUtil.BinaryToHexString(characteristic.getValue()).replace(" ", "").trim();
                        KLog.d("bluetooth--receive", res);
                        exchangeLog.add("接收  " + res);
                        if (connCodeList.contains(sendCode) && protocolVO.getResult().equals(res)) {//连接成功
                            KLog.e("bluetooth--", "1");
                            send(BytesUtil.getBytesFromHexString(protocolVO.getInitcode()));
                        } else if (sendCode.equals(protocolVO.getResult()) && protocolVO.getResult().equals(res)) {
                            KLog.e("bluetooth--", "2");
                            handler.removeMessages(3);
                            KLog.d("bluetooth--posiion", posiion + "");
                            if (posiion < protocolVO.getChstring().size()) {
                                String temp = protocolVO.getChstring().get(posiion).replace(" ", "").trim();
                                // Each chstring entry must have at least 5 hex digits. Example:
                                // "aabbc123" gives sendName "aabb" and selector "c", and with ch16 "7"
                                // becomes "aabb7123".
                                String selector = temp.substring(4,5);
                                String sendName = temp.substring(0,4);
                                KLog.d("bluetooth--si",sendName);
                                // Selectors 5, 8, c and d take name24, op04, ch16 and dtmf06;
                                // other digits leave temp as is. If the captured value is still
                                // empty, the digit is dropped and the command loses one hex digit.
                                if (!sendName.equals("52ff")) {
                                    switch (selector){
                                        case "5":
                                            temp = temp.substring(0,4) + name24.toLowerCase() + temp.substring(5);
                                            break;
                                        case "8":
                                            temp = temp.substring(0,4) + op04.toLowerCase() + temp.substring(5);
                                            break;
                                        case "c":
                                            temp = temp.substring(0,4) + ch16.toLowerCase() + temp.substring(5);
                                            break;
                                        case "d":
                                            temp = temp.substring(0,4) + dtmf06.toLowerCase() + temp.substring(5);
                                            break;
                                    }
                                    KLog.d("bluetooth--temp", temp);
                                }
                                send(BytesUtil.getBytesFromHexString(temp));
                            }
                        } else if (res.equals("FFFFFFFFFFFFFFFF")) {
                            KLog.e("bluetooth--", "3");
                            send(BytesUtil.getBytesFromHexString("06"));
                        } else if ((sendCode.trim().length() == 8 || sendCode.trim().length() == 10) && !sendCode.equals(protocolVO.getInitresult())) {
                            KLog.e("bluetooth--", "4");
                            // Single-byte replies are skipped here, though the timeout is still
                            // cleared at the end.
                            if (characteristic.getValue().length != 1) {
                                // Example: res 57FFA00016 gives slot 16 and slotValue A, so ch16
                                // becomes A and later c-selector requests carry a; other slot
                                // values capture nothing.
                                if (res.substring(0, 4).equals("57FF")) {
                                    KLog.d("bluetooth--posiion<=15",res);
                                    String slot = res.substring(res.length() - 2);
                                    String slotValue = res.substring(4,5);
                                    switch (slot){
                                        case "04":
                                            op04 = slotValue;
                                            break;
                                        case "06":
                                            dtmf06 = slotValue;
                                            break;
                                        case "16":
                                            ch16 = slotValue;
                                            break;
                                        case "24":
                                            name24 = slotValue;
                                            break;
                                    }
                                    KLog.d("bluetooth--ch16",ch16);
                                    KLog.d("bluetooth--name24",name24);
                                    KLog.d("bluetooth--op04",op04);
                                    KLog.d("bluetooth--dtmf06",dtmf06);
                                }
                                // A reply identical to the request goes to the error path. Any
                                // other is stored, counted, acknowledged with 06 and ticks
                                // progress. With three entries, the third stored reply makes
                                // posiion 3, so callback gets all three and the dialog finishes.
                                if (!sendCode.trim().equals(res)) {
                                    resultData.add(characteristic.getValue());
                                    posiion++;
                                    handler.sendEmptyMessage(1);
                                    send(BytesUtil.getBytesFromHexString("06"));
                                    if (posiion >= protocolVO.getChstring().size()) {
                                        callback.callback(resultData);
                                        handler.sendEmptyMessage(2);
                                    }
                                } else {
                                    handler.sendEmptyMessage(3);
                                }
                            }
                        }
                        // Any notification, matched or not, cancels every pending timeout.
                        handler.removeMessages(0);
                    }
                });


        // 写发送的数据
        try {
            Thread.sleep(200);
            // mName must be set before read(), since it is dereferenced here. One name gets 50 ms
            // gaps between the three preamble writes; all others get 200 ms.
            if (mName.equals("TD-H5")){
                send(BytesUtil.getBytesFromHexString("50534541524348"));
                Thread.sleep(50);
                send(BytesUtil.getBytesFromHexString("50415353535441"));
                Thread.sleep(50);
                send(BytesUtil.getBytesFromHexString(protocolVO.getConncode()));
                Thread.sleep(50);
            }else {
                send(BytesUtil.getBytesFromHexString("50534541524348"));
                Thread.sleep(200);
                send(BytesUtil.getBytesFromHexString("50415353535441"));
                Thread.sleep(200);
                send(BytesUtil.getBytesFromHexString(protocolVO.getConncode()));
                Thread.sleep(200);
            }
            // Connection codes are sent back to back, with no sleep and no check for an earlier
            // reply.
            for (String c : connCodes) {
                send(BytesUtil.getBytesFromHexString(c));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * exchangeLog is created in read(), so send must only run after read() has started, including
     * through message 4.
     */
    private void send(byte[] value) {
        exchangeLog.add("sen  " + BytesUtil.BinaryToHexString(value).trim().replace(" ", ""));
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice, value, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"),
                UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
                    @Override
                    public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                        // Taken from the characteristic after the write, so sendCode is the hex of
                        // what was actually written.
                        sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                        // Each successful write arms a 2000 ms timeout that the next notification
                        // clears.
                        handler.sendEmptyMessageDelayed(0, 2000);
                        if ("45".equals(sendCode)){
                        }
                        KLog.d("bluetooth--wirte", sendCode);
                    }

                    @Override
                    public void onWriteFailed(BleDevice device, int failedCode) {
                        super.onWriteFailed(device, failedCode);
                        KLog.d("bluetooth--error",failedCode);
                        // A failed write goes straight to the error path, which reports the
                        // exchange log so far.
                        handler.sendEmptyMessage(3);
                    }
                });
    }
}
