/*
 * Drives a step-by-step BLE exchange with the radio: read subscribes to notifications, send writes
 * hex commands, and each notification is matched against sendCode, the last command written, to
 * choose the next command. A main-looper Handler owns the progress dialog and the 2 s timeout,
 * which is armed after each successful write and cancelled by each reply. read resets the shared
 * state so one instance can run again, and next is the hook subclasses override for the step after
 * a block.
 */
package com.zalnetor.main.utils.walkie.uv5r;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Reads a UV-5R: the connect code, the init code (answered by the radio's ident), the result code,
 * then one chstring read command per block. Every data block is acknowledged with 06 and the next
 * command goes out once the radio answers that ack. callback gets the data blocks in order,
 * onError the send/receive log.
 */
public class UV5RReadUtil {
    private Context mContext;
    private ProgressDialog dialog;
    private BleDevice mBleDevice;
    private Callback callback;
    protected ProtocolVO protocol;
    private List<byte[]> resultData;
    private List<String> exchangeLog;
    /**
     * Uppercase hex, without spaces, of the value the last successful write reported; the branches
     * in read key on it.
     */
    private String sendCode = "";
    /**
     * Hex of the last notification; read clears it so the connect loop stops after the first
     * reply.
     */
    private String res = "";
    private String mName;
    /**
     * Count of stored data blocks, which is also the index of the next read command.
     */
    protected int posiion = 0;
    private Handler handler;

    public interface Callback {
        void callback(List<byte[]> list);

        void onError(List<String> list);
    }

    public UV5RReadUtil(Context context) {
        mContext = context;
        dialog = ProgressDialog.with(context);
        resultData = new ArrayList<>();
        // 0 is the 2 s timeout after a write, 1 one progress step, 2 done, 3 failure.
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
                    case 3:
                        // The error tip and onError come only while the progress dialog is
                        // showing; stop and finishLoad run in every case.
                        if (dialog.isShowing()) {
                            TipBleDialog.with(mContext).DialogShow();
                            if (callback != null) {
                                callback.onError(exchangeLog);
                            }
                        }
                        dialog.stop();
                        dialog.finishLoad();
                        break;
                }
            }
        };
    }

    public static UV5RReadUtil init(Context context) {
        return new UV5RReadUtil(context);
    }

    public UV5RReadUtil bleDevice(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        return this;
    }

    public UV5RReadUtil setmName(String name) {
        mName = name;
        return this;
    }

    public UV5RReadUtil setCallBack(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Needs bleDevice and setCallBack first.
     */
    public void read(final ProtocolVO data) {
        protocol = data;
        resultData = new ArrayList<>();
        exchangeLog = new ArrayList<>();
        posiion = 0;
        res = "";
        // The dialog counts one step per read command, matching the message 1 sent for each stored
        // block.
        dialog.show(data.getChstring().size());
        final List<String> conncodeList = new ArrayList<>(Arrays.asList(data.getConncode2().split(",")));
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                res = BytesUtil.BinaryToHexString(characteristic.getValue()).replace(" ", "").trim();
                KLog.d("bluetooth--receive", res);
                exchangeLog.add("接收  " + res);
                // Any reply cancels the pending timeout; the next successful write arms a new one.
                handler.removeMessages(0);
                // The first three branches walk the handshake: a connect code answered with the
                // result code sends the init code, the init code answered with the init result
                // sends the result code, and the result code echoed back sends the read command at
                // posiion.
                if (conncodeList.contains(sendCode) && data.getResult().equals(res)) {
                    send(data.getInitcode());
                } else if (sendCode.equals(data.getInitcode()) && data.getInitresult().equals(res)) {
                    send(data.getResult());
                } else if (sendCode.equals(data.getResult()) && data.getResult().equals(res)) {
                    send(data.getChstring().get(posiion));
                } else if (sendCode.length() == 8 && characteristic.getValue().length > 1 && !sendCode.equals(res)) {
                    resultData.add(characteristic.getValue());
                    posiion++;
                    handler.sendEmptyMessage(1);
                    // With three read commands posiion goes 1, 2, 3 and the third block finishes
                    // the read; before that, next leads to the following block.
                    if (posiion >= data.getChstring().size()) {
                        callback.callback(resultData);
                        handler.sendEmptyMessage(2);
                    } else {
                        next();
                    }
                } else {
                    // Any other reply, such as an echo or an unexpected code, ends the read as a
                    // failure.
                    handler.sendEmptyMessage(3);
                }
            }
        });
        try {
            // Connect codes go out 100 ms apart until any reply arrives.
            for (String value : conncodeList) {
                // The sleep blocks the calling thread 100 ms before each code; a reply in the
                // meantime sets res and skips the remaining codes.
                Thread.sleep(100);
                if (StringUtils.isEmpty(res)) {
                    send(value);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a stored block: the 06 ack, whose answer sends the next read command.
     */
    protected void next() {
        send(protocol.getResult());
    }

    protected void send(String hex) {
        // The log records each command before it is written, so onError shows even a write that
        // failed.
        exchangeLog.add("发送  " + hex);
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice, BytesUtil.getBytesFromHexString(hex), UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "").toUpperCase();
                // If no notification arrives within 2000 ms, message 0 turns into a failure.
                handler.sendEmptyMessageDelayed(0, 2000);
                KLog.d("bluetooth--wirte", sendCode);
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                super.onWriteFailed(device, failedCode);
                // A failed write ends the read at once through message 3.
                handler.sendEmptyMessage(3);
            }
        });
    }
}
