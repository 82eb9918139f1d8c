/*
 * View model of the reset's finish screen. Its single click command starts LoginActivity with a
 * "flag" extra.
 */
package com.zalnetor.main.module.forget.finish;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.main.module.login.LoginActivity;

/**
 * Back to the login screen, which closes the screens of the reset ("flag" "clear").
 */
public class FinishVM extends BaseViewModel {

    public BindingCommand onClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // HomeVM starts LoginActivity with no bundle at all, so the "flag" = "clear" pair is
            // what sets this start apart from that one.
            Bundle bundle = new Bundle();
            bundle.putString("flag", "clear");
            startActivity(LoginActivity.class, bundle);
        }
    });

    public FinishVM(@NonNull Application application) {
        super(application);
    }
}
