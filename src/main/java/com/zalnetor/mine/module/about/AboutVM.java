/*
 * Holds the about text in an observable field that the layout binds. The field starts as null, so
 * the bound text shows nothing until a value is set.
 */
package com.zalnetor.mine.module.about;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;

/**
 * The about text that AboutActivity picks by language.
 */
public class AboutVM extends BaseViewModel {
    public ObservableField<String> entity = new ObservableField<>();

    public AboutVM(@NonNull Application application) {
        super(application);
    }
}
