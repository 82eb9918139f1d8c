package com.zalnetor.main.module.allchoices.channel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.retrofit.HomeRepository;

import java.util.List;
import java.util.Map;

/**
 * The channel page: hands the edited channel list to the plan screen and opens the channel picker.
 */
public class CHVM extends BaseViewModel<HomeRepository> {

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * 选择信道
     */
    public BindingCommand onChannelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.showCHDialogObservable.set(!uc.showCHDialogObservable.get());
        }
    });

    public CHVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    /**
     * Sends the whole channel list, as JSON, to the plan screen's view model.
     */
    public void sendMessages(List<Map<String, String>> planList) {
        Messenger.getDefault().send(GsonUtil.GsonString(planList), CHVM.class.getCanonicalName());
    }

    public class UIChangeObservable {
        //信道选择框
        public ObservableBoolean showCHDialogObservable = new ObservableBoolean(false);
    }
}
