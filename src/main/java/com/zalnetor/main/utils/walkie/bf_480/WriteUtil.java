/*
 * Writes a list of channel frames to a BLE device as an exchange driven by the device's replies.
 * write() turns on notifications from characteristic ff01 of service ff00 and sends the connect
 * frame to ff02. Each notification then picks the next frame by comparing the reply with sendCode,
 * the last written frame, which the write callback stores as hex. Callers must set the device and
 * the channel data before write(), because write() sizes the progress dialog from chData.
 */
package com.zalnetor.main.utils.walkie.bf_480;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.zalnetor.basic_core.dialog.ProgressDialog;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WriteUtil {
    private Context mContext;
    private ProgressDialog dialog;
    private BleDevice mBleDevice;
    private String sendCode;
    /**
     * Index of the next chData frame to send; it is 0 only at construction and grows by one for
     * each channel frame sent.
     */
    private int chIndex = 0;
    private List<byte[]> chData;

    public WriteUtil(Context mContext) {
        this.mContext = mContext;
        dialog = ProgressDialog.with(mContext);
    }

    public WriteUtil bleDevice(BleDevice bleDevice) {
        this.mBleDevice = bleDevice;
        return this;
    }
    /**
     * The frames built here are the ones the generic 06 branch of write() sends, one per
     * acknowledgement.
     */
    public WriteUtil setCHData(Map<String,String> map) {
        this.chData = ByteAdvancedUtil.getInstance(mContext).CH(map);
        return this;
    }
    public static WriteUtil init(Context mContext) {
        return new WriteUtil(mContext);
    }

    public void write() {
        // The progress maximum is one less than the frame count, so 10 frames give a maximum of 9.
        dialog.show(chData.size() - 1.0F);
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                String res = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                // An 06 reply after the connect frame moves on to the init frame.
                if (sendCode.equals(BytesUtil.getHexStringFromBytes(ByteSerializerUtil.CONNCODE)) && "06".equals(res)) {
                    send(ByteSerializerUtil.INITCODE);
                } else if (BytesUtil.BinaryToHexString(ByteSerializerUtil.INITRESULT).trim().replace(" ", "").equals(res)) {
                    send(ByteSerializerUtil.RESULT);
                } else if (sendCode.equals(BytesUtil.getHexStringFromBytes(ByteSerializerUtil.RESULT)) && "06".equals(res)) {
                    send(ByteSerializerUtil.CHINIT1);
                } else if (sendCode.equals(BytesUtil.getHexStringFromBytes(ByteSerializerUtil.CHINIT1)) && "06".equals(res)) {
                    send(ByteSerializerUtil.CHINIT2);
                } else if (sendCode.equals(BytesUtil.getHexStringFromBytes(ByteSerializerUtil.ENDCODE)) && "06".equals(res)) {
                    return;
                } else if ("06".equals(res)) {
                    if (chIndex < chData.size()) {
                        send(chData.get(chIndex));
                        dialog.updataProgress();
                        chIndex++;
                    } else {
                        send(ByteSerializerUtil.ENDCODE);
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                dialog.finishLoad();
                            }
                        });
                    }
                } else {
                    // A reply that matches no step stops the progress dialog, and no further frame
                    // is written.
                    dialog.stop();
                }
                KLog.d("bluetooth--Tid", res);
            }
        });
        try {
            // Blocks the calling thread for 200 ms after requesting notifications, then starts the
            // chain with the connect frame.
            Thread.sleep(200);
            send(ByteSerializerUtil.CONNCODE);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void send(byte[] bytes) {
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice, bytes, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // Stores the written value as hex without spaces, so onChanged can tell which
                // frame a reply answers.
                sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ", "");
                KLog.d("bluetooth--Tid", sendCode);
            }
        });
    }
}
