/*
 * Holds the login screen's page state as three boolean flags that the bound view watches. Clicks
 * on the login and sign-up tabs flip their flags, a message from the login page flips the
 * network-error flag, and the offline entry switches the app to offline mode and opens the home
 * screen.
 */
package com.zalnetor.main.module.login;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.main.module.home.HomeActivity;

/**
 * The login screen around its two pages: the login and sign-up tabs, and the offline entry that
 * shows when the login page finds no network.
 */
public class LoginVM extends BaseViewModel {

    public BindingCommand onLoginClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The flag is flipped rather than set to true, so every click changes the value and
            // fires a change notification; observers react to the change, not to which value it
            // holds.
            uc.loginObservable.set(!uc.loginObservable.get());
        }
    });

    public BindingCommand onResginClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.resginObservable.set(!uc.resginObservable.get());
        }
    });

    public BindingCommand onOfflineClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The offline flag is set before HomeActivity is started, so it is already in place
            // when that screen is launched.
            BaseApp.setIsOffline(true);
            startActivity(HomeActivity.class);
        }
    });

    public UIChangeObserable uc = new UIChangeObserable();

    public class UIChangeObserable {
        //登录页
        public ObservableBoolean loginObservable = new ObservableBoolean(false);
        //注册页
        public ObservableBoolean resginObservable = new ObservableBoolean(false);
        //没有网络
        public ObservableBoolean networkErrorobs = new ObservableBoolean(false);
    }

    public LoginVM(@NonNull Application application) {
        super(application);
        // The login page sends this when it finds no network.
        Messenger.getDefault().register(this, com.zalnetor.main.module.login.login.LoginVM.class.getCanonicalName(), new BindingAction() {
            @Override
            public void call() {
                uc.networkErrorobs.set(!uc.networkErrorobs.get());
            }
        });
    }
}
