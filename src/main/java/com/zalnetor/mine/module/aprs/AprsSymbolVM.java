package com.zalnetor.mine.module.aprs;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.base.BaseViewModel;

/**
 * View model of the symbol picker, which binds nothing.
 */
public class AprsSymbolVM extends BaseViewModel {
    public AprsSymbolVM(@NonNull Application application) {
        super(application);
    }
}
