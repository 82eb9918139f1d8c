/*
 * Tracks one request to enter a group call through PTTClient's conferences manager. The view model
 * registers itself as the enter-group callback in its constructor and removes itself in onDestroy.
 * enterGroup shows a dialog and then asks to enter; onSuccess and onError both dismiss it. Success
 * flips enterSuccessObs for any observer.
 */
package com.zalnetor.social.module.grouprecord;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.social.R;
import com.zenbeza.tracer.Tracer;

public class GroupRecordVM extends BaseViewModel<SocialRepository> implements PTTCallBack {
    public UIChangeObservable uc;

    @Override
    public void onSuccess() {
        dismissDialog();
        Tracer.i("ConferencesManager", "回调成功");
        // Flipping the value instead of setting true changes it every time, and an
        // ObservableBoolean notifies only on change, so each success reaches observers.
        uc.enterSuccessObs.set(!uc.enterSuccessObs.get());
    }

    @Override
    public void onError(int errorcode) {
        // The error code is ignored; every failure shows the same toast.
        ToastUtils.showShort(R.string.main_into_group_chat_error);
        dismissDialog();
    }

    public static class UIChangeObservable {
        //        点击群组列表
        public ObservableBoolean uiObs = new ObservableBoolean(false);
        //        点击是否返回成功标记
        public ObservableBoolean enterSuccessObs = new ObservableBoolean(false);
    }

    //设置群组接口
    public BindingCommand goGroup = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Toggled for the same reason, so each click notifies observers.
            uc.uiObs.set(!uc.uiObs.get());
        }
    });

    public GroupRecordVM(Application application, SocialRepository model) {
        super(application, model);
        PTTClient.getInstance().conferencesManager().addEnterGroupCallBack(this);
        uc = new UIChangeObservable();
    }

    public Long getActivedConferenceID() {
        // Returns a boxed Long, so callers compare it with equals.
        return PTTClient.getInstance().conferencesManager().getActivedConferenceID();
    }

    public void enterGroup(long id) {
        showDialog();
        PTTClient.getInstance().conferencesManager().enterGroup(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().conferencesManager().removeEnterGroupCallBack(this);
        dismissDialog();
    }
}
