/*
 * Shared state for the network and Bluetooth sending pages. The string observables hold what the
 * layouts show and edit. Each click command, and each BluetoothDevice event on RxBus, only flips a
 * boolean in uc; the page that listens to that boolean does the work. registerRxBus opens the
 * subscription and removeRxBus releases it, so events arrive only between those two calls.
 */
package com.zalnetor.mine.module.aprs;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.bus.RxSubscriptions;

import io.reactivex.disposables.Disposable;

/**
 * View model of the two sending pages (network and Bluetooth): what they show, the text to send,
 * and their clicks, which reach the page through the observables of uc. A Bluetooth device posted
 * on RxBus (picked or dropped) refreshes the connected device.
 */
public class AprsSendMessageNetworkVM extends BaseViewModel {
    public ObservableField<String> callSignObs = new ObservableField<>("");
    public ObservableField<String> dstCallsignObs = new ObservableField<>("");
    public ObservableField<String> path1Obs = new ObservableField<>("");
    public ObservableField<String> path2Obs = new ObservableField<>("");
    public ObservableField<String> latitudeObs = new ObservableField<>("");
    public ObservableField<String> longitudeObs = new ObservableField<>("");
    public ObservableField<String> sendContentObs = new ObservableField<>("");
    public ObservableField<String> connectedNameObs = new ObservableField<>("");
    public ObservableField<String> connectTypeObs = new ObservableField<>("");

    /**
     * Only a change in a flag's value is the signal, not the value itself. Two clicks give false,
     * then true, then false, and each step notifies.
     */
    public class UIChangeObservable {
        public ObservableBoolean sendObs = new ObservableBoolean(false);
        public ObservableBoolean connectObs = new ObservableBoolean(false);
        public ObservableBoolean connectNameObs = new ObservableBoolean(false);
        public ObservableBoolean dstObs = new ObservableBoolean(false);
        public ObservableBoolean path1Obs = new ObservableBoolean(false);
        public ObservableBoolean path2Obs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onSendClick = new BindingCommand<>(() -> toggle(uc.sendObs));
    public BindingCommand onConnectClick = new BindingCommand<>(() -> toggle(uc.connectObs));
    public BindingCommand onDstClick = new BindingCommand<>(() -> toggle(uc.dstObs));
    public BindingCommand onPath1Click = new BindingCommand<>(() -> toggle(uc.path1Obs));
    public BindingCommand onPath2Click = new BindingCommand<>(() -> toggle(uc.path2Obs));

    private Disposable mSubscription;

    public AprsSendMessageNetworkVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Negating always yields a value different from the current one. ObservableBoolean notifies
     * only on a change, so set(true) twice would notify just once.
     */
    private static void toggle(ObservableBoolean observable) {
        observable.set(!observable.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The posted device itself is not kept. Only the flip of connectNameObs is passed on, for
        // a picked and a dropped device alike.
        mSubscription = RxBus.getDefault().toObservable(BluetoothDevice.class)
                .subscribe(bluetoothDevice -> toggle(uc.connectNameObs));
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Without this, later device events would still flip uc on this view model.
        RxSubscriptions.remove(mSubscription);
    }
}
