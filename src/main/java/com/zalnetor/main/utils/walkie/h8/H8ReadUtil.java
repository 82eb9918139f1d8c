/*
 * Reads a radio's stored entries over Bluetooth LE, one notification reply per request, and hands
 * the collected raw replies to Callback.callback. read() resets state, enables notifications on
 * ff01 and writes an opening sequence to ff02. Each successful write records an upper-case
 * sendCode and queues a 2-second timeout, which each notification cancels. The notification
 * handler moves through conncode2, initcode, result and then the chstring requests, with follow-up
 * writes chosen by mName, while main-looper messages run the progress dialog and the error paths.
 */
package com.zalnetor.main.utils.walkie.h8;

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
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Reads one entry per request and collects the raw reply bytes. exchangeLog logs every send and
 * receive line and is passed to onError.
 */
public class H8ReadUtil {

    private Handler handler;
    private Context mContext;
    private ProgressDialog dialog;
    private BleDevice mBleDevice;
    private Callback callback;
    private ProtocolVO protocol;
    private List<byte[]> resultData;
    private String sendCode;
    private List<String> exchangeLog;
    /**
     * Checked with String.contains on this comma-joined text, so any mName that is a substring of
     * it also matches, such as the start of a listed entry.
     */
    private String ack06Models = "480,TD-M8,TD-M8s,F8HP,TD-H5,TD-H6(new)";
    /**
     * Index into chstring of the next request, and also the count of replies stored in resultData.
     */
    private int posiion=0;
    /**
     * Last reply received. The opening loop sends conncode2 entries only while this is empty, and
     * read() resets it.
     */
    private String res = "";
    private String mName;

    public interface Callback{
        void callback(List<byte[]> data);
        void onError(List<String> err);
    }

    public H8ReadUtil(Context context){
        mContext = context;
        dialog = ProgressDialog.with(context);
        resultData = new ArrayList<>();
        // Message codes: 0 is the reply timeout and shows the connection tip; 1 advances progress;
        // 2 closes the dialog after success; 3 is the firmware or model mismatch and shows a toast
        // instead of the tip; 4 writes the protocol's result code.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        if(dialog.isShowing()){
                            TipBleDialog.with(context).DialogShow();
                            if(callback!=null){
                                callback.onError(exchangeLog);
                            }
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
                    case 3:
                        if(dialog.isShowing()){
                            if(callback!=null){
                                callback.onError(exchangeLog);
                            }
                        }
                        dialog.stop();
                        dialog.finishLoad();
                        ToastUtils.showLong("Please upgrade firmware version or select  correct model");
                        break;
                    case 4:
                        send(BytesUtil.getBytesFromHexString(protocol.getResult()));
                        break;
                }
            }
        };
    }

    public H8ReadUtil bleDevice(BleDevice bleDevice){
        mBleDevice = bleDevice;
        return this;
    }
    public H8ReadUtil setCallBack(Callback callback){
        this.callback = callback;
        return this;
    }
    public H8ReadUtil setmName(String name){
        this.mName = name;
        return this;
    }
    public static H8ReadUtil init(Context context){
        return new H8ReadUtil(context);
    }


    /**
     * mName must be set first: the reply handler passes it to ack06Models.contains, which needs a
     * non-null argument.
     */
    public void read(final ProtocolVO data) {
        protocol = data;
        resultData = new ArrayList<>();
        exchangeLog = new ArrayList<>();
        posiion = 0;
        res = "";
        // Progress maximum equals the number of chstring entries.
        dialog.show(data.getChstring().size());
        final List<String>conncodeList=new ArrayList<>(Arrays.asList(data.getConncode2().split(",")));
        L.INSTANCE.e("蓝牙读频","protocolVO数据是=="+data.toString());
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                res = BytesUtil.BinaryToHexString(characteristic.getValue()).replace(" ","").trim();
                KLog.d("bluetooth--receive", res);
                exchangeLog.add("接收  "+res);
                // Sequence: a result reply to an opening entry triggers initcode; the expected
                // initresult triggers message 4, which writes result; any other reply to initcode
                // ends the read with message 3; a result reply to result sends the entry at
                // posiion.
                if(conncodeList.contains(sendCode) && data.getResult().equals(res)){
                    send(BytesUtil.getBytesFromHexString(data.getInitcode()));
                }else if(sendCode.equals(data.getInitcode()) && data.getInitresult().equals(res)){
                    handler.sendEmptyMessageDelayed(4, 0);
                }else if(sendCode.equals(data.getInitcode()) && !data.getInitresult().equals(res)){
                    handler.sendEmptyMessage(3);
                    return;
                }else if(sendCode.equals(data.getResult()) && data.getResult().equals(res)){
                    handler.removeMessages(3);
                    send(BytesUtil.getBytesFromHexString(data.getChstring().get(posiion)));
                }else if(sendCode.trim().length()==8 |sendCode.trim().length()==10){
                    if(!sendCode.equals(data.getInitresult())){
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // A one-byte reply is ignored and no next write is made, yet the timeout
                        // is still cleared below, so the read waits for another notification.
                        if(characteristic.getValue().length==1){

                        }else if(!sendCode.trim().equals(res)){
                            resultData.add(characteristic.getValue());
                            KLog.d("bluetooth--resultData",BytesUtil.BinaryToHexString(characteristic.getValue()));
                            posiion = posiion+1;
                            handler.sendEmptyMessage(1);
                            // The next write depends on the model: models in ack06Models get "06",
                            // TD-777S gets entries 1 and then "06", all others get the next entry.
                            if(ack06Models.contains(mName)){
                                send(BytesUtil.getBytesFromHexString("06"));
                            }else if("TD-777S".equals(mName)){
                                if(posiion<2){
                                    send(BytesUtil.getBytesFromHexString(data.getChstring().get(posiion)));
                                }else{
                                    send(BytesUtil.getBytesFromHexString("06"));
                                }
                            }else {
                                send(BytesUtil.getBytesFromHexString(data.getChstring().get(posiion)));
                            }
                            // Completion is checked after the next write has gone out. Example:
                            // with 4 entries and a model outside both lists, the third stored
                            // reply makes posiion 3, entry 3 is still written, and then the
                            // callback receives three replies and the dialog closes.
                            if (posiion >= data.getChstring().size() - 1) {
                                callback.callback(resultData);
                                handler.sendEmptyMessage(2);
                            }
                        }else {
                            handler.sendEmptyMessage(3);
                        }
                    }
                }
                handler.removeMessages(0);
            }
        });
        // The opening writes run on the calling thread: a 200 ms wait after enabling
        // notifications, the fixed code and conncode for the two named models only, then the
        // conncode2 entries 100 ms apart.
        try {
            Thread.sleep(200);
           if("TD-H5".equals(mName) || "TD-H6(new)".equals(mName)){
               send(BytesUtil.getBytesFromHexString("50415353535441"));
               Thread.sleep(50);
               send(BytesUtil.getBytesFromHexString(data.getConncode()));
               Thread.sleep(50);
            }
            String[] connArray = data.getConncode2().split(",");
            for (String value: connArray){
                Thread.sleep(100);
                // With three entries and a reply arriving after the first, only the first entry is
                // written.
                if(StringUtils.isEmpty(res)){
                    send(BytesUtil.getBytesFromHexString(value));
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs to exchangeLog, so it may run only after read() has created the list. sendCode is
     * upper-cased here, unlike the received reply.
     */
    private void send(byte [] bytes){
        exchangeLog.add("发送  "+BytesUtil.BinaryToHexString(bytes).trim().replace(" ",""));

        // A failed write starts the same 2-second timeout as a success instead of failing at once,
        // so failure comes through message 0 unless a notification arrives first.
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice,bytes, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ","").toUpperCase();
                handler.sendEmptyMessageDelayed(0,2000);
                if("45".equals(sendCode)){

                }
                KLog.d("bluetooth--wirte",sendCode);
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                KLog.d("bluetooth--error",failedCode);
                handler.sendEmptyMessageDelayed(0,2000);
            }
        });
    }
}
