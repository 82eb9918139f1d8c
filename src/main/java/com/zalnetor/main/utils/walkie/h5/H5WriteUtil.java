/*
 * Writes a list of channel entries to a Bluetooth LE radio, one entry per acknowledgement. write()
 * enables notifications on characteristic ff01, then writes an opening sequence to ff02: a fixed
 * code, conncode, and each comma-separated conncode2 entry. Every successful write stores its hex
 * in sendCode and queues a reply timeout. Every notification cancels that timeout and uses the
 * pair of sendCode and reply to pick the next write. chstring entries go out in order through
 * chIndex, with slot digits read from the device spliced in, while the main-thread handler drives
 * the progress dialog and the Callback.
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class H5WriteUtil {

    private Handler handler;
    private Context mContext;
    private ProgressDialog dialog;
    private ProtocolVO protocolVO;
    private BleDevice mBleDevice;
    private Callback callback;
    /**
     * Hex of the last value the device accepted, set in onWriteSuccess; the notification branches
     * match on it to learn which request a reply answers.
     */
    private String sendCode;
    /**
     * Single hex digits captured from 12-character replies, keyed by the reply's last two
     * characters (16, 24, 04, 06); they stay empty until such a reply arrives and are then spliced
     * into outgoing entries.
     */
    private String ch16="";
    private String name24="";
    private String op04="";
    private String dtmf06="";
    /**
     * Index of the next chstring entry to send; it is only ever incremented, so a second write()
     * on the same instance continues where the first stopped.
     */
    private int chIndex=0;

    public interface Callback{
        void onSuccess();
        void onError();
    }

    public H5WriteUtil(Context context){
        mContext = context;
        dialog = ProgressDialog.with(context);
        // Runs on the main looper so dialog and callback calls happen on the UI thread. Message
        // codes: 0 is the reply timeout and only forwards to 3; 1 advances progress; 2 reports
        // success; 3 reports failure; 4 writes protocolVO's result.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 0:
                        handler.sendEmptyMessage(3);
                        break;
                    case 1:
                        dialog.updataProgress();
                        break;
                    case 2:
                        if(callback!=null){
                            callback.onSuccess();
                        }
                        dialog.finishLoad();
                        break;
                    case 3:
                        // The tip dialog and onError fire only while the progress dialog is
                        // showing; stop and finishLoad run either way.
                        if(dialog.isShowing()){
                            TipBleDialog.with(context).DialogShow();
                            if(callback!=null){
                                callback.onError();
                            }
                        }

                        dialog.stop();
                        dialog.finishLoad();
                        break;
                    case 4:
                        send(BytesUtil.getBytesFromHexString(protocolVO.getResult()));
                        break;
                }
            }
        };
    }

    public H5WriteUtil bleDevice(BleDevice bleDevice){
        mBleDevice = bleDevice;
        return this;
    }

    public H5WriteUtil setCHData(ProtocolVO data){
        protocolVO = data;
        return this;
    }
    public H5WriteUtil setCallBack(Callback callback){
        this.callback = callback;
        return this;
    }
    public static H5WriteUtil init(Context context){
        return new H5WriteUtil(context);
    }

    public void write(){
        // Progress maximum is one less than the number of chstring entries, e.g. 10 entries give a
        // maximum of 9.
        dialog.show(protocolVO.getChstring().size()-1);
        // The opening entries are kept as a list so a reply can be tied to whichever of them was
        // written last.
        final String[] connArray = protocolVO.getConncode2().split(",");
        final List<String> connCodeList = new ArrayList<>();
        for (String value: connArray){
            connCodeList.add(value);
        }
        // Notifications are enabled before the opening writes below, which start only after a 200
        // ms pause; the callback holds all the protocol decisions.
        BluUtils.getInstance().getmBle().enableNotifyByUuid(mBleDevice, true, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"), new BleNotifyCallback<BleDevice>() {
            @Override
            public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
                // The reply is turned into hex with spaces removed and compared as a string
                // against protocolVO codes; its case is left as BinaryToHexString produces it.
                final String res = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ","");
                KLog.d("bluetooth--receive",res+"  res:Lenght="+res.length());
                KLog.d("bluetooth--i", chIndex+" ");
                // Branch order matters because the first matching test wins. A result reply to one
                // of the opening entries leads to initcode.
                if(connCodeList.contains(sendCode) && protocolVO.getResult().equals(res)){
                    send(BytesUtil.getBytesFromHexString(protocolVO.getInitcode()));
                }else if(sendCode.equals(protocolVO.getResult()) && protocolVO.getResult().equals(res)){
                    String sendData = protocolVO.getChstring().get(chIndex).replace(" ","").trim();
                    // The fifth hex character selects which captured slot digit replaces it, and
                    // entries starting 52ff are sent unchanged. Example: 1234c678 with ch16 = A
                    // becomes 1234a678. An unmatched selector leaves the entry as is, and an empty
                    // slot shortens it by one character.
                    final String selector = sendData.substring(4,5);
                    final String sendName = sendData.substring(0,4);
                    KLog.d("bluetooth--si",sendName);
                    if(!sendName.equals("52ff")){
                        switch (selector){
                            case "c":
                                sendData = sendData.substring(0,4) + ch16.toLowerCase() + sendData.substring(5);
                                break;
                            case "5":
                                sendData = sendData.substring(0,4) + name24.toLowerCase() + sendData.substring(5);
                                break;
                            case "8":
                                sendData = sendData.substring(0, 4) + op04.toLowerCase() + sendData.substring(5);
                                break;
                            case "d":
                                sendData = sendData.substring(0, 4) + dtmf06.toLowerCase() + sendData.substring(5);
                                break;
                        }
                        KLog.d("bluetooth--temp",sendData);
                    }
                    send(BytesUtil.getBytesFromHexString(sendData));
                    chIndex++;
                    handler.removeMessages(3);
                }else if(res.equals("FFFFFFFFFFFFFFFF")) {
                    send(BytesUtil.getBytesFromHexString("06"));
                }else if (protocolVO.getResult().equals(res) && !protocolVO.getConncode().equals(sendCode)) {
                    if(chIndex<protocolVO.getChstring().size()){
                        String sendData = protocolVO.getChstring().get(chIndex).replace(" ","").trim();
                        String selector = sendData.substring(4,5);
                        String sendName = sendData.substring(0,4);
                        KLog.d("bluetooth--si",sendName);
                        if(!sendName.equals("52ff")){
                            switch (selector){
                                case "c":
                                    sendData = sendData.substring(0,4) + ch16.toLowerCase() + sendData.substring(5);
                                    break;
                                case "5":
                                    sendData = sendData.substring(0,4) + name24.toLowerCase() + sendData.substring(5);
                                    break;
                                case "8":
                                    sendData = sendData.substring(0,4) + op04.toLowerCase() + sendData.substring(5);
                                    break;
                                case "d":
                                    sendData = sendData.substring(0,4) + dtmf06.toLowerCase() + sendData.substring(5);
                                    break;
                            }
                            KLog.d("bluetooth--temp",sendData);
                        }
                        send(BytesUtil.getBytesFromHexString(sendData));
                        chIndex++;
                        handler.sendEmptyMessage(1);
                    }else {
                        handler.sendEmptyMessage(2);
                    }
                } else if(res.length()==12 && sendCode.contains("52FF") ){
                    KLog.d("bluetooth--posiion<=15",res);
                    String position = res.substring(res.length()-2);
                    String slotValue = res.substring(4,5);
                    switch (position){
                        case "16":
                            ch16 = slotValue;
                            break;
                        case "24":
                            name24 = slotValue;
                            break;
                        case "04":
                            op04 = slotValue;
                            break;
                        case "06":
                            dtmf06 = slotValue;
                            break;
                    }
                    KLog.d("bluetooth--ch16",ch16);
                    KLog.d("bluetooth--name24",name24);
                    KLog.d("bluetooth--op04",op04);
                    KLog.d("bluetooth--dtmf06",dtmf06);
                    if(chIndex<protocolVO.getChstring().size()){
                        send(BytesUtil.getBytesFromHexString(protocolVO.getChstring().get(chIndex).replace(" ","").trim()));
                        chIndex++;
                    }else {
                        handler.sendEmptyMessage(2);
                    }
                }else if(!connCodeList.contains(sendCode) && !protocolVO.getConncode().equals(sendCode) && !sendCode.equals("50415353535441") && !res.equals("FFFFFFFFFFFFFFFF")){
                    handler.sendEmptyMessageDelayed(3,50);
                }
                // Clears the 2-second timeout queued by onWriteSuccess, so any reply at all counts
                // as the device answering.
                handler.removeMessages(0);
            }
        });
        // The opening writes are issued from the calling thread with short sleeps between the
        // first three; the conncode2 entries follow back to back.
        try {
            Thread.sleep(200);
            send(BytesUtil.getBytesFromHexString("50415353535441"));
            Thread.sleep(50);
            send(BytesUtil.getBytesFromHexString(protocolVO.getConncode()));
            Thread.sleep(50);
            String[] conncode2=protocolVO.getConncode2().split(",");
            for (String s : conncode2) {
                send(BytesUtil.getBytesFromHexString(s));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes to characteristic ff02 of the same service as the notify characteristic. On success
     * it records the written hex in sendCode and starts a 2-second reply timeout (message 0, then
     * 3); a failed write reports failure at once.
     */
    private void send(byte[] bytes){
        BluUtils.getInstance().getmBle().writeByUuid(mBleDevice,bytes, UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"), new BleWriteCallback<BleDevice>() {
            @Override
            public void onWriteSuccess(BleDevice device, BluetoothGattCharacteristic characteristic) {
                handler.sendEmptyMessageDelayed(0,2000);
                sendCode = BytesUtil.BinaryToHexString(characteristic.getValue()).trim().replace(" ","");
                KLog.d("bluetooth--wirte",sendCode);
            }

            @Override
            public void onWriteFailed(BleDevice device, int failedCode) {
                handler.sendEmptyMessage(3);
            }
        });
    }
}
