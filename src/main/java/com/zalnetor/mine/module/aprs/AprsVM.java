/*
 * Relays the map screen's button clicks and the APRS events on RxBus to the screen. Four click
 * commands and five event tags each flip one boolean in uc, and the screen watching that boolean
 * does the work. The RxBus subscription lasts from registerRxBus until removeRxBus.
 */
package com.zalnetor.mine.module.aprs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.bus.RxSubscriptions;

import io.reactivex.disposables.Disposable;

/**
 * View model of the APRS map screens. Its buttons and the settings' RxBus events (connect, symbol,
 * interval, sharing, auto connect) reach the screen by toggling the observables of uc.
 */
public class AprsVM extends BaseViewModel {

    public class UIChangeObservable {
        public ObservableBoolean promissObs = new ObservableBoolean(false);
        public ObservableBoolean onSendObs = new ObservableBoolean(false);
        public ObservableBoolean onMessageObs = new ObservableBoolean(false);
        public ObservableBoolean socketObs = new ObservableBoolean(false);
        public ObservableBoolean updateSymbolObs = new ObservableBoolean(false);
        public ObservableBoolean updateTimeObs = new ObservableBoolean(false);
        /**
         * Flipped only by onBeaconClick.
         */
        public ObservableBoolean sendMessagesObs = new ObservableBoolean(false);
        public ObservableBoolean shareChangesObs = new ObservableBoolean(false);
        public ObservableBoolean resetSocketObs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    /** Pick the Bluetooth TNC (after the permissions). */
    public BindingCommand onBlueClick = new BindingCommand<>(() -> toggle(uc.promissObs));
    /** Open the sending pages. */
    public BindingCommand onSendClick = new BindingCommand<>(() -> toggle(uc.onSendObs));
    /** Open the received packet lists. */
    public BindingCommand onMessageClick = new BindingCommand<>(() -> toggle(uc.onMessageObs));
    /** Send the own position now. */
    public BindingCommand onBeaconClick = new BindingCommand<>(() -> toggle(uc.sendMessagesObs));

    private Disposable mSubscription;

    public AprsVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Negation guarantees a change, so each click or event notifies even when repeated;
     * ObservableBoolean ignores a set to the value it already holds.
     */
    private static void toggle(ObservableBoolean observable) {
        observable.set(!observable.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        mSubscription = RxBus.getDefault().toObservable(AprsRxBean.class).subscribe(aprsRxBean -> {
            // Only these five tags act here. The list-update, dismiss and both send tags fall to
            // default and are dropped.
            switch (aprsRxBean.getTag()) {
                case AprsRxBean.TAG_SOCKET_CONNECT:
                    toggle(uc.socketObs);
                    break;
                case AprsRxBean.TAG_UPDATE_SYMBOL:
                    toggle(uc.updateSymbolObs);
                    break;
                case AprsRxBean.TAG_UPDATE_TIME:
                    toggle(uc.updateTimeObs);
                    break;
                case AprsRxBean.TAG_IS_SHARE:
                    toggle(uc.shareChangesObs);
                    break;
                case AprsRxBean.TAG_RESET_SOCKET:
                    toggle(uc.resetSocketObs);
                    break;
                default:
                    break;
            }
        });
        // Registers the disposable with RxSubscriptions; removeRxBus hands the same one back.
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        // Must follow registerRxBus; until then mSubscription is still null.
        RxSubscriptions.remove(mSubscription);
    }
}
