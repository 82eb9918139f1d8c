package com.zalnetor.main.module.allchoices.other;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.retrofit.HomeRepository;

import java.util.Map;

/**
 * A sub-page of the optional functions (DTMF, FM, the A and B band modes): hands its settings to
 * the plan screen's view model under the option's name.
 */
public class OtherVM extends BaseViewModel<HomeRepository> {

    public OtherVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    public void sendDTMFMessages(String opName, Map<String, String> rightValue) {
        String[] message = {opName, GsonUtil.GsonString(rightValue)};
        Messenger.getDefault().send(message, OtherVM.class.getCanonicalName());
    }
}
