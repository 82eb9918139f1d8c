/*
 * Holds the bindable state of a form: text for a name field with its title and hint, the entries
 * of a spinner, and commands for submit, the blu button and a spinner selection. Nothing in this
 * class gives these a value. The constructor only passes the application on.
 */
package com.zalnetor.mine.module.bluConfig;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.viewadapter.spinner.KeyAndValue;

/**
 * The values that MineBluConfigBindingImpl shows on mine_blu_config. No screen of the app opens
 * that layout, so nothing sets them.
 */
public class BluConfigVM extends BaseViewModel {
    public ObservableField<String> etNameObs = new ObservableField<>();
    public ObservableField<String> titleObs = new ObservableField<>();
    public ObservableField<String> etHintObs = new ObservableField<>();
    /**
     * Starts empty; each spinner entry is a KeyAndValue pair.
     */
    public ObservableArrayList<KeyAndValue> iKeyAndValues = new ObservableArrayList<>();
    /**
     * No command is assigned in this class, so all three start as null.
     */
    public BindingCommand onSummitClickCommand;
    public BindingCommand onBluClickCommand;
    public BindingCommand<KeyAndValue> spSelectCommand;

    public BluConfigVM(@NonNull Application application) {
        super(application);
    }
}
