/*
 * Turns each click on the settings list into opening a screen. Every command calls the base
 * class's startActivity with a class and no extras. Nothing is loaded, stored or shared between
 * the commands.
 */
package com.zalnetor.mine.module.setting;

import android.app.Application;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.mine.module.black.BlackActivity;
import com.zalnetor.mine.module.change.ChangeActivity;
import com.zalnetor.mine.module.feedback.FeedBackActivity;
import com.zalnetor.mine.module.open.FunctionSwitchActivity;

/**
 * The settings list: password, black list, feature switches and feedback.
 */
public class SettingVM extends BaseViewModel<MineRepository> {

    /**
     * The repository goes to the base class; none of the commands here uses it.
     */
    public SettingVM(Application application, MineRepository repository) {
        super(application, repository);
    }

    /**
     * The layout binds each command to a row, and every click opens a new instance of the target
     * screen.
     */
    public BindingCommand onChangeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(ChangeActivity.class);
        }
    });
    public BindingCommand onBlackClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(BlackActivity.class);
        }
    });
    public BindingCommand onSwitchClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(FunctionSwitchActivity.class);
        }
    });
    public BindingCommand onFeedBackClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(FeedBackActivity.class);
        }
    });
}
