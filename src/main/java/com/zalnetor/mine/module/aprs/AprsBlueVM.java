package com.zalnetor.mine.module.aprs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;

/**
 * View model of the paired device list: pull to refresh asks the screen, through uc.refreshObs,
 * to list the paired devices again.
 */
public class AprsBlueVM extends BaseViewModel {
    public ObservableBoolean isRefresh = new ObservableBoolean(false);

    public class UIChangeObservable {
        public ObservableBoolean refreshObs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onRefresh = new BindingCommand<>(() -> uc.refreshObs.set(!uc.refreshObs.get()));

    public AprsBlueVM(@NonNull Application application) {
        super(application);
    }
}
