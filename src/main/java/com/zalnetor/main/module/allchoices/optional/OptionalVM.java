package com.zalnetor.main.module.allchoices.optional;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;

import java.util.Map;

/**
 * The optional functions page: hands the edited settings to the plan screen's view model.
 */
public class OptionalVM extends BaseViewModel {

    public OptionalVM(@NonNull Application application) {
        super(application);
    }

    public void sendMessages(Map<String, String> rightValue) {
        Messenger.getDefault().send(GsonUtil.GsonString(rightValue), OptionalVM.class.getCanonicalName());
    }
}
