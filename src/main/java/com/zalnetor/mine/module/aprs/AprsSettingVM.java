/*
 * Backing state for the APRS settings screen. Eight string observables hold the values the screen
 * shows and edits. Six row commands each flip one boolean in uc for the screen to act on, and the
 * host row has no flag of its own.
 */
package com.zalnetor.mine.module.aprs;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;

/**
 * View model of the APRS settings: the texts the screen shows and edits, and its rows' clicks,
 * which reach the screen through the observables of uc.
 */
public class AprsSettingVM extends BaseViewModel {
    public ObservableField<String> hostObs = new ObservableField<>("");
    public ObservableField<String> callSignObs = new ObservableField<>("");
    public ObservableField<String> passcodeObs = new ObservableField<>("");
    public ObservableField<String> ssidObs = new ObservableField<>("");
    public ObservableField<String> distanceObs = new ObservableField<>("");
    public ObservableField<String> timeObs = new ObservableField<>("");
    public ObservableField<String> mhzObs = new ObservableField<>("");
    public ObservableField<String> postscriptObs = new ObservableField<>("");

    /**
     * One flag per clickable row. Only a change of value matters, never whether the flag is true
     * or false.
     */
    public class UIChangeObservable {
        public ObservableBoolean onAprsLoginClickObs = new ObservableBoolean(false);
        public ObservableBoolean onSymbolClickObs = new ObservableBoolean(false);
        public ObservableBoolean onDistanceClickObs = new ObservableBoolean(false);
        public ObservableBoolean onTimeClickObs = new ObservableBoolean(false);
        public ObservableBoolean onMhzClickObs = new ObservableBoolean(false);
        public ObservableBoolean onSsidClickObs = new ObservableBoolean(false);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Each command flips the flag with the matching name, so adding a row means adding both a flag
     * and a command.
     */
    public BindingCommand onAprsLoginClick = new BindingCommand<>(() -> toggle(uc.onAprsLoginClickObs));
    public BindingCommand onSymbolClick = new BindingCommand<>(() -> toggle(uc.onSymbolClickObs));
    public BindingCommand onDistanceClick = new BindingCommand<>(() -> toggle(uc.onDistanceClickObs));
    public BindingCommand onTimeClick = new BindingCommand<>(() -> toggle(uc.onTimeClickObs));
    public BindingCommand onMhzClick = new BindingCommand<>(() -> toggle(uc.onMhzClickObs));
    public BindingCommand onSsidClick = new BindingCommand<>(() -> toggle(uc.onSsidClickObs));
    /** The host is typed into its own field: its row needs nothing more. */
    public BindingCommand onAprsHostClick = new BindingCommand<>(() -> {
    });

    public AprsSettingVM(@NonNull Application application) {
        super(application);
    }

    /**
     * A flip always differs from the current value, so ObservableBoolean notifies on every click;
     * setting true twice would notify only once.
     */
    private static void toggle(ObservableBoolean observable) {
        observable.set(!observable.get());
    }
}
