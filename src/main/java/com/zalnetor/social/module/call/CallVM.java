package com.zalnetor.social.module.call;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.base.BaseViewModel;

/**
 * View model of the call screen, which follows the call through the SDK's listeners itself.
 */
public class CallVM extends BaseViewModel {

    public CallVM(@NonNull Application application) {
        super(application);
    }
}
