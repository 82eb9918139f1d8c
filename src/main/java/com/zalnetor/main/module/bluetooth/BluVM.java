/*
 * Scans for Bluetooth Low Energy devices whose advertised name contains TIDRADIO, keeps them in an
 * observable list for the view, and drives connection and handshake for a chosen device. initBle
 * must run first because scanning, status watching and connecting all use the stored Ble instance.
 * Scan results feed bleRssiDevices and updatePosition. Connection results reach the view by
 * flipping booleans in uc, and reach other screens through Messenger messages keyed on the
 * IndexFragment canonical name. Once the link is ready, a BluUtils handshake decides whether the
 * connection is kept or dropped.
 */
package com.zalnetor.main.module.bluetooth;

import android.app.Application;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;
import cn.com.heaton.blelibrary.ble.model.ScanRecord;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.receiver.QuestionReceiver;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.NetUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.main.R;
import com.zalnetor.main.entity.BleRssiDevice;
import com.zalnetor.main.module.index.IndexFragment;
import com.zalnetor.social.utils.L;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BluVM extends BaseViewModel {
    //刷新状态
    public ObservableBoolean isRefresh = new ObservableBoolean();

    /**
     * Set to the device once the handshake write succeeds while the device is still connected.
     */
    public ObservableField<BleDevice> mDevice = new ObservableField<>();

    /**
     * Holds one entry per device address among TIDRADIO-named scan results; the scan callback adds
     * and updates entries while holding the Ble locker.
     */
    public ObservableList<BleRssiDevice> bleRssiDevices = new ObservableArrayList<>();

    /**
     * Index into bleRssiDevices of the entry whose RSSI was refreshed last, published so a single
     * row can be redrawn.
     */
    public ObservableInt updatePosition = new ObservableInt(0 );

    //刷新命令
    public BindingCommand onRefresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Clearing here and flipping listChangeObservalbe empties the shown list at once,
            // before the new scan clears again and starts returning results.
            bleRssiDevices.clear();
            uc.listChangeObservalbe.set(!uc.listChangeObservalbe.get());
            onScan();
        }
    });

    public UIChangeObservable uc = new UIChangeObservable();

    private Ble<BleDevice> mBle;
    private CountDownTimer count;

    public BluVM(Application application) {
        super(application);

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Stores the Ble instance that every other method uses. It scans at once only if Bluetooth is
     * already on; otherwise onBleStatus can start the scan later.
     */
    public void initBle(Ble ble) {
        mBle = ble;
        if (ble.isBleEnable())
            onScan();
    }

    /*
        开启低功耗监听
     */
    public void onBleStatus(){
        // Starts a scan each time Bluetooth is switched on. initBle must have run first, since
        // this uses mBle.
        mBle.setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean isOn) {
                if (isOn){
                    onScan();
                }
            }
        });
    }

    public void onStopScan(){
       mBle.stopScan();
    }

    private void onScan() {
        // Each scan starts from an empty list, so devices that no longer advertise drop out.
        bleRssiDevices.clear();
        mBle.startScan(new BleScanCallback<BleDevice>() {
            @Override
            public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
                // The callback reads and changes bleRssiDevices, so it holds the library's locker
                // for the whole check-and-update.
                synchronized (mBle.getLocker()) {
                    L.INSTANCE.e("获取到的蓝牙名字" + device.getBleName());
                    // Only names containing TIDRADIO are kept; devices with no name are skipped.
                    if (device.getBleName() != null && device.getBleName().contains("TIDRADIO")) {
                        for (int i = 0; i < bleRssiDevices.size(); i++) {
                            BleRssiDevice dev = bleRssiDevices.get(i);
                            // Devices are matched by address, so a device seen again updates its
                            // entry rather than adding a second one.
                            if (TextUtils.equals(dev.getDevice().getBleAddress(), device.getBleAddress())) {
                                if (dev.getRssi() == rssi) {
                                    return;
                                } else {
                                    // A changed RSSI is stored at most once per second per device.
                                    // Seen at -60 at time 0, a -65 reading at 500 ms is dropped,
                                    // while one at 1200 ms is stored and its index published.
                                    if (System.currentTimeMillis() - dev.getRssiUpdateTime() > 1000) {
                                        //RSSI 变化超过时间间隔才刷新信号图标
                                        dev.setRssiUpdateTime(System.currentTimeMillis());
                                        dev.setRssi(rssi);
                                        updatePosition.set(i);
                                    }
                                }
                                return;
                            }
                        }
                        // A new address is appended with its parsed scan record, and the
                        // list-change flag is flipped so the adapter reloads.
                        bleRssiDevices.add(new BleRssiDevice(device, ScanRecord.parseFromBytes(scanRecord), rssi, false));
                        uc.listChangeObservalbe.set(!uc.listChangeObservalbe.get());

                    }
                }
            }



            @Override
            public void onStop() {
                super.onStop();
                // notifyChange is also called so observers hear that the scan stopped even if
                // isRefresh was already false.
                isRefresh.set(false);
                isRefresh.notifyChange();
                uc.listChangeObservalbe.set(!uc.listChangeObservalbe.get());
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);

                // QuestionReceiver.send runs only when a network connection is present.
                if (NetUtils.isConnected()){
                    QuestionReceiver.send();
                }
            }
        });
    }


    public void connect(BleDevice dev) {
        // Before initBle has run, connect does nothing.
        if (mBle != null) {
            mBle.connect(dev, new BleConnectCallback<BleDevice>() {
                @Override
                public void onConnectionChanged(BleDevice device) {
                    L.INSTANCE.e("蓝牙", "onConnectionChanged");
                    // Only a disconnect is acted on: the IndexFragment disconnect message is sent
                    // and a toast is shown.
                    if (device.isDisconnected()){

                        Messenger.getDefault().sendNoMsg(IndexFragment.class.getCanonicalName()+"disConnect");
                        ToastUtils.showShort(R.string.main_bluetooth_is_disconnected);
                    }
                }


                @Override
                public void onConnectFailed(BleDevice device, int errorCode) {
                    super.onConnectFailed(device, errorCode);
                    L.INSTANCE.e("蓝牙", "onConnectFailed");
                    KLog.i("errorCode=", errorCode);
                    uc.bluConnFaile.set(!uc.bluConnFaile.get());

                    // Error code 2033 takes the disconnect path and also flips disconnectObs; any
                    // other code shows a connection-failure toast.
                    if (errorCode == 2033){
                        ToastUtils.showShort(R.string.main_bluetooth_is_disconnected);
                        Messenger.getDefault().sendNoMsg(IndexFragment.class.getCanonicalName()+"disConnect");
                        uc.disconnectObs.set(!uc.disconnectObs.get());
                    }else {
                        ToastUtils.showShort(Utils.getContext().getString(R.string.blu_connection_failed));
                        if (NetUtils.isConnected()){
                            QuestionReceiver.send();
                        }
                    }


                }

                @Override
                public void onReady(BleDevice device) {
                    super.onReady(device);
                    L.INSTANCE.e("蓝牙", "onReady");
                    // The link is not reported as connected until the BluUtils handshake write
                    // succeeds. The handshake's success and failure callbacks post their work to
                    // the main thread.
                    BluUtils.getInstance().hands(device, new BluUtils.HandsCallBack() {
                        @Override
                        public void onWriteSuccess() {
                            // The link may have dropped during the write, so the device is
                            // published only if it is still connected.
                            if (device.isConnected()) {
                                mDevice.set(device);
                                uc.bluConnSuccess.set(!uc.bluConnSuccess.get());
                            }
                        }

                        @Override
                        public void onHandsSuccess() {
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(Utils.getContext().getString(R.string.blu_connection_succeeded));
                                    Messenger.getDefault().send(device, IndexFragment.class.getCanonicalName());
                                    uc.handSucceed.set(!uc.handSucceed.get());
                                }
                            });
                        }

                        @Override
                        public void onHandsFaild() {
                            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                @Override
                                public void run() {
                                    // A handshake failure is ignored if the link has already
                                    // dropped. Otherwise the device is disconnected through
                                    // BluUtils' own Ble instance, the failure is flagged and the
                                    // screen is finished.
                                    if (device.isConnected()) {


                                        ToastUtils.showShort(Utils.getContext().getString(R.string.blu_bluetooth_module_handshake_failed));
                                        BluUtils.getInstance().getmBle().disconnect(device);
                                        uc.bluConnFaile.set(!uc.bluConnFaile.get());
                                        if (NetUtils.isConnected()){
                                            QuestionReceiver.send();
                                        }
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

    }

    /**
     * The disconnect message is sent whether or not the device was connected.
     */
    public void disConnect(BleDevice dev) {
        if (dev.isConnected())
            mBle.disconnect(dev);
        Messenger.getDefault().sendNoMsg(IndexFragment.class.getCanonicalName()+"disConnect");
    }

    /**
     * Each field here is flipped rather than set on every event, because an Observable field
     * notifies only when its value changes. Observers react to the change, not to the value.
     */
    public class UIChangeObservable {
        //按钮点击事件
        public ObservableBoolean onButtonChangeObservable = new ObservableBoolean(false);
        //刷新事件
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);
        //更新适配器
        public ObservableBoolean listChangeObservalbe = new ObservableBoolean(false);


        //连接蓝牙失败
        public ObservableBoolean bluConnFaile = new ObservableBoolean(false);

        //连接蓝牙成功
        public ObservableBoolean bluConnSuccess = new ObservableBoolean(false);

        //握手成功
        public ObservableBoolean handSucceed = new ObservableBoolean(false);

        //主动断开事件
        public ObservableBoolean disconnectObs = new ObservableBoolean(false);


    }
}
