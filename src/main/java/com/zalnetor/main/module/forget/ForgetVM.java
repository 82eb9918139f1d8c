package com.zalnetor.main.module.forget;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.main.module.forget.modify.ModifyActivity;

/**
 * Choice of the way to reset the password: by phone ("flag" 1) or by e-mail.
 */
public class ForgetVM extends BaseViewModel {

    public BindingCommand onPhoneClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            modify(1);
        }
    });

    public BindingCommand onEmailClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            modify(0);
        }
    });

    public ForgetVM(@NonNull Application application) {
        super(application);
    }

    private void modify(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        startActivity(ModifyActivity.class, bundle);
    }
}
