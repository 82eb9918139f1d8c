package com.zalnetor.mine.module.aprs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.RxBus;
import com.zalnetor.basic_core.bus.RxSubscriptions;
import com.zalnetor.mine.module.aprs.utils.AprsStringUtil;

import io.reactivex.disposables.Disposable;

/**
 * View model of the list of packets heard by the Bluetooth TNC: pull to refresh reloads the saved
 * list, and so does each TAG_KISS_UPDATE on RxBus; uc.refreshObs tells the page to show it.
 */
public class AprsKissListVM extends BaseViewModel {
    public ObservableBoolean isRefresh = new ObservableBoolean(false);

    public class UIChangeObservable {
        public ObservableBoolean refreshObs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onRefresh = new BindingCommand<>(this::refresh);

    private Disposable mSubscription;

    public AprsKissListVM(@NonNull Application application) {
        super(application);
    }

    private void refresh() {
        AprsStringUtil.getReadKissList();
        uc.refreshObs.set(!uc.refreshObs.get());
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        mSubscription = RxBus.getDefault().toObservable(AprsRxBean.class).subscribe(aprsRxBean -> {
            if (AprsRxBean.TAG_KISS_UPDATE.equals(aprsRxBean.getTag())) {
                refresh();
            }
        });
        RxSubscriptions.add(mSubscription);
    }

    @Override
    public void removeRxBus() {
        super.removeRxBus();
        RxSubscriptions.remove(mSubscription);
    }
}
